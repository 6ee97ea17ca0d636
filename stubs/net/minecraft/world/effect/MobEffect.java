// Stand-in for Minecraft's MobEffect, written from the mod's calls; not the game's code.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

public class MobEffect {
    /**
     * Registers the game's effects that the example configs name (poison); MobEffect has no default entry.
     */
    public static MobEffect bootstrap() {
        ForgeRegistry<MobEffect> registry = (ForgeRegistry<MobEffect>) BuiltInRegistries.f_256974_;
        registry.register(new ResourceLocation("minecraft", "poison"), new MobEffect());
        return null;
    }

    @Override
    public String toString() {
        return String.valueOf(((ForgeRegistry<MobEffect>) BuiltInRegistries.f_256974_).getKey(this));
    }
}
