/*
 * Caches worldgen plant definitions in two levels. rebuild groups the registry's worldgen plants
 * by placement mode. Per-biome queries then filter one mode's group by allowed plant type and by
 * static dimension, biome, tag and climate rules, memoizing each result under a key. The biome map
 * is emptied on rebuild because its lists are derived from the mode map; before rebuild has run,
 * every mode yields an empty list.
 */
package com.telrorio.verdancy.worldgen;

import com.telrorio.verdancy.plant.PlantDefinition;
import com.telrorio.verdancy.plant.PlantPlacementMode;
import com.telrorio.verdancy.plant.PlantRegistry;
import com.telrorio.verdancy.plant.PlantType;
import com.telrorio.verdancy.plant.PlantWorldgenDefinition;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public final class PlantBiomeWorldgenCache {
    /**
     * The mode map is only written by rebuild; the biome map is concurrent, since worldgen
     * threads look up and fill it at the same time.
     */
    private static final Map<PlantPlacementMode, List<PlantDefinition>> MODE_CACHE =
            new EnumMap<>(PlantPlacementMode.class);
    private static final Map<String, List<PlantDefinition>> BIOME_CACHE = new ConcurrentHashMap<>();

    private PlantBiomeWorldgenCache() {
    }

    public static void rebuild() {
        MODE_CACHE.clear();
        BIOME_CACHE.clear();
        for (PlantPlacementMode mode : PlantPlacementMode.values()) {
            MODE_CACHE.put(mode, new ArrayList<>());
        }
        for (PlantDefinition definition : PlantRegistry.getWorldgenPlants()) {
            // Each mode was given a list above, so each definition lands in the list for its own
            // placement mode.
            MODE_CACHE.get(definition.worldgen().placement()).add(definition);
        }
    }

    public static List<PlantDefinition> getForMode(PlantPlacementMode mode) {
        // Returns the cached list itself, not a copy; a mode missing from the map gives an
        // immutable empty list.
        return MODE_CACHE.getOrDefault(mode, List.of());
    }

    public static List<PlantDefinition> getForBiomeModeAndTypes(
            PlantPlacementMode mode,
            ResourceKey<Level> dimension,
            Holder<Biome> biomeHolder,
            Set<PlantType> allowedTypes) {
        ResourceLocation biomeId = biomeHolder.m_203543_().map(ResourceKey::m_135782_).orElse(null);
        // Biomes without a registry key all use the key segment unknown, so they share one cached
        // list.
        String biomeKey = biomeId == null ? "unknown" : biomeId.toString();
        // The key joins dimension, biome, mode name and the set's toString, e.g.
        // dim|biome|MODE|[A, B], so the set's iteration order is part of the key.
        String cacheKey = dimension.m_135782_() + "|" + biomeKey + "|" + mode.name() + "|" + allowedTypes;
        // computeIfAbsent builds each key's list once; later calls return that same list instance.
        return BIOME_CACHE.computeIfAbsent(cacheKey, ignored -> buildFilteredList(mode, dimension, biomeHolder, allowedTypes));
    }

    private static List<PlantDefinition> buildFilteredList(
            PlantPlacementMode mode,
            ResourceKey<Level> dimension,
            Holder<Biome> biomeHolder,
            Set<PlantType> allowedTypes) {
        List<PlantDefinition> result = new ArrayList<>();
        List<PlantDefinition> base = MODE_CACHE.getOrDefault(mode, List.of());
        // A HashSet copy gives constant-time type checks whatever set type the caller passed.
        Set<PlantType> allowed = new HashSet<>(allowedTypes);
        for (PlantDefinition definition : base) {
            if (!allowed.contains(definition.type())) {
                continue;
            }
            if (!matchesStaticFilters(definition, dimension, biomeHolder)) {
                continue;
            }
            result.add(definition);
        }
        return result;
    }

    private static boolean matchesStaticFilters(PlantDefinition definition, ResourceKey<Level> dimension, Holder<Biome> biomeHolder) {
        PlantWorldgenDefinition worldgen = definition.worldgen();
        if (!worldgen.enabled()) {
            return false;
        }

        // An empty dimension, biome or tag list means no restriction for that filter.
        if (!worldgen.dimensions().isEmpty()) {
            String dim = dimension.m_135782_().toString();
            if (!worldgen.dimensions().contains(dim)) {
                return false;
            }
        }

        // requireNaturalBiomes admits only the dimension Level.f_46428_.
        if (worldgen.requireNaturalBiomes() && !dimension.equals(Level.f_46428_)) {
            return false;
        }

        if (!worldgen.biomes().isEmpty()) {
            ResourceLocation biomeId = biomeHolder.m_203543_().map(ResourceKey::m_135782_).orElse(null);
            if (biomeId == null || !worldgen.biomes().contains(biomeId.toString())) {
                return false;
            }
        }

        if (!worldgen.biomeTags().isEmpty()) {
            boolean matchedAnyTag = false;
            // Tags are OR-ed: one matching tag is enough.
            for (String tagString : worldgen.biomeTags()) {
                TagKey<Biome> tag = TagKey.m_203882_(Registries.f_256952_, ResourceLocation.parse(tagString));
                if (biomeHolder.m_203656_(tag)) {
                    matchedAnyTag = true;
                    break;
                }
            }
            if (!matchedAnyTag) {
                return false;
            }
        }

        // Climate bounds are inclusive, so a value exactly at min or max passes; both temperature
        // and downfall must be in range.
        float temperature = biomeHolder.m_203334_().m_47554_();
        float downfall = biomeHolder.m_203334_().getModifiedClimateSettings().f_47683_();
        return !(temperature < worldgen.minTemperature() || temperature > worldgen.maxTemperature())
                && !(downfall < worldgen.minDownfall() || downfall > worldgen.maxDownfall());
    }
}
