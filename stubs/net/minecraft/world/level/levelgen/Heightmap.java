// Stand-in for Minecraft's Heightmap, written from the mod's calls; not the game's code.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {
    }

    /**
     * WORLD_SURFACE_WG: one above the highest block that is not air. OCEAN_FLOOR_WG: one above the
     * highest block that blocks motion (has a collision shape), so water and plants do not count.
     */
    public enum Types {
        WORLD_SURFACE_WG,
        OCEAN_FLOOR_WG
    }
}
