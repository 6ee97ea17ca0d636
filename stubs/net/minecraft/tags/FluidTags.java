// Stand-in for Minecraft's FluidTags, written from the mod's calls; not the game's code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    /** #minecraft:water; Fluids binds the water fluid to it. */
    public static final TagKey<Fluid> f_13131_ = TagKey.m_203882_(Registries.FLUID, new ResourceLocation("minecraft", "water"));

    private FluidTags() {
    }
}
