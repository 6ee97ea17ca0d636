/*
 * Runs one worldgen placement pass for the placement mode and plant types a subclass declares. It
 * resolves an origin for that mode and fetches the plants cached for the dimension and for the
 * biome at that resolved origin. It narrows those plants to candidates, then asks the patch placer
 * to place each candidate a bounded number of times. The pass succeeds if any candidate ends with
 * a nonzero placed count.
 */
package com.telrorio.verdancy.worldgen;

import com.mojang.serialization.Codec;
import com.telrorio.verdancy.plant.PlantDefinition;
import com.telrorio.verdancy.plant.PlantPlacementMode;
import com.telrorio.verdancy.plant.PlantType;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public abstract class AbstractVerdancyPlacementFeature extends Feature<NoneFeatureConfiguration> {
    private static final int MAX_FEATURE_TRIES = 6;
    private static final int MAX_TARGET_PLACEMENTS = 6;

    protected AbstractVerdancyPlacementFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    protected abstract PlantPlacementMode placementMode();
    protected abstract Set<PlantType> supportedTypes();

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        BlockPos baseOrigin = context.m_159777_();

        ServerLevel serverLevel = level.m_6018_();
        ResourceKey<Level> dimension = serverLevel.m_46472_();
        // Biome lookup uses this resolved origin, while candidate collection below is still given
        // the unresolved base origin.
        BlockPos resolvedOrigin = VerdancyWorldgenFeatureResolver.resolveOrigin(level, baseOrigin, placementMode());

        List<PlantDefinition> plants = PlantBiomeWorldgenCache.getForBiomeModeAndTypes(
                placementMode(),
                dimension,
                level.m_204166_(resolvedOrigin),
                supportedTypes()
        );
        if (plants.isEmpty()) {
            return false;
        }

        List<PlantDefinition> candidates = VerdancyWorldgenFeatureResolver.collectCandidates(
                plants,
                level,
                baseOrigin,
                random,
                placementMode()
        );
        if (candidates.isEmpty()) {
            return false;
        }

        boolean anyPlaced = false;
        for (PlantDefinition chosen : candidates) {
            // Patch size and tries are both clamped to 1..6; for example, patchSize 10 and tries 0
            // give a target of 6 and a single try.
            int targetPlacements = Math.min(MAX_TARGET_PLACEMENTS, Math.max(1, chosen.worldgen().patchSize()));
            int tries = Math.min(MAX_FEATURE_TRIES, Math.max(1, chosen.worldgen().tries()));
            int totalPlaced = 0;

            // The loop stops once the target is reached, but one patch can overshoot it because
            // the placer's whole count is added at once.
            for (int i = 0; i < tries && totalPlaced < targetPlacements; i++) {
                totalPlaced += PlantPatchPlacer.tryPlacePatch(level, resolvedOrigin, random, chosen);
            }
            if (totalPlaced > 0) {
                anyPlaced = true;
            }
        }

        return anyPlaced;
    }

    /**
     * Height helpers for subclasses; they differ only in the worldgen heightmap type they pass.
     */
    protected static int surfaceY(WorldGenLevel level, int x, int z) {
        return level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z);
    }

    protected static int oceanFloorY(WorldGenLevel level, int x, int z) {
        return level.m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
    }
}
