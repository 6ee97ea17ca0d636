// Stand-in for Minecraft's DoublePlantBlock, written from the mod's calls; not the game's code.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * A two-block plant: the lower half stands on the ground, the upper half on its own lower half,
 * and losing either half breaks the other.
 */
public class DoublePlantBlock extends BushBlock {
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;

    public DoublePlantBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    /**
     * The game's placeAt and setPlacedBy also copy water already at each position into a half
     * whose state has a waterlogged property; this stub sets the halves as given.
     */
    public static void m_153173_(LevelAccessor level, BlockState state, BlockPos pos, int flags) {
        level.m_7731_(pos, state.m_61124_(HALF, DoubleBlockHalf.LOWER), flags);
        level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), flags);
    }

    /**
     * Placement needs room for the upper half as well.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos above = context.m_8083_().m_7494_();
        return above.m_123342_() < context.m_43725_().m_151558_() && context.m_43725_().m_8055_(above).m_247087_()
                ? super.m_5573_(context) : null;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        if (state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            BlockState below = level.m_8055_(pos.m_7495_());
            return below.m_60713_(this) && below.m_61143_(HALF) == DoubleBlockHalf.LOWER;
        }
        return super.m_7898_(state, level, pos);
    }

    /**
     * The game rechecks survival only for a lower half changed from below; here any other change
     * falls through to BushBlock, which rechecks survival on a change from every side.
     */
    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        DoubleBlockHalf half = state.m_61143_(HALF);
        boolean towardOtherHalf = (half == DoubleBlockHalf.LOWER) == (direction == Direction.UP);
        if (direction.stepY() != 0 && towardOtherHalf
                && !(neighborState.m_60713_(this) && neighborState.m_61143_(HALF) != half)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(HALF);
    }
}
