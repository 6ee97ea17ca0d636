// Stand-in for Minecraft's Shapes, written from the mod's calls; not the game's code.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(0, 0, 0, 0, 0, 0);

    private Shapes() {
    }

    public static VoxelShape m_83040_() {
        return EMPTY;
    }
}
