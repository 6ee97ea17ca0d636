/*
 * Static helpers that turn plant definitions into a shuffled list of candidates for a single
 * placement. collectCandidates first resolves the placement origin through resolveOrigin for the
 * given mode. It then keeps the definitions whose inclusive y range covers that origin, whose
 * location filters pass there and whose chance roll succeeds, and shuffles them.
 */
package com.telrorio.verdancy.worldgen;

import com.telrorio.verdancy.plant.PlantDefinition;
import com.telrorio.verdancy.plant.PlantPlacementMode;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.Heightmap;

public final class VerdancyWorldgenFeatureResolver {
    private VerdancyWorldgenFeatureResolver() {
    }

    /**
     * Returns a new list, possibly empty, and does not alter defs; one random draw is used for
     * each definition that passes the y and location checks, plus the draws of the shuffle.
     */
    public static List<PlantDefinition> collectCandidates(List<PlantDefinition> defs,
                                                         WorldGenLevel level,
                                                         BlockPos originPos,
                                                         RandomSource random,
                                                         PlantPlacementMode mode) {
        List<PlantDefinition> matching = new ArrayList<>();
        BlockPos placementOrigin = resolveOrigin(level, originPos, mode);
        int originY = placementOrigin.m_123342_();

        for (PlantDefinition definition : defs) {
            if (originY < definition.worldgen().minY() || originY > definition.worldgen().maxY()) {
                continue;
            }

            if (!PlantWorldgenMatcher.matchesLocationFilters(definition, level, placementOrigin)) {
                continue;
            }

            if (random.m_188501_() > definition.worldgen().chance()) {
                continue;
            }

            matching.add(definition);
        }

        // Shuffle so no definition is always tried first
        for (int i = matching.size() - 1; i > 0; i--) {
            int j = random.m_188503_(i + 1);
            PlantDefinition tmp = matching.get(i);
            matching.set(i, matching.get(j));
            matching.set(j, tmp);
        }

        return matching;
    }

    public static BlockPos resolveOrigin(WorldGenLevel level, BlockPos originPos, PlantPlacementMode mode) {
        int x = originPos.m_123341_();
        int z = originPos.m_123343_();
        // ON_GROUND uses the ground placement y; the two water modes share the y of the stable
        // surface origin; UNDERWATER uses one above the ocean-floor height, but never less than
        // one above level.m_141937_().
        int y = switch (mode) {
            case ON_GROUND -> PlantWorldgenSupport.getGroundPlacementY(level, x, z);
            case WATER_SURFACE, ABOVE_WATER -> PlantWorldgenSupport.resolveStableSurfaceOrigin(level, originPos).m_123342_();
            case UNDERWATER -> Math.max(level.m_141937_() + 1,
                    level.m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z) + 1);
        };
        // Only y depends on the mode; x and z stay those of originPos in every case, even when the
        // stable surface origin is used.
        return new BlockPos(x, y, z);
    }
}
