/*
 * Decides whether a plant definition may generate at a place. matches applies the same enabled,
 * dimension, natural-biome, biome, tag and climate checks as the biome cache's static filter, and
 * adds an inclusive Y range check. matchesLocationFilters adds checks that must read the world
 * around a position.
 */
package com.telrorio.verdancy.worldgen;

import com.telrorio.verdancy.plant.PlantDefinition;
import com.telrorio.verdancy.plant.PlantWorldgenDefinition;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.Biome;

public final class PlantWorldgenMatcher {
    private PlantWorldgenMatcher() {
    }

    public static boolean matches(
            PlantDefinition definition,
            ResourceKey<Level> dimensionKey,
            Holder<Biome> biomeHolder,
            int y) {
        PlantWorldgenDefinition worldgen = definition.worldgen();
        if (!worldgen.enabled()) {
            return false;
        }

        if (!worldgen.dimensions().isEmpty()) {
            String dim = dimensionKey.m_135782_().toString();
            if (!worldgen.dimensions().contains(dim)) {
                return false;
            }
        }

        if (worldgen.requireNaturalBiomes() && !dimensionKey.equals(Level.f_46428_)) {
            return false;
        }

        // Bounds are inclusive: with minY 0 and maxY 64, y 0 and y 64 both pass while y 65 fails.
        if (y < worldgen.minY() || y > worldgen.maxY()) {
            return false;
        }

        if (!worldgen.biomes().isEmpty()) {
            // A biome holder without a key fails any non-empty biome list.
            ResourceLocation biomeId = biomeHolder.m_203543_().map(ResourceKey::m_135782_).orElse(null);
            if (biomeId == null || !worldgen.biomes().contains(biomeId.toString())) {
                return false;
            }
        }

        if (!worldgen.biomeTags().isEmpty()) {
            boolean matchedAnyTag = false;
            for (String tagString : worldgen.biomeTags()) {
                // Each tag string is parsed again on every call; a match on any one tag is enough.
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

        // A NaN temperature or downfall passes, since every comparison with NaN is false.
        float temperature = biomeHolder.m_203334_().m_47554_();
        float downfall = biomeHolder.m_203334_().getModifiedClimateSettings().f_47683_();
        return !(temperature < worldgen.minTemperature() || temperature > worldgen.maxTemperature())
                && !(downfall < worldgen.minDownfall() || downfall > worldgen.maxDownfall());
    }

    public static boolean matchesLocationFilters(PlantDefinition definition, LevelAccessor level, BlockPos pos) {
        PlantWorldgenDefinition worldgen = definition.worldgen();
        // Shore proximity uses a fixed radius of 3, which is the 7 by 7 square around pos without
        // its centre.
        if (worldgen.requireShoreProximity() && !PlantWorldgenSupport.isNearShore(level, pos, 3)) {
            return false;
        }
        return true;
    }
}
