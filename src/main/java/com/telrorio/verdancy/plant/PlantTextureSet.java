/*
 * Bundles a plant's seed texture, its crop stage textures, its lower and upper textures, and the
 * mode that maps crop age to a stage texture.
 */
package com.telrorio.verdancy.plant;

import net.minecraft.resources.ResourceLocation;

public record PlantTextureSet(
        ResourceLocation seedTexture,
        ResourceLocation[] cropStageTextures,
        ResourceLocation lowerTexture,
        ResourceLocation upperTexture,
        StageMappingMode stageMappingMode
) {
    /**
     * Only seedTexture and stageMappingMode are required. The crop array and the lower/upper pair
     * may be null, and textureCount, hasCropTextures and hasTallTextures treat null as absent.
     */
    public PlantTextureSet {
        if (seedTexture == null) {
            throw new IllegalArgumentException("seedTexture must not be null");
        }

        if (stageMappingMode == null) {
            throw new IllegalArgumentException("stageMappingMode must not be null");
        }
    }

    public int textureCount() {
        return cropStageTextures == null ? 0 : cropStageTextures.length;
    }

    public boolean hasCropTextures() {
        return cropStageTextures != null && cropStageTextures.length > 0;
    }

    /**
     * True only when both halves are set; a single half counts as none.
     */
    public boolean hasTallTextures() {
        return lowerTexture != null && upperTexture != null;
    }
}
