/*
 * Worldgen placement settings for one special crop: where it may appear (biomes, tags, dimensions,
 * Y range, support and attachment blocks), how often and how densely, and the canopy and column
 * limits.
 */
package com.telrorio.verdancy.crop;

import java.util.List;

public record CropWorldgenDefinition(
        boolean enabled,
        List<String> biomes,
        List<String> biomeTags,
        List<String> dimensions,
        int tries,
        float chance,
        int clusterRadius,
        int density,
        int minY,
        int maxY,
        boolean requireSkyAccess,
        List<String> supportBlocks,
        List<String> canopyLeafBlocks,
        int canopySearchHeight,
        int canopyGapMin,
        int canopyGapMax,
        List<String> attachmentBlocks,
        boolean requireWaterAdjacent,
        int minColumnHeight,
        int maxColumnHeight
) {
    /**
     * Besides enabled false and chance 0, every field has a usable value: every list is empty
     * rather than null, and the Y range spans Integer.MIN_VALUE to Integer.MAX_VALUE.
     */
    public static CropWorldgenDefinition disabled() {
        return new CropWorldgenDefinition(
                false,
                List.of(),
                List.of(),
                List.of(),
                1,
                0.0F,
                2,
                4,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE,
                false,
                List.of(),
                List.of(),
                4,
                0,
                3,
                List.of(),
                false,
                1,
                1
        );
    }
}
