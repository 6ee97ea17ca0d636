// Stand-in for Minecraft's Pack, written from the mod's calls; not the game's code.
package net.minecraft.server.packs.repository;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;

/**
 * A pack offered to the game, described by the pack.mcmeta in its root.
 */
public final class Pack {
    private final String id;
    private final Component title;
    private final String description;
    private final PathPackResources resources;
    private final PackType type;

    private Pack(String id, Component title, String description, PathPackResources resources, PackType type) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.resources = resources;
        this.type = type;
    }

    /**
     * Reads pack.mcmeta: its "pack" object must hold a "pack_format" number and a "description".
     * Answers null, as the game does, when the file is missing or unreadable.
     */
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources,
                                 PackType type, Position position, PackSource source) {
        // The required, position and source arguments are ignored here, while the game's Pack
        // keeps them.
        PathPackResources opened = resources.open(id);
        try {
            String text = Files.readString(opened.root().resolve("pack.mcmeta"), StandardCharsets.UTF_8);
            JsonObject pack = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("pack");
            pack.get("pack_format").getAsInt();
            return new Pack(id, title, pack.get("description").getAsString(), opened, type);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public Component getTitle() {
        return title;
    }

    public String description() {
        return description;
    }

    public PathPackResources resources() {
        return resources;
    }

    public PackType type() {
        return type;
    }

    @FunctionalInterface
    public interface ResourcesSupplier {
        PathPackResources open(String id);
    }

    public enum Position {
        TOP,
        BOTTOM
    }
}
