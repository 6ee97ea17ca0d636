// Stand-in for Minecraft's PackSource, written from the mod's calls; not the game's code.
package net.minecraft.server.packs.repository;

public record PackSource(String name) {
    public static final PackSource f_10527_ = new PackSource("default");
}
