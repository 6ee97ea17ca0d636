/*
 * Forge-bus handler that applies bone meal to special crops itself, using the crop block's own
 * bonemeal check and growth method. It acts only for a ServerPlayer holding a BoneMealItem on an
 * AbstractSpecialCropBlock. It uses up one item unless the player's m_150110_().f_35937_ flag is
 * set, and it cancels the event with SUCCESS.
 */
package com.telrorio.verdancy.crop;

import com.telrorio.verdancy.Verdancy;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Verdancy.MOD_ID)
public final class SpecialCropBonemealHandler {
    private SpecialCropBonemealHandler() {
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        ItemStack stack = event.getItemStack();
        if (!(stack.m_41720_() instanceof BoneMealItem)) {
            return;
        }

        BlockState state = event.getLevel().m_8055_(event.getPos());
        if (!(state.m_60734_() instanceof AbstractSpecialCropBlock crop)) {
            return;
        }

        // When the definition disables bonemeal or the crop is mature, the event is left
        // untouched.
        if (!crop.m_7370_(event.getLevel(), event.getPos(), state, false)) {
            return;
        }
        // Calls m_214148_ directly, skipping m_214167_, which always returns true for these
        // blocks.
        crop.m_214148_(player.m_284548_(), event.getLevel().f_46441_, event.getPos(), state);
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }
}
