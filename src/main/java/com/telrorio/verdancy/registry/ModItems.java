package com.telrorio.verdancy.registry;

import com.telrorio.verdancy.Verdancy;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Item registry for the "verdancy" namespace; entries added to ITEMS only take effect once
 * register has run.
 */
public final class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "verdancy");

    private ModItems() {
    }

    /**
     * Must be called once during mod construction with the mod event bus, before registry events
     * fire.
     */
    public static void register(IEventBus modEventBus) {
        Verdancy.LOGGER.info("[Verdancy] Registering item deferred register.");
        // Logged so the load log shows the register was attached. The entries themselves are
        // created later, when the bus fires registry events.
        ITEMS.register(modEventBus);
    }
}
