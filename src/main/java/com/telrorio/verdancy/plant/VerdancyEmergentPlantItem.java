/*
 * Places the emergent plant block by aiming at water. A trace that can stop on fluid source blocks
 * finds the water, the plant goes in the space above it, and the block under that water must be
 * valid ground. Each failed check returns the stack unchanged through m_19100_. Only the server
 * sets the block, sends the game event, plays the sound and takes one item unless f_35937_ is set;
 * both sides record the stat and return success.
 */
package com.telrorio.verdancy.plant;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class VerdancyEmergentPlantItem extends Item {
    /**
     * Block placed by this item; its m_49966_ state is what gets set.
     */
    private final Block block;

    public VerdancyEmergentPlantItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // SOURCE_ONLY lets the trace end on a fluid source block, not only on solid blocks.
        BlockHitResult hitResult = m_41435_(level, player, ClipContext.Fluid.SOURCE_ONLY);

        if (hitResult.m_6662_() != HitResult.Type.BLOCK) {
            return InteractionResultHolder.m_19100_(stack);
        }

        BlockPos waterPos = hitResult.m_82425_();
        BlockPos placePos = waterPos.m_7494_();
        // This item wants ground directly under the hit water, so it only places over water one
        // block deep, even though the block's own rule accepts deeper water.
        BlockPos supportPos = waterPos.m_7495_();

        // Both the water position and the placement position must pass the permission checks.
        if (!level.m_7966_(player, waterPos) || !player.m_36204_(placePos, hitResult.m_82434_(), stack)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        FluidState waterFluid = level.m_6425_(waterPos);
        // The trace can end on a solid block instead of water; that case is turned away here.
        if (!waterFluid.m_205070_(FluidTags.f_13131_)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!isValidSupport(level.m_8055_(supportPos))) {
            return InteractionResultHolder.m_19100_(stack);
        }

        BlockState currentState = level.m_8055_(placePos);
        // The space above the water must pass m_247087_, or nothing is placed.
        if (!currentState.m_247087_()) {
            return InteractionResultHolder.m_19100_(stack);
        }

        BlockState blockstate = this.block.m_49966_();
        // m_60710_ runs the block's own survival rule as well, so the item's direct-support rule
        // and the block's rule must both pass.
        if (!blockstate.m_60710_(level, placePos)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!level.f_46443_) {
            // Flag 11 updates neighbours, syncs clients and re-renders at once on the client.
            level.m_7731_(placePos, blockstate, 11);
            level.m_142346_(player, GameEvent.f_157797_, placePos);

            BlockState placedState = level.m_8055_(placePos);
            // The sound comes from the state now in the world. Volume is (v + 1) / 2 and pitch is
            // p * 0.8; for example v = 1.0 and p = 1.0 give 1.0 and 0.8.
            SoundType soundType = placedState.getSoundType(level, placePos, player);
            level.m_5594_(null, placePos, soundType.m_56777_(), SoundSource.BLOCKS,
                    (soundType.m_56773_() + 1.0F) / 2.0F,
                    soundType.m_56774_() * 0.8F);

            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }

        // The stat and success result run on both sides, though only the server changed the world.
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /**
     * Same list as the block's isValidSupport.
     */
    private static boolean isValidSupport(BlockState state) {
        return state.m_204336_(BlockTags.f_144274_)
                || state.m_60713_(Blocks.f_49992_)
                || state.m_60713_(Blocks.f_49993_)
                || state.m_60713_(Blocks.f_50129_)
                || state.m_60713_(Blocks.f_49994_)
                || state.m_60713_(Blocks.f_220864_)
                || state.m_60713_(Blocks.f_220834_)
                || state.m_60713_(Blocks.f_50093_);
    }
}
