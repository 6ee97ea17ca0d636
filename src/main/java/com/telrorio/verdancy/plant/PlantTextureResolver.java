/*
 * Maps a plant's crop age to one of its crop stage textures, picking the index by the texture
 * set's stage mapping mode, and can log the whole age-to-texture table. resolveCropTexture and
 * logTextureMapping both go through resolveTextureIndex, which validates age and texture count
 * before handing off to one mode helper.
 */
package com.telrorio.verdancy.plant;

import com.telrorio.verdancy.Verdancy;

import net.minecraft.resources.ResourceLocation;

public final class PlantTextureResolver {

    private PlantTextureResolver() {
    }

    /**
     * Throws for a negative age or a set with no crop textures; a null array counts as zero.
     * maxAge is not checked here, so ages above it reach the helpers.
     */
    public static int resolveTextureIndex(PlantDefinition plant, int cropAge) {
        if (cropAge < 0) {
            throw new IllegalArgumentException("cropAge must be >= 0");
        }

        int maxAge = plant.maxAge();
        PlantTextureSet textures = plant.textures();
        int textureCount = textures.textureCount();

        if (textureCount <= 0) {
            throw new IllegalStateException("Plant has no crop textures: " + plant.id());
        }

        return switch (textures.stageMappingMode()) {
            case DIRECT -> resolveDirect(plant, cropAge, textureCount);
            case CLAMP -> resolveClamp(cropAge, textureCount);
            case SCALE -> resolveScale(cropAge, maxAge, textureCount);
            case FINAL_STAGE_RESERVED -> resolveFinalStageReserved(cropAge, maxAge, textureCount);
        };
    }

    public static ResourceLocation resolveCropTexture(PlantDefinition plant, int cropAge) {
        int textureIndex = resolveTextureIndex(plant, cropAge);
        return plant.textures().cropStageTextures()[textureIndex];
    }

    /**
     * The index equals the age. With 4 textures, an age of 4 or more throws instead of clamping.
     */
    private static int resolveDirect(PlantDefinition plant, int cropAge, int textureCount) {
        if (cropAge >= textureCount) {
            throw new IllegalStateException(
                    "DIRECT stage mapping requires at least maxAge + 1 textures. " +
                            "Plant '" + plant.id() + "' has cropAge=" + cropAge +
                            " but only " + textureCount + " textures."
            );
        }

        return cropAge;
    }

    /**
     * With 4 textures, ages 0 to 3 map to themselves and any higher age maps to 3.
     */
    private static int resolveClamp(int cropAge, int textureCount) {
        return Math.min(cropAge, textureCount - 1);
    }

    /**
     * Spreads ages over all textures. With maxAge 7 and 4 textures, age 5 gives floor(5/7*3) = 2
     * and age 7 gives 3; an age of 10 gives 4, which is capped to 3.
     */
    private static int resolveScale(int cropAge, int maxAge, int textureCount) {
        if (textureCount == 1 || maxAge <= 0) {
            return 0;
        }

        double progress = (double) cropAge / maxAge;
        int index = (int) Math.floor(progress * (textureCount - 1));

        if (index < 0) {
            return 0;
        }

        if (index >= textureCount) {
            return textureCount - 1;
        }

        return index;
    }

    /**
     * Reserves the last texture for full growth. With maxAge 7 and 4 textures, ages 0 to 6 share
     * indexes 0 to 2 (age 6 gives floor(6/7*3) = 2), and age 7 or more gives 3.
     */
    private static int resolveFinalStageReserved(int cropAge, int maxAge, int textureCount) {
        if (textureCount == 1 || maxAge <= 0) {
            return 0;
        }

        if (cropAge >= maxAge) {
            return textureCount - 1;
        }

        int nonFinalTextures = textureCount - 1;

        if (nonFinalTextures <= 0) {
            return 0;
        }

        double progress = (double) cropAge / maxAge;
        int index = (int) Math.floor(progress * nonFinalTextures);

        if (index >= nonFinalTextures) {
            index = nonFinalTextures - 1;
        }

        if (index < 0) {
            index = 0;
        }

        return index;
    }

    /**
     * Logs one line per age from 0 to maxAge. It throws on the same inputs as resolveTextureIndex,
     * for example a DIRECT set with fewer than maxAge + 1 textures.
     */
    public static void logTextureMapping(PlantDefinition plant) {
        Verdancy.LOGGER.info("[Verdancy] Texture mapping for plant '{}':", plant.id());

        for (int age = 0; age <= plant.maxAge(); age++) {
            int index = resolveTextureIndex(plant, age);
            ResourceLocation texture = resolveCropTexture(plant, age);

            Verdancy.LOGGER.info(
                    "[Verdancy]   age={} -> textureIndex={} -> {}",
                    age,
                    index,
                    texture
            );
        }
    }
}
