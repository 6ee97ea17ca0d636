/*
 * Gson fills this JSON model from a crop file's worldgen object, and its field initializers supply
 * defaults for absent keys. convert clamps the values and copies them into a
 * CropWorldgenDefinition only when enabled is true.
 */
package com.telrorio.verdancy.crop.config;

import java.util.List;

public class RawCropWorldgenDefinition {
    public boolean enabled;
    public List<String> biomes;
    public List<String> biomeTags;
    public List<String> dimensions;
    public int tries = 1;
    public float chance = 0.1f;
    public int clusterRadius = 2;
    public int density = 8;

    /**
     * Extreme int bounds by default, so no height limit applies unless configured; convert does
     * not clamp these values.
     */
    public int minY = Integer.MIN_VALUE;
    public int maxY = Integer.MAX_VALUE;
    public boolean requireSkyAccess = false;

    public List<String> supportBlocks;
    public List<String> canopyLeafBlocks;
    public int canopySearchHeight = 4;
    public int canopyGapMin = 0;
    public int canopyGapMax = 3;

    public List<String> attachmentBlocks;
    public boolean requireWaterAdjacent = false;
    public int minColumnHeight = 1;
    public int maxColumnHeight = 1;
}
