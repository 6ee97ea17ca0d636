package com.telrorio.verdancy.recipe;

import java.util.List;

/**
 * Mutable form read from config; enabled defaults to false, so a recipe stays off unless it sets
 * enabled.
 */
public class RawItemConversionRecipeDefinition {
    public boolean enabled = false;

    // Optional.
    // Use a real item id like "minecraft:wheat_seeds".
    // If blank/missing, the runtime may infer the input from the owning crop/plant.
    public String inputItemId;

    // Optional, but enabled recipes should ideally define one or more outputs.
    // Use real item ids like "minecraft:dead_bush".
    public List<String> outputItemIds;
}
