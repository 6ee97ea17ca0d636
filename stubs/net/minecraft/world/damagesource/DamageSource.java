// Stand-in for Minecraft's DamageSource, written from the mod's calls; not the game's code.
package net.minecraft.world.damagesource;

public record DamageSource(String type) {
}
