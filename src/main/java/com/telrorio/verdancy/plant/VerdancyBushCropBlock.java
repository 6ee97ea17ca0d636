/*
 * A bush crop whose AGE value climbs to 3, either by random growth or by the bonemealable methods,
 * and drops berries when picked at age 2 or 3, resetting to age 1. Every entity that is not exempt
 * is slowed while inside the bush. A BushDamageDefinition controls contact damage: m_7892_ checks
 * it, hasMovedEnough may demand recent horizontal movement, and only a hit that lands leads to
 * applyConfiguredEffect, which may add a mob effect. The same age limit of 3 is used by m_6724_,
 * m_213898_, m_7370_ and m_214148_, so they must change together.
 */
package com.telrorio.verdancy.plant;

import com.telrorio.verdancy.Verdancy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class VerdancyBushCropBlock extends BushBlock implements BonemealableBlock {

    /**
     * The code treats 3 as the top age: growth stops below it, bonemeal caps at it, and picking
     * checks for it.
     */
    public static final IntegerProperty AGE = BlockStateProperties.f_61407_;

    /**
     * Contact damage rules; never null after construction because a null argument is replaced with
     * vanillaDefault().
     */
    private final BushDamageDefinition bushDamage;

    public VerdancyBushCropBlock(BlockBehaviour.Properties properties,
                                 BushDamageDefinition bushDamage) {
        super(properties);
        this.bushDamage = bushDamage == null
                ? BushDamageDefinition.vanillaDefault()
                : bushDamage;

        // New states of this block start with AGE set to 0.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(AGE, 0));
    }

    @Override
    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        // Accepts one block tag or any of seven listed blocks; VerdancyEmergentPlantBlock and
        // VerdancyEmergentPlantItem carry the same list.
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
    public boolean m_6724_(BlockState state) {
        // True only below age 3, the same limit m_213898_ and m_7370_ use.
        return state.m_61143_(AGE) < 3;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = state.m_61143_(AGE);

        // At ages 0 to 2 a zero roll from m_188503_(5) is needed, so only about one call in five
        // tries to grow.
        if (age < 3 && random.m_188503_(5) == 0) {
            // Growth also needs level.m_45524_ at the block above to be at least 9; otherwise the
            // call leaves the state as it is. Example: age 1, roll 0, reading 9 gives age 2.
            if (level.m_45524_(pos.m_7494_(), 0) >= 9) {
                level.m_7731_(pos, state.m_61124_(AGE, age + 1), 2);
            }
        }
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_();
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The empty shape means the bush blocks nothing.
        return Shapes.m_83040_();
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // One entity type and every type in one entity tag are exempt from both the slowdown and
        // the damage.
        if (entity.m_6095_() == EntityType.f_20452_ || entity.m_6095_().m_204039_(EntityTypeTags.f_13122_)) {
            return;
        }

        // Factors 0.8, 0.75, 0.8 go to m_7601_ for every non-exempt entity, on both sides, before
        // any damage check.
        entity.m_7601_(state, new Vec3(0.8D, 0.75D, 0.8D));

        // Damage runs on the server only, since the client-side flag is checked first, and only
        // hits living entities, so dropped items and vehicles pass unharmed.
        if (!level.f_46443_ && this.bushDamage.enabled() && entity instanceof LivingEntity) {
            // When movement is required and the entity has not moved far enough, it takes no
            // damage and no effect.
            if (!hasMovedEnough(entity)) {
                return;
            }

            // The boolean result matters: a refused hit returns false and skips the effect roll
            // too.
            boolean damaged = entity.m_6469_(
                    level.m_269111_().m_269555_(),
                    this.bushDamage.damage()
            );

            if (damaged) {
                applyConfiguredEffect(entity, level.f_46441_);
            }
        }
    }

    /**
     * Returns true at once when movement is not required; otherwise compares current X and Z with
     * f_19790_ and f_19792_.
     */
    private boolean hasMovedEnough(Entity entity) {
        if (!this.bushDamage.requireMovement()) {
            return true;
        }

        double movedX = Math.abs(entity.m_20185_() - entity.f_19790_);
        double movedZ = Math.abs(entity.m_20189_() - entity.f_19792_);

        // Either axis alone is enough. Example: minimum 0.01, X change 0.02 and Z change 0 passes;
        // 0.005 on both fails.
        return movedX >= this.bushDamage.minMovementDelta()
                || movedZ >= this.bushDamage.minMovementDelta();
    }

    /**
     * Runs a chain of early exits: effect disabled, entity not living, no effectId, failed chance
     * roll, unknown effect id; only the two id cases log a warning.
     */
    private void applyConfiguredEffect(Entity entity, RandomSource random) {
        BushDamageEffectDefinition effectConfig = this.bushDamage.effect();

        if (!effectConfig.enabled()) {
            return;
        }

        if (!(entity instanceof LivingEntity living)) {
            return;
        }

        if (effectConfig.effectId() == null) {
            Verdancy.LOGGER.warn("[Verdancy] Bush damage effect is enabled but no effectId was set.");
            return;
        }

        // Exits when the float roll is above chance. Example: chance 0.25 with roll 0.6 exits,
        // roll 0.1 continues.
        if (random.m_188501_() > effectConfig.chance()) {
            return;
        }

        // The lookup can come back null for an id the registry lacks, which the check below logs.
        MobEffect effect = BuiltInRegistries.f_256974_.m_7745_(effectConfig.effectId());

        if (effect == null) {
            Verdancy.LOGGER.warn(
                    "[Verdancy] Unknown bush damage effect '{}'.",
                    effectConfig.effectId()
            );
            return;
        }

        // Duration and amplifier come straight from the config, with no range checks here.
        living.m_7292_(new MobEffectInstance(
                effect,
                effectConfig.duration(),
                effectConfig.amplifier()
        ));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        int age = state.m_61143_(AGE);
        boolean matureBush = age == 3;

        // Below age 3, holding Items.f_42499_ returns PASS without picking or changing the block;
        // at age 3 that item is ignored and picking goes ahead.
        if (!matureBush && player.m_21120_(hand).m_150930_(Items.f_42499_)) {
            return InteractionResult.PASS;
        }

        if (age > 1) {
            // Count is 1, plus 0 or 1 from the roll, plus 1 when mature. Age 2 gives 1 or 2; age 3
            // gives 2 or 3.
            int berries = 1 + level.f_46441_.m_188503_(2) + (matureBush ? 1 : 0);
            m_49840_(level, pos, new ItemStack(Items.f_42780_, berries));
            level.m_5594_(null, pos, SoundEvents.f_12457_, SoundSource.BLOCKS, 1.0F, 0.8F + level.f_46441_.m_188501_() * 0.4F);
            // Reset to age 1, not 0, so the bush needs two more growth steps before it can be
            // picked again.
            level.m_7731_(pos, state.m_61124_(AGE, 1), 2);
            level.m_220407_(GameEvent.f_157792_, pos, GameEvent.Context.m_223719_(player, state));
            // The result is built from the client flag, so each side reports the interaction in
            // its own way.
            return InteractionResult.m_19078_(level.f_46443_);
        } else {
            // Ages 0 and 1 hand the click to the superclass.
            return super.m_6227_(state, level, pos, player, hand, hit);
        }
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
        // Accepts only below age 3; m_214167_ then returns true with no conditions.
        return state.m_61143_(AGE) < 3;
    }

    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // Adds 1 or 2 ages, capped at 3. Example: age 2 with roll 1 gives min(3, 4) = 3; age 0
        // with roll 0 gives 1.
        int age = Math.min(3, state.m_61143_(AGE) + 1 + random.m_188503_(2));
        level.m_7731_(pos, state.m_61124_(AGE, age), 2);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        // Without this, reading or setting AGE on this block's states fails.
        builder.m_61104_(AGE);
    }
}
