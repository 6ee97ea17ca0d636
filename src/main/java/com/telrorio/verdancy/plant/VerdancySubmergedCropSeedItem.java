/*
 * Places its crop block at an underwater position chosen from two rays the player casts. The use
 * handler casts one ray that stops at fluid sources and one that ignores fluids, and passes both
 * hits to UnderwaterPlacementHelper.resolveFloorPlacement. The returned position must then pass
 * the level and player checks, hold a source in tag f_13131_, and let the block survive. Each
 * failed check returns the stack unchanged. World changes and the item cost happen only when
 * f_46443_ is false.
 */
package com.telrorio.verdancy.plant;

import com.telrorio.verdancy.util.UnderwaterPlacementHelper;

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
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class VerdancySubmergedCropSeedItem extends Item {
    private final Block block;

    public VerdancySubmergedCropSeedItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // If no fluid source is in reach, the method returns early even when a solid block could
        // be hit.
        BlockHitResult waterHit = m_41435_(level, player, ClipContext.Fluid.SOURCE_ONLY);
        if (waterHit.m_6662_() != HitResult.Type.BLOCK) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // This ray passes through fluids; a miss becomes null, so the helper receives either a
        // real block hit or nothing.
        BlockHitResult solidHit = m_41435_(level, player, ClipContext.Fluid.NONE);
        if (solidHit.m_6662_() != HitResult.Type.BLOCK) {
            solidHit = null;
        }
        UnderwaterPlacementHelper.Placement placement = UnderwaterPlacementHelper.resolveFloorPlacement(level, waterHit, solidHit);
        if (placement == null) {
            return InteractionResultHolder.m_19100_(stack);
        }

        BlockPos placePos = placement.placePos();
        // Both checks use the face from the fluid hit, not the one from the solid hit.
        if (!level.m_7966_(player, placePos) || !player.m_36204_(placePos, waterHit.m_82434_(), stack)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!level.m_6425_(placePos).m_205070_(FluidTags.f_13131_) || !level.m_6425_(placePos).m_76170_()) {
            return InteractionResultHolder.m_19100_(stack);
        }
        BlockState existingState = level.m_8055_(placePos);
        if (!existingState.m_247087_() && !level.m_6425_(placePos).m_205070_(FluidTags.f_13131_)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        BlockState newState = block.m_49966_();
        // Survival is tested with the default state, whose WATERLOGGED value comes from the
        // block's constructor rather than from the fluid at placePos.
        if (!newState.m_60710_(level, placePos)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!level.f_46443_) {
            level.m_7731_(placePos, newState, 11);
            level.m_142346_(player, GameEvent.f_157797_, placePos);

            BlockState placedState = level.m_8055_(placePos);
            SoundType soundType = placedState.getSoundType(level, placePos, player);
            // Volume is the average of the first sound value and 1.0, and pitch is the second
            // value times 0.8; for 0.6 and 1.0 that gives 0.8 and 0.8.
            level.m_5594_(null, placePos, soundType.m_56777_(), SoundSource.BLOCKS,
                    (soundType.m_56773_() + 1.0F) / 2.0F, soundType.m_56774_() * 0.8F);

            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
