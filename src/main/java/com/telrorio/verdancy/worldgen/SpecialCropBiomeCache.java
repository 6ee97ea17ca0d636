/*
 * Memoizes, per crop kind, dimension and biome, the registry's worldgen special crops of that kind
 * that pass the static filters in SpecialCropWorldgenSupport. Each list is built on the first
 * request for its key and then shared.
 */
package com.telrorio.verdancy.worldgen;

import com.telrorio.verdancy.crop.CropKind;
import com.telrorio.verdancy.crop.CropRegistry;
import com.telrorio.verdancy.crop.SpecialCropDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public final class SpecialCropBiomeCache {
    /**
     * Concurrent, since worldgen threads fill it at the same time, but never cleared on its own;
     * clear must be called after the crop registry changes.
     */
    private static final Map<String, List<SpecialCropDefinition>> CACHE = new ConcurrentHashMap<>();

    private SpecialCropBiomeCache() {
    }

    public static void clear() {
        CACHE.clear();
    }

    public static List<SpecialCropDefinition> get(
            CropKind kind,
            ResourceKey<Level> dimension,
            Holder<Biome> biome) {
        // Keys look like KIND|dimension|biome, with unknown for a biome without a key, so all such
        // biomes of one kind and dimension share a list.
        String key = kind.name()
                + "|" + dimension.m_135782_()
                + "|" + biome.m_203543_().map(k -> k.m_135782_().toString()).orElse("unknown");
        // Only the first call for a key builds the list; the biome holder passed on that call
        // decides the list for every later holder with the same key.
        return CACHE.computeIfAbsent(key, ignored -> build(kind, dimension, biome));
    }

    private static List<SpecialCropDefinition> build(
            CropKind kind,
            ResourceKey<Level> dimension,
            Holder<Biome> biome) {
        List<SpecialCropDefinition> result = new ArrayList<>();
        for (SpecialCropDefinition definition : CropRegistry.getWorldgen()) {
            if (definition.kind() != kind) {
                continue;
            }
            if (!SpecialCropWorldgenSupport.matchesStaticFilters(definition, biome, dimension)) {
                continue;
            }
            result.add(definition);
        }
        return result;
    }
}
