/*
 * Offers the generated-asset folder to the game as a pack, using the mod event bus. On each
 * AddPackFindersEvent it first checks that the folder holds pack.mcmeta. It then adds a repository
 * source for the event's pack type, client resources or server data, both read from the same root.
 * Each source builds its Pack only when the repository asks for packs, and skips it with a warning
 * if creation returns null.
 */
package com.telrorio.verdancy.runtime;

import com.telrorio.verdancy.Verdancy;
import com.telrorio.verdancy.datagen.GeneratedAssetPaths;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Verdancy.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class GeneratedPackInjector {
    /**
     * Separate ids keep the client and server packs distinct even though both read the same root
     * folder.
     */
    private static final String CLIENT_PACK_ID = "verdancy_generated_client";
    private static final String SERVER_PACK_ID = "verdancy_generated_server";

    private GeneratedPackInjector() {
    }

    @SubscribeEvent
    public static void onAddPackFinders(AddPackFindersEvent event) {
        Path root = GeneratedAssetPaths.getRoot();
        // Without pack.mcmeta the folder cannot be read as a pack, so this event adds no source
        // and only logs a warning.
        if (!Files.exists(root.resolve("pack.mcmeta"))) {
            Verdancy.LOGGER.warn("[Verdancy] Generated pack root does not contain pack.mcmeta yet: {}", root.toAbsolutePath());
            return;
        }

        if (event.getPackType() == PackType.CLIENT_RESOURCES) {
            Verdancy.LOGGER.info("[Verdancy] Registering generated CLIENT_RESOURCES pack from {}", root.toAbsolutePath());
            event.addRepositorySource(makeSource(CLIENT_PACK_ID, root, PackType.CLIENT_RESOURCES,
                    Component.m_237113_("Verdancy Generated Resources")));
        }

        if (event.getPackType() == PackType.SERVER_DATA) {
            Verdancy.LOGGER.info("[Verdancy] Registering generated SERVER_DATA pack from {}", root.toAbsolutePath());
            event.addRepositorySource(makeSource(SERVER_PACK_ID, root, PackType.SERVER_DATA,
                    Component.m_237113_("Verdancy Generated Data")));
        }
    }

    private static RepositorySource makeSource(String packId, Path root, PackType packType, Component title) {
        return consumer -> {
            // Position.TOP places the pack above the others, so its files take precedence over
            // same-named files from packs below it.
            Pack pack = Pack.m_245429_(
                    packId,
                    title,
                    true,
                    id -> new PathPackResources(id, root, false),
                    packType,
                    Pack.Position.TOP,
                    PackSource.f_10527_
            );
            // A null pack is skipped so the consumer never receives null.
            if (pack != null) {
                Verdancy.LOGGER.info("[Verdancy] Added generated pack '{}' for {}", packId, packType);
                consumer.accept(pack);
            } else {
                Verdancy.LOGGER.warn("[Verdancy] Pack.readMetaAndCreate returned null for '{}' at {}", packId, root.toAbsolutePath());
            }
        };
    }
}
