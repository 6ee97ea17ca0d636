// Stand-in for Minecraft's BlockGetter (with LevelHeightAccessor folded in), written from the
// mod's calls; not the game's code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);

    /**
     * The fluid comes from the block: water blocks and waterlogged states hold water.
     */
    default FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    int m_141937_();

    /** Exclusive. */
    int m_151558_();
}
