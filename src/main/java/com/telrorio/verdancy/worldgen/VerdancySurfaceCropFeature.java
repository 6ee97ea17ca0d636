/*
 * Places surface crop patches during world generation: it reads the world-generation surface
 * height at the origin column, looks up the biome there and asks SpecialCropBiomeCache for the
 * surface-crop definitions of that dimension and biome. Each definition must pass the
 * SpecialCropWorldgenSupport filters and its own chance roll. The survivors are shuffled, and each
 * then gets a bounded number of patch attempts through SpecialCropPlacementHelper. The result is
 * true when any definition placed at least one crop.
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
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class VerdancySurfaceCropFeature extends Feature<NoneFeatureConfiguration> {
    public VerdancySurfaceCropFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        ResourceKey<Level> dimension = level.m_6018_().m_46472_();
        RandomSource random = context.m_225041_();
        BlockPos origin = context.m_159777_();

        // The biome lookup and every filter below are judged at this single surface y of the
        // origin column.
        int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, origin.m_123341_(), origin.m_123343_());
        Holder<Biome> biome = level.m_204166_(new BlockPos(origin.m_123341_(), y, origin.m_123343_()));

        List<SpecialCropDefinition> defs = SpecialCropBiomeCache.get(CropKind.SURFACE_CROP, dimension, biome);

        // With no definitions for this biome and dimension there is nothing to try, so the call
        // reports no placement before drawing any random values.
        if (defs.isEmpty()) {
            return false;
        }

        List<SpecialCropDefinition> matching = new ArrayList<>();

        for (SpecialCropDefinition definition : defs) {
            if (!SpecialCropWorldgenSupport.matchesFilters(definition, biome, dimension, y)) {
                continue;
            }

            // Each definition gets its own independent draw, so several can pass at once, and all
            // of them are tried below rather than only one.
            if (random.m_188501_() > definition.worldgen().chance()) {
                continue;
            }

            matching.add(definition);
        }

        if (matching.isEmpty()) {
            return false;
        }

        // Shuffle so no definition is always tried first
        for (int i = matching.size() - 1; i > 0; i--) {
            int j = random.m_188503_(i + 1);
            SpecialCropDefinition tmp = matching.get(i);
            matching.set(i, matching.get(j));
            matching.set(j, tmp);
        }

        boolean placedAny = false;
        for (SpecialCropDefinition definition : matching) {
            // tries is clamped to 1..6: a configured 0 or negative value still gives one attempt,
            // and a configured 10 becomes 6.
            int tries = Math.min(6, Math.max(1, definition.worldgen().tries()));
            int placed = 0;
            // Stops early once the crops placed reach density, itself raised to at least 1.
            for (int i = 0; i < tries && placed < Math.max(1, definition.worldgen().density()); i++) {
                // The helper's return value is added as a count, so a single call can bring placed
                // up to density and end the loop early; the two boolean flags are always passed as
                // true and false here.
                placed += SpecialCropPlacementHelper.tryPlaceSurfaceCropPatch(
                        level,
                        origin,
                        random,
                        definition,
                        true,
                        false
                );
            }
            // placedAny becomes true once any one definition placed something, whatever happened
            // with the others.
            if (placed > 0) {
                placedAny = true;
            }
        }

        return placedAny;
    }
}
