// Stand-in for Minecraft's MobEffectInstance, written from the mod's calls; not the game's code.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect effect, int duration, int amplifier) {
}
