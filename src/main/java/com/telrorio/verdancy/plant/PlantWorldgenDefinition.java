/*
 * Describes where and how often a plant is placed in world generation: biome, dimension, height,
 * water-depth, support-block and climate filters, plus patch size, tries and chance. The compact
 * constructor turns null lists into empty ones and rejects inconsistent numbers. disabled() builds
 * a switched-off instance that still passes those checks.
 */
package com.telrorio.verdancy.plant;

import java.util.List;

public record PlantWorldgenDefinition(
        boolean enabled,
        List<String> biomes,
        List<String> biomeTags,
        List<String> dimensions,
        int patchSize,
        int tries,
        float chance,
        int clusterRadius,
        int minY,
        int maxY,
        int minWaterDepth,
        int maxWaterDepth,
        PlantPlacementMode placement,
        List<String> allowedSupportBlocks,
        List<String> forbiddenSupportBlocks,
        boolean requireSkyAccess,
        boolean requireNaturalBiomes,
        boolean requireShoreProximity,
        float minTemperature,
        float maxTemperature,
        float minDownfall,
        float maxDownfall
) {
    /**
     * Validation runs whatever enabled says, so even a disabled definition needs patchSize and
     * tries of at least 1, a chance between 0 and 1, and ordered ranges. Equal bounds such as minY
     * == maxY pass. Temperature and downfall are checked only for order, not against any fixed
     * range.
     */
    public PlantWorldgenDefinition {
        if (biomes == null) {
            biomes = List.of();
        }

        if (biomeTags == null) {
            biomeTags = List.of();
        }

        if (dimensions == null) {
            dimensions = List.of();
        }

        if (allowedSupportBlocks == null) {
            allowedSupportBlocks = List.of();
        }

        if (forbiddenSupportBlocks == null) {
            forbiddenSupportBlocks = List.of();
        }

        if (patchSize < 1) {
            throw new IllegalArgumentException("patchSize must be at least 1");
        }

        if (tries < 1) {
            throw new IllegalArgumentException("tries must be at least 1");
        }

        if (chance < 0.0F || chance > 1.0F) {
            throw new IllegalArgumentException("chance must be between 0 and 1");
        }

        if (clusterRadius < 0) {
            throw new IllegalArgumentException("clusterRadius must be >= 0");
        }

        if (maxY < minY) {
            throw new IllegalArgumentException("maxY must be >= minY");
        }

        // The minimum depth must be 0 or more and the maximum may equal it: 0..0 passes, while
        // 2..1 or -1..3 throws.
        if (minWaterDepth < 0 || maxWaterDepth < minWaterDepth) {
            throw new IllegalArgumentException("invalid water depth range");
        }

        if (placement == null) {
            throw new IllegalArgumentException("placement must not be null");
        }

        if (minTemperature > maxTemperature) {
            throw new IllegalArgumentException("minTemperature must be <= maxTemperature");
        }

        if (minDownfall > maxDownfall) {
            throw new IllegalArgumentException("minDownfall must be <= maxDownfall");
        }
    }

    /**
     * Every value stays inside the constructor's rules (patchSize 1, tries 1, chance 0, ordered
     * ranges), so building this never throws; enabled is false.
     */
    public static PlantWorldgenDefinition disabled() {
        return new PlantWorldgenDefinition(
                false,
                List.of(),
                List.of(),
                List.of(),
                1,
                1,
                0.0F,
                0,
                -64, 320,
                0, 64,
                PlantPlacementMode.ON_GROUND,
                List.of(),
                List.of(),
                false,
                false,
                false,
                0.0F, 2.0F,
                0.0F, 1.0F
        );
    }
}
