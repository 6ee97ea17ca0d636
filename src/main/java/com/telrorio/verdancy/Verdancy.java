/*
 * Mod entry point. The constructor gets the mod event bus, passes it to ModRegistries.register,
 * and then runs GeneratedAssetBootstrap.run, logging each stage to both the SLF4J logger and
 * standard output. Other classes call diag and diagErr to write the same diagnostic message to
 * both outputs.
 */
package com.telrorio.verdancy;

import com.mojang.logging.LogUtils;
import com.telrorio.verdancy.datagen.GeneratedAssetBootstrap;
import com.telrorio.verdancy.registry.ModRegistries;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(Verdancy.MOD_ID)
public final class Verdancy {
    public static final String MOD_ID = "verdancy";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Verdancy() {
        System.out.println("[Verdancy][BOOT] Verdancy constructor entered.");
        LOGGER.info("[Verdancy] Starting Verdancy.");

        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        System.out.println("[Verdancy][BOOT] About to register mod registries.");
        ModRegistries.register(modEventBus);

        System.out.println("[Verdancy][BOOT] About to run GeneratedAssetBootstrap.");
        LOGGER.info("[Verdancy] Running early generated asset bootstrap.");
        GeneratedAssetBootstrap.run();

        System.out.println("[Verdancy][BOOT] Verdancy bootstrap complete.");
        LOGGER.info("[Verdancy] Registry setup complete.");
    }

    /**
     * Writes msg at info level through LOGGER and also prints it to stdout with the same DIAG
     * prefix.
     */
    public static void diag(String msg) {
        LOGGER.info("[Verdancy][DIAG] {}", msg);
        System.out.println("[Verdancy][DIAG] " + msg);
    }

    /**
     * Logs msg together with t through LOGGER, then prints msg to stderr. The stack trace is
     * printed only when t is non-null, so callers can pass null to report a message alone.
     */
    public static void diagErr(String msg, Throwable t) {
        LOGGER.error("[Verdancy][DIAG] " + msg, t);
        System.err.println("[Verdancy][DIAG][ERROR] " + msg);
        if (t != null) {
            t.printStackTrace(System.err);
        }
    }
}
