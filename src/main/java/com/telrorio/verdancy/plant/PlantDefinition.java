/*
 * Immutable description of one plant, validated on construction. The id must be non-blank, maxAge
 * non-negative, and textures, drops and worldgen non-null. A missing bush damage or recipe falls
 * back to its disabled form. The is* predicates each compare type with one PlantType, and
 * hasWorldgen defers to the worldgen settings.
 */
package com.telrorio.verdancy.plant;

import com.telrorio.verdancy.recipe.ItemConversionRecipeDefinition;

import java.util.List;

public record PlantDefinition(
        String id,
        String displayName,
        PlantType type,
        int maxAge,
        PlantTextureSet textures,
        List<PlantDropDefinition> drops,
        boolean walkable,
        PlantWorldgenDefinition worldgen,
        BushDamageDefinition bushDamage,
        ItemConversionRecipeDefinition recipe
) {
    public PlantDefinition {
        if (id == null || id.isBlank()) {
            throw new IllegalArgumentException("id must not be blank");
        }
        if (maxAge < 0) {
            throw new IllegalArgumentException("maxAge must not be negative");
        }
        if (textures == null) {
            throw new IllegalArgumentException("textures must not be null");
        }

        if (drops == null) {
            throw new IllegalArgumentException("drops must not be null");
        }

        if (worldgen == null) {
            throw new IllegalArgumentException("worldgen must not be null");
        }

        if (bushDamage == null) {
            bushDamage = BushDamageDefinition.disabled();
        }

        if (recipe == null) {
            recipe = ItemConversionRecipeDefinition.disabled();
        }
    }

    /**
     * type is never validated, so with a null type every is* predicate returns false.
     */
    public boolean isCrop() {
        return this.type == PlantType.CROP;
    }

    public boolean isGround() {
        return this.type == PlantType.GROUND;
    }

    public boolean isBushCrop() {
        return this.type == PlantType.BUSH_CROP;
    }

    public boolean isTall() {
        return this.type == PlantType.TALL;
    }

    public boolean isFloating() {
        return this.type == PlantType.FLOATING;
    }

    public boolean isFloatingCrop() {
        return this.type == PlantType.FLOATING_CROP;
    }

    public boolean isSubmerged() {
        return this.type == PlantType.SUBMERGED;
    }

    public boolean isEmergent() {
        return this.type == PlantType.EMERGENT;
    }

    public boolean isSubmergedCrop() {
        return this.type == PlantType.SUBMERGED_CROP;
    }

    /**
     * Cannot meet a null worldgen, because the constructor rejects one.
     */
    public boolean hasWorldgen() {
        return this.worldgen.enabled();
    }
}
