/*
 * Writes pack.mcmeta at the generated root with a fixed pack_format and description. It then
 * copies the classpath resource /logo.png to pack.png. When the resource is missing it logs a
 * warning and writes no icon, and the metadata is still written.
 */
package com.telrorio.verdancy.datagen;

import com.google.gson.JsonObject;
import com.telrorio.verdancy.Verdancy;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public final class GeneratedPackMetadataWriter {
    private GeneratedPackMetadataWriter() {
    }

    public static void writePackMetadata() throws IOException {
        JsonObject root = new JsonObject();

        JsonObject pack = new JsonObject();
        pack.addProperty("pack_format", 15);
        pack.addProperty("description", "generated assets");

        root.add("pack", pack);

        Path output = GeneratedAssetPaths.getRoot().resolve("pack.mcmeta");
        JsonUtil.writeJson(output, root);

        copyGeneratedPackIcon();

        Verdancy.LOGGER.info("[Verdancy] Wrote generated pack metadata: {}", output);
    }

    private static void copyGeneratedPackIcon() throws IOException {
        try (InputStream in = GeneratedPackMetadataWriter.class.getResourceAsStream("/logo.png")) {
            if (in == null) {
                Verdancy.LOGGER.warn("[Verdancy] No /logo.png found in main resources; generated pack will have no icon.");
                return;
            }

            Path output = GeneratedAssetPaths.getRoot().resolve("pack.png");
            // Creates the root directory if it is missing so the copy has a target.
            // REPLACE_EXISTING lets a rerun overwrite an existing icon.
            Files.createDirectories(output.getParent());
            Files.copy(in, output, StandardCopyOption.REPLACE_EXISTING);

            Verdancy.LOGGER.info("[Verdancy] Copied generated pack icon to {}", output);
        }
    }
}
