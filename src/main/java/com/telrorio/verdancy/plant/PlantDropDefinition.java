/*
 * One drop entry for a plant. chance lies in 0 to 1, and 0 ≤ minCount ≤ maxCount, so minCount 2
 * with maxCount 2 means a fixed count of two.
 */
package com.telrorio.verdancy.plant;

import net.minecraft.resources.ResourceLocation;

public record PlantDropDefinition(
        ResourceLocation itemId,
        float chance,
        int minCount,
        int maxCount,
        boolean requiresMaturity
) {
    public PlantDropDefinition {
        if (chance < 0.0F || chance > 1.0F) {
            throw new IllegalArgumentException("chance must be between 0 and 1");
        }
        if (minCount < 0 || maxCount < minCount) {
            throw new IllegalArgumentException("invalid min/max counts");
        }
    }
}
