package com.telrorio.verdancy.datagen;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class JsonUtil {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private JsonUtil() {
    }

    /**
     * Creates the parent folders and writes the element as pretty-printed UTF-8 JSON, replacing
     * any file already there.
     */
    public static void writeJson(Path path, JsonElement element) throws IOException {
        // Made absolute first, because a bare relative name like "a.json" has no parent of its
        // own.
        Path parent = path.toAbsolutePath().getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        Files.writeString(path, GSON.toJson(element), StandardCharsets.UTF_8);
    }
}
