// Stand-in for Minecraft's EntityType, written from the mod's calls; not the game's code.
package net.minecraft.world.entity;

import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.TagKey;

public final class EntityType<T extends Entity> {
    public static final EntityType<Entity> f_20452_ = new EntityType<>("fox");
    public static final EntityType<Entity> BEE = new EntityType<>("bee");
    public static final EntityType<Entity> PLAYER = new EntityType<>("player");

    static {
        // Tag members are bound here in code, where the game loads them from data packs.
        EntityTypeTags.f_13122_.add(BEE);
    }

    private final String id;

    private EntityType(String id) {
        this.id = id;
    }

    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return tag.contains(this);
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
