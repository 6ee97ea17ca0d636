// Stand-in for Brigadier's CommandDispatcher, written from the mod's calls; not the real library.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

/** Holds the command tree and runs command lines against it. */
public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private static final String INCORRECT = "Incorrect argument for command";

    private final CommandNode<S> root = new RootNode<>();

    public CommandDispatcher() {
    }

    /** Adds a top-level literal; registering the same name again merges into the existing node. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        // Brigadier's register returns the freshly built node even when it was merged into an
        // existing one; this stub returns the node left in the tree.
        return (LiteralCommandNode<S>) root.addChild(command.build());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            node = matchChild(node, reader, source, arguments);
            if (reader.canRead()) {
                reader.skip(); // the single space separating arguments
            }
        }
        Command<S> command = node.getCommand();
        if (node == root || command == null) {
            throw new CommandSyntaxException(UNKNOWN);
        }
        return command.run(new CommandContext<>(source, arguments));
    }

    /**
     * Finds the child of {@code node} matching the input at the reader's cursor, leaving the
     * cursor at the space (or end) after it. Literals are tried first, then arguments in order.
     */
    private CommandNode<S> matchChild(CommandNode<S> node, StringReader reader, S source,
                                      Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readUnquotedString();
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode && child.canUse(source) && child.getName().equals(word)) {
                return child;
            }
        }
        CommandSyntaxException parseError = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (!(child instanceof ArgumentCommandNode<S, ?> argument) || !child.canUse(source)) {
                continue;
            }
            reader.setCursor(start);
            try {
                Object value = argument.getType().parse(reader);
                if (!reader.canRead() || reader.peek() == ' ') {
                    arguments.put(child.getName(), value);
                    return child;
                }
                if (parseError == null) {
                    parseError = new CommandSyntaxException(
                            "Expected whitespace to end one argument, but found trailing data");
                }
            } catch (CommandSyntaxException e) {
                if (parseError == null) {
                    parseError = e;
                }
            }
        }
        reader.setCursor(start);
        if (parseError != null) {
            throw parseError;
        }
        throw new CommandSyntaxException(node == root ? UNKNOWN : INCORRECT);
    }

    /** The invisible node all registered commands hang from. */
    private static final class RootNode<S> extends CommandNode<S> {
        RootNode() {
            super("", null, null);
        }
    }
}
