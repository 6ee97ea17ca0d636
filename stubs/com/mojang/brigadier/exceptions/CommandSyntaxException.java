// Stand-in for Brigadier's CommandSyntaxException, written from the mod's calls; not the real library.
package com.mojang.brigadier.exceptions;

/** Thrown when a command line cannot be parsed or run. */
public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;

    public CommandSyntaxException(String message) {
        super(message);
    }
}
