/*
 * Loads the special crop definitions once, registers each allowed kind through CropRegistrar, and
 * keeps three views of the result: a list in registration order, the worldgen-enabled definitions,
 * and an id lookup. Getters return unmodifiable views of the live lists, not copies.
 */
package com.telrorio.verdancy.crop;

import com.telrorio.verdancy.Verdancy;
import com.telrorio.verdancy.crop.config.CropConfigLoader;
import com.telrorio.verdancy.worldgen.SpecialCropBiomeCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CropRegistry {
    private static final List<RegisteredSpecialCrop> REGISTERED = new ArrayList<>();
    private static final List<SpecialCropDefinition> WORLDGEN = new ArrayList<>();
    /**
     * LinkedHashMap keeps load order. A duplicate id replaces the earlier entry here, but both
     * stay in REGISTERED.
     */
    private static final Map<String, RegisteredSpecialCrop> BY_ID = new LinkedHashMap<>();
    private static boolean loaded = false;

    private CropRegistry() {
    }

    /**
     * Synchronized so two callers cannot both pass the loaded check. loaded is set only after the
     * loop, so an exception leaves it false and a later call clears everything and loads again.
     */
    public static synchronized void bootstrap() {
        if (loaded) {
            return;
        }
        SpecialCropBiomeCache.clear();
        REGISTERED.clear();
        WORLDGEN.clear();
        BY_ID.clear();

        for (SpecialCropDefinition definition : CropConfigLoader.loadAll()) {
            if (definition.kind() == CropKind.TREE_CROP || definition.kind() == CropKind.TALL_CROP) {
                Verdancy.LOGGER.info("[Verdancy] Skipping disabled crop kind '{}' for '{}'.", definition.kind(), definition.id());
                continue;
            }
            RegisteredSpecialCrop crop = CropRegistrar.register(definition);
            REGISTERED.add(crop);
            BY_ID.put(definition.id(), crop);
            if (definition.hasWorldgen()) {
                WORLDGEN.add(definition);
            }
        }

        Verdancy.LOGGER.info("[Verdancy] Loaded {} special crops.", REGISTERED.size());
        loaded = true;
    }

    public static void loadCropsFromConfig() {
        bootstrap();
    }

    public static List<RegisteredSpecialCrop> getRegistered() {
        return Collections.unmodifiableList(REGISTERED);
    }

    public static List<SpecialCropDefinition> getWorldgen() {
        return Collections.unmodifiableList(WORLDGEN);
    }

    /**
     * Returns null for an unknown id.
     */
    public static RegisteredSpecialCrop get(String id) {
        return BY_ID.get(id);
    }
}
