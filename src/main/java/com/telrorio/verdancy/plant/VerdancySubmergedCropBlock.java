/*
 * Crop block that grows as a normal crop but can only stay inside a fluid source, tracked by a
 * WATERLOGGED property. Placement sets WATERLOGGED from the fluid at the target. Survival needs
 * that flag, a source in tag f_13131_ at the position and a floor accepted by isValidSupport.
 * While waterlogged, the block reports a fluid source state and schedules a fluid tick on each
 * neighbour change. Each instance supplies its own maximum age and seed item.
 */
package com.telrorio.verdancy.plant;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class VerdancySubmergedCropBlock extends CropBlock implements SimpleWaterloggedBlock {
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    /**
     * The supplier is read on each call, so the seed item only has to exist when a seed is
     * requested, not when the block is built.
     */
    private final Supplier<Item> seedItemSupplier;
    /**
     * Returned by m_7419_ as the final age; it must stay within the values the inherited property
     * f_52244_ allows.
     */
    private final int maxAge;

    public VerdancySubmergedCropBlock(BlockBehaviour.Properties properties, Supplier<Item> seedItemSupplier, int maxAge) {
        super(properties);
        this.seedItemSupplier = seedItemSupplier;
        this.maxAge = maxAge;

        // The default state is age 0 and waterlogged; m_5573_ changes only WATERLOGGED when
        // placing.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_52244_, 0)
                .m_61124_(WATERLOGGED, true));
    }

    protected Item getBaseSeedId() {
        return seedItemSupplier.get();
    }

    @Override
    public int m_7419_() {
        return maxAge;
    }

    @Override
    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        return isValidSupport(state);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The fluid is read at the target before the block replaces it. A flowing or untagged
        // fluid gives false, and m_7898_ then rejects the state.
        FluidState fluidState = context.m_43725_().m_6425_(context.m_8083_());
        boolean waterlogged = fluidState.m_205070_(FluidTags.f_13131_) && fluidState.m_76170_();
        return this.m_49966_().m_61124_(WATERLOGGED, waterlogged);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // While waterlogged, the crop reports a fluid source state so the position keeps its
        // fluid; otherwise the crop's normal fluid state is used.
        return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // The floor is tested through m_6266_, so overriding that hook in a subclass also changes
        // survival here.
        BlockState floor = level.m_8055_(pos.m_7495_());
        FluidState here = level.m_6425_(pos);
        return state.m_61143_(WATERLOGGED) && here.m_205070_(FluidTags.f_13131_) && here.m_76170_()
                && m_6266_(floor, level, pos.m_7495_());
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
                              LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (state.m_61143_(WATERLOGGED)) {
            level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent adds the age property first; without this call f_52244_ would be missing and
        // the constructor's m_61124_ on it would fail.
        super.m_7926_(builder);
        builder.m_61104_(WATERLOGGED);
    }

    private static boolean isValidSupport(BlockState state) {
        // Accepts any block in tag f_144274_ or any of the seven listed blocks; the floor's other
        // properties are ignored.
        return state.m_204336_(BlockTags.f_144274_)
                || state.m_60713_(Blocks.f_49992_)
                || state.m_60713_(Blocks.f_49993_)
                || state.m_60713_(Blocks.f_50129_)
                || state.m_60713_(Blocks.f_49994_)
                || state.m_60713_(Blocks.f_220864_)
                || state.m_60713_(Blocks.f_220834_)
                || state.m_60713_(Blocks.f_50093_);
    }

    @Override
    protected ItemLike m_6404_() {
        return getBaseSeedId();
    }
}
