/*
 * Thin facade that delegates to PlantBiomeWorldgenCache: rebuild resets both of its maps, and get
 * returns the per-mode list without biome filtering.
 */
package com.telrorio.verdancy.worldgen;

import com.telrorio.verdancy.plant.PlantDefinition;
import com.telrorio.verdancy.plant.PlantPlacementMode;

import java.util.List;

public final class PlantWorldgenCache {
    private PlantWorldgenCache() {
    }

    public static void rebuild() {
        PlantBiomeWorldgenCache.rebuild();
    }

    public static List<PlantDefinition> get(PlantPlacementMode mode) {
        return PlantBiomeWorldgenCache.getForMode(mode);
    }
}
