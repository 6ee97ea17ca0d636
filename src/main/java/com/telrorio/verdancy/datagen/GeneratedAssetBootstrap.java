/*
 * Rebuilds the generated pack from scratch. It deletes the output root, plus the nested root when
 * it is a different path, then runs the metadata, language, plant, special crop, recipe and
 * worldgen generators in a fixed order. Any exception is caught and logged rather than rethrown. A
 * failure therefore stops the remaining generators and leaves a partly written pack.
 */
package com.telrorio.verdancy.datagen;

import com.telrorio.verdancy.Verdancy;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

public final class GeneratedAssetBootstrap {
    private GeneratedAssetBootstrap() {
    }

    public static void run() {
        try {
            Verdancy.LOGGER.info("[Verdancy] Running generated asset bootstrap...");

            // Cleaning first means files from earlier runs, such as recipes for definitions
            // removed since, do not survive.
            cleanGeneratedRoots();
            GeneratedPackMetadataWriter.writePackMetadata();

            GeneratedLangGenerator.generateEnUs();

            PlantAssetGenerator.generateAll();
            PlantLootTableGenerator.generateAll();

            SpecialCropAssetGenerator.generateAll();
            SpecialCropLootTableGenerator.generateAll();

            ConfiguredRecipeGenerator.generateAll();

            GeneratedWorldgenGenerator.generateAll();

            Verdancy.LOGGER.info("[Verdancy] Generated asset bootstrap completed at {}", GeneratedAssetPaths.getRoot().toAbsolutePath());
        } catch (Exception e) {
            Verdancy.LOGGER.error("[Verdancy] Generated asset bootstrap failed.", e);
        }
    }

    private static void cleanGeneratedRoots() throws IOException {
        deleteDirectoryIfExists(GeneratedAssetPaths.getRoot());

        Path legacyRoot = GeneratedAssetPaths.getLegacyNestedRoot();
        // The nested root is deleted only when its normalized path text differs from the main
        // root's; this compares paths, not files on disk.
        if (!legacyRoot.normalize().equals(GeneratedAssetPaths.getRoot().normalize())) {
            deleteDirectoryIfExists(legacyRoot);
        }
    }

    private static void deleteDirectoryIfExists(Path root) throws IOException {
        if (!Files.exists(root)) {
            return;
        }

        Verdancy.LOGGER.info("[Verdancy] Deleting stale generated pack directory {}", root.toAbsolutePath());

        try (Stream<Path> walk = Files.walk(root)) {
            // Reverse lexicographic order puts each path before its parent directory, so every
            // directory is already empty when it is deleted.
            walk.sorted(Comparator.reverseOrder())
                    .forEach(path -> {
                        try {
                            Files.deleteIfExists(path);
                        } catch (IOException e) {
                            // The lambda cannot throw a checked exception, so the IOException is
                            // wrapped here and unwrapped below, and callers see the original
                            // IOException.
                            throw new RuntimeException("Failed to delete stale generated path: " + path, e);
                        }
                    });
        } catch (RuntimeException e) {
            if (e.getCause() instanceof IOException io) {
                throw io;
            }
            throw e;
        }
    }
}
