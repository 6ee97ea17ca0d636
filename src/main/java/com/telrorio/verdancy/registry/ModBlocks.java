/*
 * Holds the block DeferredRegister for the "verdancy" namespace; register attaches it to the mod
 * event bus so its entries are created when Forge fires the block registry event.
 */
package com.telrorio.verdancy.registry;

import com.telrorio.verdancy.Verdancy;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "verdancy");

    private ModBlocks() {
    }

    public static void register(IEventBus modEventBus) {
        Verdancy.LOGGER.info("[Verdancy] Registering block deferred register.");
        BLOCKS.register(modEventBus);
    }
}
