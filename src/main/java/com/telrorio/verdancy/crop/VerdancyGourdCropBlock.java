package com.telrorio.verdancy.crop;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Stem that, once mature, grows its fruit block beside itself; FACING points at the fruit and
 * HAS_FRUIT tells whether it is still there.
 */
public class VerdancyGourdCropBlock extends AbstractSpecialCropBlock {
    /**
     * Horizontal only, so a fruit is only ever grown on one of the four sides, never above or
     * below the stem.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final BooleanProperty HAS_FRUIT = BooleanProperty.m_61465_("has_fruit");

    public VerdancyGourdCropBlock(SpecialCropDefinition definition, BlockBehaviour.Properties properties) {
        super(definition, properties);
    }

    /**
     * Ground is one of the allowed ground blocks (by registry id), or, with no list configured,
     * whatever a bush accepts.
     */
    @Override
    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        // An empty list means no rule of its own, not "nothing allowed". Ids compare as full
        // "namespace:path" text, e.g. "minecraft:farmland".
        if (definition.allowedGroundBlocks().isEmpty()) {
            return super.m_6266_(state, level, pos);
        }
        return definition.allowedGroundBlocks().contains(String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_())));
    }

    /**
     * A mature stem keeps ticking until it bears a fruit.
     */
    @Override
    public boolean m_6724_(BlockState state) {
        // A stem that bears a fruit ticks only when the parent says so; one without a fruit always
        // keeps ticking.
        return super.m_6724_(state) || !state.m_61143_(HAS_FRUIT);
    }

    /**
     * Before maturity the stem grows as any special crop. A mature stem without a fruit picks a
     * random side and grows the fruit there when that side is free and stands on sturdy ground.
     */
    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!isMature(state)) {
            super.m_213898_(state, level, pos, random);
            return;
        }
        Block fruit = fruitBlock();
        // Nothing to grow: the stem already bears, or the fruit id is unset or names no block.
        if (state.m_61143_(HAS_FRUIT) || fruit == null) {
            return;
        }
        // One random side per tick and no second try on another side; a blocked side just waits
        // for a later tick.
        Direction direction = Direction.Plane.HORIZONTAL.m_235690_(random);
        BlockPos fruitPos = pos.m_121945_(direction);
        BlockPos groundPos = fruitPos.m_7495_();
        // The target must be air, and the block under it must have a sturdy top face.
        if (level.m_8055_(fruitPos).m_60795_() && level.m_8055_(groundPos).m_60783_(level, groundPos, Direction.UP)) {
            // The fruit is placed before the stem records it, so HAS_FRUIT is only set once a
            // fruit stands on the FACING side.
            level.m_46597_(fruitPos, fruit.m_49966_());
            level.m_46597_(pos, state.m_61124_(FACING, direction).m_61124_(HAS_FRUIT, true));
        }
    }

    /**
     * Losing the fruit on the FACING side clears HAS_FRUIT; the parent then checks the ground.
     */
    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
                              LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change on the FACING side counts. Any block other than the fruit, air included,
        // frees the stem to grow again.
        if (state.m_61143_(HAS_FRUIT) && direction == state.m_61143_(FACING) && !neighborState.m_60713_(fruitBlock())) {
            state = state.m_61124_(HAS_FRUIT, false);
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    /**
     * The configured fruit block, or null when there is none or its id names no block.
     */
    private Block fruitBlock() {
        if (!definition.growth().hasFruitBlock()) {
            return null;
        }
        // A malformed id parses to null instead of throwing.
        ResourceLocation id = ResourceLocation.m_135820_(definition.growth().fruitBlockId());
        Block block = id == null ? null : ForgeRegistries.BLOCKS.getValue(id);
        // An unknown id looks up as the registry default, air, so air means "no fruit". An id that
        // names air itself counts as none too.
        return block == Blocks.f_50016_ ? null : block;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Parent properties come first, then these; reading FACING or HAS_FRUIT from a state
        // without them would throw.
        super.m_7926_(builder);
        builder.m_61104_(FACING, HAS_FRUIT);
    }
}
