/*
 * Generates gourd crops for one feature origin. It samples the biome at the surface of the origin
 * column and gets the gourd definitions for that dimension and biome from SpecialCropBiomeCache.
 * It keeps the definitions that pass the filters and a chance roll, shuffles them, and gives each
 * a few calls to SpecialCropPlacementHelper.tryPlaceGourdCropPatch with placement on and force
 * off. It returns true when any definition placed at least one gourd.
 */
package com.telrorio.verdancy.worldgen;

import com.mojang.serialization.Codec;
import com.telrorio.verdancy.crop.CropKind;
import com.telrorio.verdancy.crop.SpecialCropDefinition;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class VerdancyGourdCropFeature extends Feature<NoneFeatureConfiguration> {
    public VerdancyGourdCropFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        ServerLevel serverLevel = level.m_6018_();
        ResourceKey<Level> dimension = serverLevel.m_46472_();
        RandomSource random = context.m_225041_();
        BlockPos origin = context.m_159777_();
        int surfaceY = level.m_6924_(
                Heightmap.Types.WORLD_SURFACE_WG,
                origin.m_123341_(),
                origin.m_123343_()
        );

        // The biome is read at the surface height rather than at the origin's own y, and the same
        // surfaceY drives the height filter below.
        Holder<Biome> biome = level.m_204166_(
                new BlockPos(origin.m_123341_(), surfaceY, origin.m_123343_())
        );

        List<SpecialCropDefinition> all = SpecialCropBiomeCache.get(
                CropKind.GOURD_CROP,
                dimension,
                biome
        );

        if (all.isEmpty()) {
            return false;
        }

        List<SpecialCropDefinition> candidates = new ArrayList<>();

        for (SpecialCropDefinition definition : all) {
            if (!SpecialCropWorldgenSupport.matchesFilters(definition, biome, dimension, surfaceY)) {
                continue;
            }

            // A draw above chance drops the definition; each definition rolls on its own, so
            // several can generate at the same origin.
            if (random.m_188501_() > definition.worldgen().chance()) {
                continue;
            }

            candidates.add(definition);
        }

        if (candidates.isEmpty()) {
            return false;
        }

        // Shuffle so no definition is always placed first.
        for (int i = candidates.size() - 1; i > 0; i--) {
            int swap = random.m_188503_(i + 1);
            SpecialCropDefinition tmp = candidates.get(i);
            candidates.set(i, candidates.get(swap));
            candidates.set(swap, tmp);
        }

        boolean anyPlaced = false;

        for (SpecialCropDefinition chosen : candidates) {
            // Tries are clamped to 1..6: tries 0 gives 1 and 10 gives 6.
            int featureTries = Math.min(6, Math.max(1, chosen.worldgen().tries()));
            int placed = 0;

            // Stops early once the running total reaches max(1, density). One call can return
            // several pairs, so the total can overshoot; for example, density 2 ends after a first
            // call that returns 3.
            for (int featureTry = 0; featureTry < featureTries && placed < Math.max(1, chosen.worldgen().density()); featureTry++) {
                placed += SpecialCropPlacementHelper.tryPlaceGourdCropPatch(
                        level,
                        origin,
                        random,
                        chosen,
                        true,
                        false
                );
            }

            if (placed > 0) {
                anyPlaced = true;
            }
        }

        return anyPlaced;
    }
}
