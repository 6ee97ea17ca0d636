// Stand-in for Minecraft's PackType, written from the mod's calls; not the game's code.
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES,
    SERVER_DATA
}
