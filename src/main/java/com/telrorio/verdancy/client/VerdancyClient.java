/*
 * Client-only subscriber on the mod event bus. It registers one tint handler for each registered
 * block that is a VerdancyGourdCropBlock, while the item-colour hook only writes a log line. The
 * tint is worked out per state from its AGE and shifts from green toward red as the crop ages.
 */
package com.telrorio.verdancy.client;

import com.telrorio.verdancy.Verdancy;
import com.telrorio.verdancy.crop.VerdancyGourdCropBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(
        modid = Verdancy.MOD_ID,
        bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT
)
public final class VerdancyClient {
    private VerdancyClient() {
    }

    @SubscribeEvent
    public static void onRegisterBlockColors(RegisterColorHandlersEvent.Block event) {
        Verdancy.LOGGER.info("[Verdancy] Registering block color handlers.");

        // Scans the whole block registry instead of a fixed list, so every gourd crop block
        // registered before this event gets the handler.
        for (Block block : ForgeRegistries.BLOCKS.getValues()) {
            if (block instanceof VerdancyGourdCropBlock) {
                event.register((state, level, pos, tintIndex) -> stemTint(state, tintIndex), block);
            }
        }
    }

    @SubscribeEvent
    public static void onRegisterItemColors(RegisterColorHandlersEvent.Item event) {
        Verdancy.LOGGER.info("[Verdancy] Registering item color handlers.");
    }

    /**
     * Returns -1 for any tint index other than 0 or any state of another block. For AGE 3 the
     * channels are red 96, green 231 and blue 12, which pack to 0x60E70C. The clamps keep each
     * channel in 0..255, and red reaches its cap of 255 from age 8.
     */
    private static int stemTint(BlockState state, int tintIndex) {
        if (tintIndex != 0 || !(state.m_60734_() instanceof VerdancyGourdCropBlock)) {
            return -1;
        }

        int age = state.m_61143_(VerdancyGourdCropBlock.AGE);

        int red = Math.max(0, Math.min(255, age * 32));
        int green = Math.max(0, Math.min(255, 255 - (age * 8)));
        int blue = Math.max(0, Math.min(255, age * 4));

        return (red << 16) | (green << 8) | blue;
    }
}
