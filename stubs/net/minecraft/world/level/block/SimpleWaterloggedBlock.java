// Stand-in for Minecraft's SimpleWaterloggedBlock, written from the mod's calls; not the game's
// code. The mod's blocks implement the waterlogging rules themselves.
package net.minecraft.world.level.block;

/**
 * Empty here; the game's interface gives default fluid placing and pickup.
 */
public interface SimpleWaterloggedBlock {
}
