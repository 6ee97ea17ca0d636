// Stand-in for Minecraft's ClipContext, written from the mod's calls; not the game's code.
package net.minecraft.world.level;

public final class ClipContext {
    private ClipContext() {
    }

    /**
     * Which fluids stop a ray: none, or still sources only.
     */
    public enum Fluid {
        /**
         * Lacks the game's ANY and WATER.
         */
        NONE,
        SOURCE_ONLY
    }
}
