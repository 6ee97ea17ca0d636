/*
 * Base block for config-driven special crops. Its growth, bonemeal and harvest rules all come from
 * the SpecialCropDefinition given to the constructor, and its state is built with the AGE
 * property. The random-tick and bonemeal paths raise AGE up to getMaxAge(), and the interaction
 * path pays out the configured harvest item once the crop is mature. The outline shape is a
 * centred column sized by the growth scale for the current age.
 */
package com.telrorio.verdancy.crop;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class AbstractSpecialCropBlock extends BushBlock implements BonemealableBlock {
    public static final IntegerProperty AGE = BlockStateProperties.f_61407_;

    protected final SpecialCropDefinition definition;

    protected AbstractSpecialCropBlock(SpecialCropDefinition definition, BlockBehaviour.Properties properties) {
        super(properties);
        this.definition = definition;
        // Sets AGE to 0 in the state registered as the default.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(AGE, 0));
    }

    public SpecialCropDefinition definition() {
        return definition;
    }

    public int getMaxAge() {
        return definition.maxAge();
    }

    /**
     * Uses >= rather than ==, so a state whose AGE is above a smaller configured maxAge still
     * counts as mature.
     */
    public boolean isMature(BlockState state) {
        return state.m_61143_(AGE) >= getMaxAge();
    }

    @Override
    public boolean m_6724_(BlockState state) {
        return state.m_61143_(AGE) < getMaxAge();
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Growth needs three checks to pass in order: AGE below the max, the random roll landing
        // on 0, and the m_45524_ reading at the position above being at least 9.
        if (state.m_61143_(AGE) >= getMaxAge()) {
            return;
        }
        // Math.max keeps the bound at 1 or more, so a randomTickChance of zero or below still
        // gives a usable bound.
        if (random.m_188503_(Math.max(1, definition.growth().randomTickChance())) != 0) {
            return;
        }
        if (level.m_45524_(pos.m_7494_(), 0) < 9) {
            return;
        }
        // Advances by exactly one stage, capped at getMaxAge().
        level.m_7731_(pos, state.m_61124_(AGE, Math.min(getMaxAge(), state.m_61143_(AGE) + 1)), 2);
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
        // Bonemeal is offered only when the definition enables it and the crop is below its max
        // age. m_214167_ always returns true, so every accepted use grows the crop.
        return definition.growth().bonemealable() && state.m_61143_(AGE) < getMaxAge();
    }

    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // Growth is 1 plus a roll with bound 2. For example, at AGE 3 with maxAge 4, a roll of 1
        // gives 5, which Math.min caps to 4.
        int growth = 1 + random.m_188503_(2);
        level.m_7731_(pos, state.m_61124_(AGE, Math.min(getMaxAge(), state.m_61143_(AGE) + growth)), 2);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!isMature(state)) {
            return InteractionResult.PASS;
        }

        // The harvest work runs only when level.f_46443_ is false, and the result returned below
        // is derived from the same flag.
        if (!level.f_46443_) {
            int min = definition.growth().minHarvestCount();
            int max = definition.growth().maxHarvestCount();
            // The count is min plus a roll with bound max - min + 1: min 2 and max 4 give bound 3.
            // When max is below min the bound is clamped to 1.
            int count = min + level.f_46441_.m_188503_(Math.max(1, (max - min) + 1));
            Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(definition.growth().harvestItemId()));
            // An item id that resolves to null or to Items.f_41852_ drops nothing, but the
            // position and game event calls below still run.
            if (item != null && item != Items.f_41852_) {
                m_49840_(level, pos, new ItemStack(item, count));
            }
            level.m_7471_(pos, false);
            level.m_220407_(GameEvent.f_157794_, pos, GameEvent.Context.m_223719_(player, state));
        }

        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_();
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    protected float currentScale(BlockState state) {
        return definition.growth().scaleAtAge(Math.min(getMaxAge(), state.m_61143_(AGE)));
    }

    /**
     * Width and height follow currentScale, clamped to a half-width of 2..8 and a height of 4..16.
     * For example, scale 0.5 gives a box from 4 to 12 horizontally and 8 tall.
     */
    protected VoxelShape columnShape(BlockState state) {
        float scale = currentScale(state);
        float half = Mth.m_14036_(8.0F * scale, 2.0F, 8.0F);
        double min = 8.0D - half;
        double max = 8.0D + half;
        double height = Mth.m_14036_(16.0F * scale, 4.0F, 16.0F);
        return Block.m_49796_(min, 0.0D, min, max, height, max);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return columnShape(state);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AGE);
    }
}
