// Stand-in for Minecraft's CropBlock, written from the mod's calls; not the game's code.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * A crop on farmland with ages 0..7 (getMaxAge may stop it earlier); it grows on random ticks in
 * light 9 or more, and bone meal adds 2 to 5 ages.
 */
public class CropBlock extends BushBlock implements BonemealableBlock {
    public static final IntegerProperty f_52244_ = BlockStateProperties.AGE_7;

    public CropBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_52244_, 0));
    }

    @Override
    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        return state.m_60713_(Blocks.f_50093_);
    }

    public int m_7419_() {
        return 7;
    }

    protected ItemLike m_6404_() {
        return Items.WHEAT_SEEDS;
    }

    /**
     * The stack a player picks from the crop: its seed item.
     */
    public ItemStack getCloneItemStack(BlockGetter level, BlockPos pos, BlockState state) {
        return new ItemStack(m_6404_());
    }

    private boolean isMaxAge(BlockState state) {
        return state.m_61143_(f_52244_) >= m_7419_();
    }

    @Override
    public boolean m_6724_(BlockState state) {
        return !isMaxAge(state);
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (level.m_45524_(pos, 0) < 9 || isMaxAge(state)) {
            return;
        }
        // The game derives the speed from farmland moisture under and around the crop and from
        // nearby crops of the same kind; this stub uses 4 on any farmland and 1 elsewhere, so a
        // crop on farmland grows with chance 1 in 7 (25 / 4 = 6.25, cast to 6, plus 1).
        float speed = level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50093_) ? 4.0F : 1.0F;
        if (random.m_188503_((int) (25.0F / speed) + 1) == 0) {
            level.m_7731_(pos, state.m_61124_(f_52244_, state.m_61143_(f_52244_) + 1), 2);
        }
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return (level.m_45524_(pos, 0) >= 8 || level.m_45527_(pos)) && super.m_7898_(state, level, pos);
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
        return !isMaxAge(state);
    }

    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        int age = Math.min(m_7419_(), state.m_61143_(f_52244_) + 2 + random.m_188503_(4));
        level.m_7731_(pos, state.m_61124_(f_52244_, age), 2);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_52244_);
    }
}
