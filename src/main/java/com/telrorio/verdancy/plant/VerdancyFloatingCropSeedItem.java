/*
 * Plants the floating crop by aiming at water. A trace that can stop on fluid source blocks finds
 * the water, the crop goes in the space above it, and the fluid there must match the water tag
 * with m_76170_ true before the crop's own survival rule runs. Each failed check returns the stack
 * unchanged. Only the server sets the block, sends the game event, plays the sound and takes one
 * seed unless f_35937_ is set; both sides record the stat.
 */
package com.telrorio.verdancy.plant;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class VerdancyFloatingCropSeedItem extends Item {
    private final Block block;

    public VerdancyFloatingCropSeedItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        BlockHitResult hitResult = m_41435_(level, player, ClipContext.Fluid.SOURCE_ONLY);

        if (hitResult.m_6662_() != HitResult.Type.BLOCK) {
            return InteractionResultHolder.m_19100_(stack);
        }

        BlockPos waterPos = hitResult.m_82425_();
        // The crop always goes one block above the hit water, never into the water itself.
        BlockPos placePos = waterPos.m_7494_();

        if (!level.m_7966_(player, waterPos) || !player.m_36204_(placePos, hitResult.m_82434_(), stack)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        FluidState waterFluid = level.m_6425_(waterPos);
        // m_76170_ is checked here as well as in the crop's m_7898_, so unsuitable water is turned
        // away before the block is consulted.
        if (!waterFluid.m_205070_(FluidTags.f_13131_) || !waterFluid.m_76170_()) {
            return InteractionResultHolder.m_19100_(stack);
        }

        BlockState currentState = level.m_8055_(placePos);
        // The space above the water must pass m_247087_.
        if (!currentState.m_247087_()) {
            return InteractionResultHolder.m_19100_(stack);
        }

        BlockState blockstate = this.block.m_49966_();
        // Runs VerdancyFloatingCropBlock's m_7898_ on the target position.
        if (!blockstate.m_60710_(level, placePos)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!level.f_46443_) {
            level.m_7731_(placePos, blockstate, 11);
            level.m_142346_(player, GameEvent.f_157797_, placePos);

            BlockState placedState = level.m_8055_(placePos);
            SoundType soundType = placedState.getSoundType(level, placePos, player);
            level.m_5594_(null, placePos, soundType.m_56777_(), SoundSource.BLOCKS,
                    (soundType.m_56773_() + 1.0F) / 2.0F,
                    soundType.m_56774_() * 0.8F);

            // One seed is used per placement unless f_35937_ is set.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }

        // Recorded on both sides, even though only the server placed the crop.
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
