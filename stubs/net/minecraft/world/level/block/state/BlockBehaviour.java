// Stand-in for Minecraft's BlockBehaviour, written from the mod's calls; not the game's code.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The overridable rules of every block, with the game's defaults: a full solid cube that always
 * survives, holds no fluid and ignores ticks, clicks and neighbours.
 */
public abstract class BlockBehaviour {
    private static final VoxelShape FULL = new VoxelShape(0, 0, 0, 16, 16, 16);

    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public boolean m_6724_(BlockState state) {
        return properties.randomTicks;
    }

    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    public FluidState m_5888_(BlockState state) {
        return Fluids.EMPTY.defaultState();
    }

    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return FULL;
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? m_5940_(state, level, pos, context) : Shapes.m_83040_();
    }

    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public boolean canBeReplaced(BlockState state) {
        return properties.replaceable;
    }

    public boolean isAir() {
        return properties.air;
    }

    public SoundType soundType() {
        return properties.soundType;
    }

    public Properties properties() {
        return properties;
    }

    public enum OffsetType {
        NONE,
        XZ,
        XYZ
    }

    /**
     * Chained settings, kept as plain data that the block and the host read back.
     */
    public static class Properties {
        /**
         * Null until set, where the game defaults to MapColor.NONE.
         */
        public MapColor mapColor;
        public boolean hasCollision = true;
        public boolean canOcclude = true;
        public boolean randomTicks;
        public boolean instabreak;
        public boolean replaceable;
        public boolean air;
        public SoundType soundType = SoundType.STONE;
        public OffsetType offsetType = OffsetType.NONE;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_284180_(MapColor color) {
            this.mapColor = color;
            return this;
        }

        public Properties m_60910_() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        public Properties m_60977_() {
            this.randomTicks = true;
            return this;
        }

        /**
         * The game sets destroy time and explosion resistance to zero here; this stub only sets
         * the flag and keeps no strength values.
         */
        public Properties m_60966_() {
            this.instabreak = true;
            return this;
        }

        public Properties m_60918_(SoundType sound) {
            this.soundType = sound;
            return this;
        }

        public Properties m_222979_(OffsetType type) {
            this.offsetType = type;
            return this;
        }

        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }

        /**
         * The game's air() only marks the block as air; this stub also removes collision and
         * occlusion and makes the block replaceable, which the game's air block gets from its own
         * settings.
         */
        public Properties air() {
            this.air = true;
            return m_60910_().replaceable();
        }
    }
}
