/*
 * Bootstrap hook whose only effect is one info log line.
 */
package com.telrorio.verdancy.content;

import com.telrorio.verdancy.Verdancy;

public final class DebugContent {
    private DebugContent() {
    }

    public static void bootstrap() {
        Verdancy.LOGGER.info("[Verdancy] Bootstrapping DebugContent.");
    }
}
