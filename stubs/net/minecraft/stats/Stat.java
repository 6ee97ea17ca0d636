// Stand-in for Minecraft's Stat, written from the mod's calls; not the game's code.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
