// Stand-in for Minecraft's PathPackResources, written from the mod's calls; not the game's code.
package net.minecraft.server.packs;

import java.nio.file.Path;

/**
 * A pack read from a folder on disk.
 */
public final class PathPackResources {
    private final String name;
    private final Path root;

    public PathPackResources(String name, Path root, boolean isBuiltin) {
        this.name = name;
        this.root = root;
    }

    public String packId() {
        return name;
    }

    public Path root() {
        return root;
    }
}
