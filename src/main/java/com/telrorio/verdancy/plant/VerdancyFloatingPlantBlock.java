/*
 * A flat pad plant that floats on water. m_6266_ accepts any block, but m_7898_ lets it survive
 * only above fluid that matches the water tag, is exactly Fluids.f_76193_, and has m_76170_ true,
 * the same checks as the floating crop. m_5940_ always returns the thin pad shape, while m_5939_
 * returns it only when walkable is true and an empty shape otherwise.
 */
package com.telrorio.verdancy.plant;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class VerdancyFloatingPlantBlock extends BushBlock {
    /**
     * Full 16 by 16 footprint but only 1.5 high from the floor, in the same units as the other
     * arguments.
     */
    private static final VoxelShape PAD_SHAPE = m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 1.5D, 16.0D);
    /**
     * Chooses between the pad shape and an empty one in m_5939_; fixed at construction.
     */
    private final boolean walkable;

    public VerdancyFloatingPlantBlock(BlockBehaviour.Properties properties, boolean walkable) {
        super(properties);
        this.walkable = walkable;
    }

    @Override
    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos belowPos = pos.m_7495_();
        BlockState belowState = level.m_8055_(belowPos);

        return belowState.m_60819_().m_205070_(FluidTags.f_13131_)
                && belowState.m_60819_().m_76152_() == Fluids.f_76193_
                && belowState.m_60819_().m_76170_();
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return PAD_SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return this.walkable ? PAD_SHAPE : Shapes.m_83040_();
    }
}
