/*
 * Two-block-tall plant built on the library's double plant block. Its floor hook only forwards to
 * the parent, so placement, survival and both halves behave exactly as the parent defines them.
 */
package com.telrorio.verdancy.plant;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class VerdancyTallPlantBlock extends DoublePlantBlock {
    public VerdancyTallPlantBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        return super.m_6266_(state, level, pos);
    }
}
