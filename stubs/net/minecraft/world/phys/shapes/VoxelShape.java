// Stand-in for Minecraft's VoxelShape, written from the mod's calls; not the game's code.
package net.minecraft.world.phys.shapes;

/**
 * One box in pixels (0..16), or empty.
 */
public record VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public boolean isEmpty() {
        return minX >= maxX || minY >= maxY || minZ >= maxZ;
    }
}
