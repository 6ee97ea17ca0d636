/*
 * Runs the mod's startup registration in a fixed order: three content bootstraps first, then every
 * DeferredRegister is attached to the mod event bus, with progress printed to stdout and also
 * logged.
 */
package com.telrorio.verdancy.registry;

import com.telrorio.verdancy.Verdancy;
import com.telrorio.verdancy.content.DebugContent;
import com.telrorio.verdancy.content.DebugPlants;
import com.telrorio.verdancy.crop.CropRegistry;

import net.minecraftforge.eventbus.api.IEventBus;

public final class ModRegistries {
    private ModRegistries() {
    }

    public static void register(IEventBus modEventBus) {
        System.out.println("[Verdancy][BOOT] ModRegistries.register entered.");
        Verdancy.LOGGER.info("[Verdancy] Bootstrapping content before DeferredRegister hookup...");

        System.out.println("[Verdancy][BOOT] Calling DebugContent.bootstrap()");
        // The bootstraps run before any register is attached, so whatever they set up is already
        // in place when the registers are hooked to the bus.
        DebugContent.bootstrap();

        System.out.println("[Verdancy][BOOT] Calling DebugPlants.bootstrap()");
        DebugPlants.bootstrap();

        System.out.println("[Verdancy][BOOT] Calling CropRegistry.bootstrap()");
        CropRegistry.bootstrap();

        System.out.println("[Verdancy][BOOT] Registering DeferredRegisters...");
        Verdancy.LOGGER.info("[Verdancy] Registering all registries...");

        // Only attaches the registers; their entries are created later, when Forge fires the
        // registry events.
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModFeatures.register(modEventBus);

        System.out.println("[Verdancy][BOOT] DeferredRegisters hooked.");
        Verdancy.LOGGER.info("[Verdancy] All registries registered.");
    }
}
