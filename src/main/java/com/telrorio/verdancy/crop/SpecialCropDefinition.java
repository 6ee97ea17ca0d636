/*
 * Immutable description of one special crop: its identity, kind, textures, growth, world
 * generation, placement block lists, size limits and item conversion recipe. The compact
 * constructor rejects a blank id and a missing kind, textures or growth. It replaces an absent
 * worldgen, block list or recipe with a disabled or empty value, so hasWorldgen and maxAge can
 * read these parts without null checks.
 */
package com.telrorio.verdancy.crop;

import com.telrorio.verdancy.recipe.ItemConversionRecipeDefinition;

import java.util.List;

public record SpecialCropDefinition(
    String id,
    String displayName,
    CropKind kind,
    CropTextureSet textures,
    CropGrowthDefinition growth,
    CropWorldgenDefinition worldgen,
    List<String> allowedGroundBlocks,
    List<String> allowedSurfaceBlocks,
    int maxTallHeight,
    int fruitSearchRadius,
    ItemConversionRecipeDefinition recipe
) {

    public SpecialCropDefinition {
        if (id == null || id.isBlank()) throw new IllegalArgumentException("id must not be blank");
        if (kind == null) throw new IllegalArgumentException("kind must not be null");
        if (textures == null) throw new IllegalArgumentException("textures must not be null");
        if (growth == null) throw new IllegalArgumentException("growth must not be null");

        // Lists given here are stored as they are, not copied; the loader passes List.copyOf
        // results, so definitions built there cannot be changed later.
        worldgen = worldgen == null ? CropWorldgenDefinition.disabled() : worldgen;
        allowedGroundBlocks = allowedGroundBlocks == null ? List.of() : allowedGroundBlocks;
        allowedSurfaceBlocks = allowedSurfaceBlocks == null ? List.of() : allowedSurfaceBlocks;
        recipe = recipe == null ? ItemConversionRecipeDefinition.disabled() : recipe;
    }

    public boolean hasWorldgen() {
        return worldgen.enabled();
    }

    public int maxAge() {
        return growth.maxAge();
    }

    public boolean isTreeCrop() {
        return kind == CropKind.TREE_CROP;
    }

    public boolean isTallCrop() {
        return kind == CropKind.TALL_CROP;
    }

    public boolean isSurfaceCrop() {
        return kind == CropKind.SURFACE_CROP;
    }

    public boolean isGourdCrop() {
        return kind == CropKind.GOURD_CROP;
    }
}
