// Stand-in for Minecraft's BlockColor, written from the mod's calls; not the game's code.
package net.minecraft.client.color.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

@FunctionalInterface
public interface BlockColor {
    /**
     * The tint of one tint index of the state's model, as 0xRRGGBB, or -1 for none.
     */
    int getColor(BlockState state, BlockGetter level, BlockPos pos, int tintIndex);
}
