/*
 * Gives every generated pack location as a path relative to the working directory: client assets
 * under assets/verdancy and server data under data/verdancy. Each call builds a fresh Path and
 * does not touch the disk.
 */
package com.telrorio.verdancy.datagen;

import java.nio.file.Path;

public final class GeneratedAssetPaths {
    private GeneratedAssetPaths() {
    }

    public static Path getRoot() {
        return Path.of("verdancy_generated");
    }

    public static Path getLegacyNestedRoot() {
        // Resolves to run/verdancy_generated. The bootstrap deletes it as well as the main root.
        return Path.of("run", "verdancy_generated");
    }

    public static Path getAssetsRoot() {
        return getRoot().resolve("assets").resolve("verdancy");
    }

    public static Path getDataRoot() {
        return getRoot().resolve("data").resolve("verdancy");
    }

    public static Path getBlockstatesDir() {
        return getAssetsRoot().resolve("blockstates");
    }

    public static Path getBlockModelsDir() {
        return getAssetsRoot().resolve("models").resolve("block");
    }

    public static Path getItemModelsDir() {
        return getAssetsRoot().resolve("models").resolve("item");
    }

    public static Path getLangDir() {
        return getAssetsRoot().resolve("lang");
    }

    public static Path getBlockLootTablesDir() {
        // For example, a block loot table ends up under
        // verdancy_generated/data/verdancy/loot_tables/blocks.
        return getDataRoot().resolve("loot_tables").resolve("blocks");
    }

    public static Path getRecipesDir() {
        return getDataRoot().resolve("recipes");
    }

    public static Path getConfiguredFeaturesDir() {
        return getDataRoot().resolve("worldgen").resolve("configured_feature");
    }

    public static Path getPlacedFeaturesDir() {
        return getDataRoot().resolve("worldgen").resolve("placed_feature");
    }

    public static Path getBiomeModifiersDir() {
        // Biome modifiers sit in a "forge" folder inside the mod's own namespace.
        return getDataRoot().resolve("forge").resolve("biome_modifier");
    }
}
