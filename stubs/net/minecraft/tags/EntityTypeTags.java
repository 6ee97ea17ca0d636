// Stand-in for Minecraft's EntityTypeTags, written from the mod's calls; not the game's code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class EntityTypeTags {
    /** #minecraft:beehive_inhabitors; EntityType binds the bee to it. */
    public static final TagKey<EntityType<?>> f_13122_ = TagKey.m_203882_(Registries.ENTITY_TYPE, new ResourceLocation("minecraft", "beehive_inhabitors"));

    private EntityTypeTags() {
    }
}
