/*
 * Bush-type plant that keeps the parent's behaviour but leaves the choice of floor to
 * PlantSupportRules.isValidGroundSupport, which receives only the floor's state and not its
 * position.
 */
package com.telrorio.verdancy.plant;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class VerdancyGroundPlantBlock extends BushBlock {
    public VerdancyGroundPlantBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        return PlantSupportRules.isValidGroundSupport(state);
    }
}
