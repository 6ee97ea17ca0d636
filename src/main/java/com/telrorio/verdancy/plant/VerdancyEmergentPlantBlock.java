/*
 * A plant block that stands on top of water and survives only where the water column has suitable
 * ground under it. m_6266_ accepts any block, so the whole placement rule is in m_7898_: it needs
 * water directly below, walks down through further water, and lets isValidSupport judge the first
 * block that is not water.
 */
package com.telrorio.verdancy.plant;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class VerdancyEmergentPlantBlock extends BushBlock {

    public VerdancyEmergentPlantBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos supportPos = pos.m_7495_();
        FluidState supportFluid = level.m_6425_(supportPos);

        // The block directly below must match the water fluid tag, or the plant cannot stand.
        if (!supportFluid.m_205070_(FluidTags.f_13131_)) {
            return false;
        }

        // The block under the first water block is checked first, so water depth 1 to 8 works; a
        // deeper column fails.
        BlockPos checkPos = supportPos.m_7495_();

        // Walk down through at most 8 water blocks to find the ground below
        for (int i = 0; i < 8; i++) {
            BlockState checkState = level.m_8055_(checkPos);
            FluidState checkFluid = level.m_6425_(checkPos);

            if (!checkFluid.m_205070_(FluidTags.f_13131_)) {
                // The first block that is not water decides the result; air or any block missing
                // from the list gives false.
                return isValidSupport(checkState);
            }

            checkPos = checkPos.m_7495_();
        }

        // Reached only when all eight checked blocks are water.
        return false;
    }

    /**
     * Same list as m_6266_ in VerdancyBushCropBlock and isValidSupport in
     * VerdancyEmergentPlantItem.
     */
    private static boolean isValidSupport(BlockState state) {
        return state.m_204336_(BlockTags.f_144274_)
                || state.m_60713_(Blocks.f_49992_)
                || state.m_60713_(Blocks.f_49993_)
                || state.m_60713_(Blocks.f_50129_)
                || state.m_60713_(Blocks.f_49994_)
                || state.m_60713_(Blocks.f_220864_)
                || state.m_60713_(Blocks.f_220834_)
                || state.m_60713_(Blocks.f_50093_);
    }
}
