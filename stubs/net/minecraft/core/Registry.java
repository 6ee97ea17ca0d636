// Stand-in for Minecraft's Registry, written from the mod's calls; not the game's code.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    T m_7745_(ResourceLocation id);
}
