// Stand-in for Minecraft's BlockTags, written from the mod's calls; not the game's code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    /** #minecraft:dirt; its members are bound where Blocks registers them. */
    public static final TagKey<Block> f_144274_ = TagKey.m_203882_(Registries.BLOCK, new ResourceLocation("minecraft", "dirt"));

    private BlockTags() {
    }
}
