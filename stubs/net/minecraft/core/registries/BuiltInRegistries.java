// Stand-in for Minecraft's BuiltInRegistries, written from the mod's calls; not the game's code.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.ForgeRegistry;

public final class BuiltInRegistries {
    public static final Registry<MobEffect> f_256974_ = new ForgeRegistry<>(Registries.MOB_EFFECT, MobEffect::bootstrap);

    private BuiltInRegistries() {
    }
}
