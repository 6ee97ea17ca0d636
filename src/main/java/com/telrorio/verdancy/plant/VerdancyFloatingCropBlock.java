/*
 * A crop block that grows on the surface of water rather than on soil, with the top age and seed
 * item given by the caller. m_7898_ accepts a position only when the fluid in the block below
 * matches the water tag, is exactly Fluids.f_76193_, and m_76170_ is true. All three must hold, so
 * any fluid that fails any one of them is refused. The seed supplier is read on each m_6404_ call,
 * not when the block is built.
 */
package com.telrorio.verdancy.plant;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

public class VerdancyFloatingCropBlock extends CropBlock {

    private final Supplier<Item> seedItemSupplier;
    private final int maxAge;

    public VerdancyFloatingCropBlock(BlockBehaviour.Properties properties,
                                     Supplier<Item> seedItemSupplier,
                                     int maxAge) {
        super(properties);
        this.seedItemSupplier = seedItemSupplier;
        this.maxAge = maxAge;
    }

    protected Item getBaseSeedId() {
        return this.seedItemSupplier.get();
    }

    @Override
    public int m_7419_() {
        return this.maxAge;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos belowPos = pos.m_7495_();
        BlockState belowState = level.m_8055_(belowPos);
        // The same three checks guard VerdancyFloatingPlantBlock, so its survival rule matches
        // this one.
        return belowState.m_60819_().m_205070_(FluidTags.f_13131_)
                && belowState.m_60819_().m_76152_() == Fluids.f_76193_
                && belowState.m_60819_().m_76170_();
    }

    @Override
    protected ItemLike m_6404_() {
        return getBaseSeedId();
    }
}
