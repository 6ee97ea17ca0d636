// Stand-in for Minecraft's PathPackResources, written from the mod's calls; not the game's code.
package net.minecraft.server.packs;

import java.nio.file.Path;

/**
 * A pack read from a folder on disk.
 */
public final class PathPackResources {
    private final Path root;

    public PathPackResources(String name, Path root, boolean isBuiltin) {
        this.root = root;
    }

    public Path root() {
        return root;
    }
}
