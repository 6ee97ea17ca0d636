// Stand-in for Brigadier's StringReader, written from the mod's calls; not the real library.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A cursor over a command line; argument types read their values through it. */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    /** Moves past the current character; does nothing at the end of input. */
    public void skip() {
        if (canRead()) {
            cursor++;
        }
    }

    /** Reads everything up to the next space or the end of input (possibly nothing). */
    public String readUnquotedString() {
        int start = cursor;
        // Brigadier stops an unquoted string at any character outside 0-9, A-Z, a-z, _, -, . and
        // +; this stub reads everything up to a space.
        while (canRead() && peek() != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        String token = readUnquotedString();
        if (token.isEmpty()) {
            throw new CommandSyntaxException("Expected integer");
        }
        try {
            return Integer.parseInt(token);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException("Invalid integer '" + token + "'");
        }
    }

    public long readLong() throws CommandSyntaxException {
        int start = cursor;
        String token = readUnquotedString();
        if (token.isEmpty()) {
            throw new CommandSyntaxException("Expected long");
        }
        try {
            return Long.parseLong(token);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException("Invalid long '" + token + "'");
        }
    }

    public boolean readBoolean() throws CommandSyntaxException {
        int start = cursor;
        String token = readUnquotedString();
        if (token.isEmpty()) {
            throw new CommandSyntaxException("Expected bool");
        }
        if (token.equals("true")) {
            return true;
        }
        if (token.equals("false")) {
            return false;
        }
        cursor = start;
        throw new CommandSyntaxException("Invalid bool, expected true or false but found '" + token + "'");
    }
}
