/*
 * Groups the seed, crop and surface texture locations for one crop.
 */
package com.telrorio.verdancy.crop;

import net.minecraft.resources.ResourceLocation;

public record CropTextureSet(
        ResourceLocation seedTexture,
        ResourceLocation cropTexture,
        ResourceLocation surfaceTexture
) {
}
