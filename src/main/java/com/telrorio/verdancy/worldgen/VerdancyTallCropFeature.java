/*
 * Grows one cluster of column-shaped tall crops around a feature origin. It finds the ground
 * placement y, looks up the biome there and gets tall-crop definitions from SpecialCropBiomeCache,
 * keeps those whose y range covers that height and whose chance roll passes, then picks one at
 * random and resolves its block through CropRegistry. Random positions within a clamped radius are
 * tested for fluid, replaceability, ground block and nearby water before a column of random height
 * is stacked upward. The call returns true once any column got at least one block.
 */
package com.telrorio.verdancy.worldgen;

import com.mojang.serialization.Codec;
import com.telrorio.verdancy.crop.CropKind;
import com.telrorio.verdancy.crop.CropRegistry;
import com.telrorio.verdancy.crop.RegisteredSpecialCrop;
import com.telrorio.verdancy.crop.SpecialCropDefinition;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.registries.ForgeRegistries;

public class VerdancyTallCropFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * Upper bounds on positions per try, outer tries and columns per call, which cap the work done
     * however large the configured values are.
     */
    private static final int MAX_ATTEMPTS = 12;
    private static final int MAX_FEATURE_TRIES = 3;
    private static final int MAX_TARGET_PLACEMENTS = 4;

    public VerdancyTallCropFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        ResourceKey<Level> dimension = level.m_6018_().m_46472_();
        RandomSource random = context.m_225041_();
        BlockPos origin = context.m_159777_();

        int y = PlantWorldgenSupport.getGroundPlacementY(level, origin.m_123341_(), origin.m_123343_());
        Holder<Biome> biome = level.m_204166_(new BlockPos(origin.m_123341_(), y, origin.m_123343_()));

        List<SpecialCropDefinition> defs = SpecialCropBiomeCache.get(CropKind.TALL_CROP, dimension, biome);
        if (defs.isEmpty()) {
            return false;
        }

        List<SpecialCropDefinition> matching = new ArrayList<>();
        for (SpecialCropDefinition definition : defs) {
            // Only the inclusive y range is checked here, not the wider filter set the surface
            // feature applies.
            if (y < definition.worldgen().minY() || y > definition.worldgen().maxY()) {
                continue;
            }
            if (random.m_188501_() > definition.worldgen().chance()) {
                continue;
            }
            matching.add(definition);
        }

        if (matching.isEmpty()) {
            return false;
        }

        // Exactly one definition is chosen per call, uniformly among those that passed, so a
        // cluster holds a single crop kind.
        SpecialCropDefinition definition = matching.get(random.m_188503_(matching.size()));
        RegisteredSpecialCrop registered = CropRegistry.get(definition.id());
        // A definition whose id has no registered crop ends the call with false; no other
        // candidate is tried.
        if (registered == null) {
            return false;
        }

        Block block = registered.block().get();
        int placed = 0;
        // For example, density 3, tries 5 and clusterRadius 1 give radius 2, target 3, attempts
        // min(12, max(9, 6)) = 9 and tries 3; density 10 gives target 4 and attempts min(12,
        // max(12, 20)) = 12.
        int clusterRadius = Math.min(5, Math.max(2, definition.worldgen().clusterRadius()));
        int targetPlacements = Math.min(MAX_TARGET_PLACEMENTS, Math.max(1, definition.worldgen().density()));
        int attempts = Math.min(MAX_ATTEMPTS, Math.max(targetPlacements * 3, definition.worldgen().density() * 2));
        int tries = Math.min(MAX_FEATURE_TRIES, Math.max(1, definition.worldgen().tries()));

        for (int featureTry = 0; featureTry < tries && placed < targetPlacements; featureTry++) {
            for (int i = 0; i < attempts && placed < targetPlacements; i++) {
                // The bound of clusterRadius * 2 + 1 minus clusterRadius centres the offset on the
                // origin, so radius 2 gives offsets from -2 to 2.
                int offsetX = random.m_188503_(clusterRadius * 2 + 1) - clusterRadius;
                int offsetZ = random.m_188503_(clusterRadius * 2 + 1) - clusterRadius;
                // Both coordinates go through the PlantWorldgenSupport clamp helpers, keyed on the
                // origin, before the ground y of that column is looked up.
                int attemptX = PlantWorldgenSupport.clampXToOriginChunk(origin, origin.m_123341_() + offsetX);
                int attemptZ = PlantWorldgenSupport.clampZToOriginChunk(origin, origin.m_123343_() + offsetZ);
                int surfaceY = PlantWorldgenSupport.getGroundPlacementY(level, attemptX, attemptZ);
                BlockPos base = new BlockPos(attemptX, surfaceY, attemptZ);
                BlockPos ground = base.m_7495_();

                // Both base and the block below it must pass this check; a rejected position still
                // uses up one of the attempts.
                if (!level.m_6425_(base).m_76178_() || !level.m_6425_(ground).m_76178_()) {
                    continue;
                }

                if (!level.m_8055_(base).m_247087_()) {
                    continue;
                }

                // The ground block's registry key is compared as a string, and an empty
                // allowedGroundBlocks list accepts any ground.
                String groundId = String.valueOf(ForgeRegistries.BLOCKS.getKey(level.m_8055_(ground).m_60734_()));
                if (!definition.allowedGroundBlocks().isEmpty() && !definition.allowedGroundBlocks().contains(groundId)) {
                    continue;
                }
                if (definition.worldgen().requireWaterAdjacent() && !SpecialCropWorldgenSupport.hasWaterAdjacent(level, ground)) {
                    continue;
                }

                // The height is minColumnHeight plus a draw bounded by the span plus one; with min
                // 2 and max 4 the draw has bound 3, giving 2 to 4.
                int height = definition.worldgen().minColumnHeight()
                        + random.m_188503_(definition.worldgen().maxColumnHeight() - definition.worldgen().minColumnHeight() + 1);
                int actuallyPlaced = 0;
                // Stacking stops at the first level that fails the fluid, replaceable or survival
                // check, so a column can be shorter than height; each survival check sees the
                // blocks already set below it.
                for (int h = 0; h < height; h++) {
                    BlockPos placePos = base.m_6630_(h);
                    BlockState state = block.m_49966_();
                    if (!level.m_6425_(placePos).m_76178_()) {
                        break;
                    }
                    if (!level.m_8055_(placePos).m_247087_()) {
                        break;
                    }
                    if (!state.m_60710_(level, placePos)) {
                        break;
                    }
                    level.m_7731_(placePos, state, 2);
                    actuallyPlaced++;
                }

                // A column counts toward targetPlacements even when only its bottom block was set.
                if (actuallyPlaced > 0) {
                    placed++;
                }
            }
        }

        return placed > 0;
    }
}
