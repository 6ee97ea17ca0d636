/*
 * Places the item's block one space above a fluid source the player aims at. The use handler
 * ray-casts with SOURCE_ONLY, then needs the level and player checks on waterPos and placePos to
 * pass, the hit fluid to be a source in tag f_13131_, the space above to pass m_247087_ and the
 * new state to survive there. Any failed check returns the stack untouched. Only when f_46443_ is
 * false does it set the block, emit a game event, play a sound and take one item.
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

public class VerdancyFloatingPlantItem extends Item {
    /**
     * Only this block's default state is ever placed, so every property keeps its default value.
     */
    private final Block block;

    public VerdancyFloatingPlantItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // SOURCE_ONLY makes the ray stop on a fluid source, so aiming at a fluid surface gives a
        // block hit on the fluid itself rather than on whatever lies beneath it.
        BlockHitResult hitResult = m_41435_(level, player, ClipContext.Fluid.SOURCE_ONLY);
        if (hitResult.m_6662_() != HitResult.Type.BLOCK) {
            return InteractionResultHolder.m_19100_(stack);
        } else {
            BlockPos waterPos = hitResult.m_82425_();
            // The target is one block above the hit fluid, which stays in place underneath the new
            // block.
            BlockPos placePos = waterPos.m_7494_();

            if (!level.m_7966_(player, waterPos) || !player.m_36204_(placePos, hitResult.m_82434_(), stack)) {
                return InteractionResultHolder.m_19100_(stack);
            }

            FluidState fluidState = level.m_6425_(waterPos);
            if (!fluidState.m_205070_(FluidTags.f_13131_) || !fluidState.m_76170_()) {
                return InteractionResultHolder.m_19100_(stack);
            }
            BlockState existingAtPlacePos = level.m_8055_(placePos);
            if (!existingAtPlacePos.m_247087_()) {
                return InteractionResultHolder.m_19100_(stack);
            }
            BlockState newState = block.m_49966_();
            // Survival is checked against the unchanged level before anything is written, so the
            // block's own support rules decide what it may sit on.
            if (!newState.m_60710_(level, placePos)) {
                return InteractionResultHolder.m_19100_(stack);
            }

            if (!level.f_46443_) {
                // Flag 11 updates neighbours, sends the change to clients and re-renders at once
                // on the client.
                level.m_7731_(placePos, newState, 11);
                level.m_142346_(player, GameEvent.f_157797_, placePos);

                BlockState placedState = level.m_8055_(placePos);
                SoundType soundType = placedState.getSoundType(level, placePos, player);
                // The first sound value is averaged with 1.0 and the second is scaled by 0.8, so
                // values of 0.6 and 1.0 give 0.8 and 0.8.
                level.m_5594_(null, placePos, soundType.m_56777_(), SoundSource.BLOCKS, (soundType.m_56773_() + 1.0F) / 2.0F, soundType.m_56774_() * 0.8F);

                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
            }
            // The use stat is counted whether or not f_46443_ skipped the block change above.
            player.m_36246_(Stats.f_12982_.m_12902_(this));
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }
    }
}
