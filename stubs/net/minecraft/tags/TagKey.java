// Stand-in for Minecraft's TagKey, written from the mod's calls; not the game's code.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Tag keys are interned, so a key the mod builds from a string is the very key the stand-in's
 * content was bound to. Block, fluid and entity tags keep their members here.
 */
public final class TagKey<T> {
    private static final Map<String, TagKey<?>> KEYS = new ConcurrentHashMap<>();

    private final String name;
    /**
     * Members live on the key here; the game's TagKey holds none, its registry holders carry tags.
     */
    private final Set<Object> members = ConcurrentHashMap.newKeySet();

    private TagKey(String name) {
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        String name = registry.m_135782_() + " / " + location;
        return (TagKey<T>) KEYS.computeIfAbsent(name, TagKey::new);
    }

    public void add(T member) {
        members.add(member);
    }

    public boolean contains(Object member) {
        return members.contains(member);
    }

    @Override
    public String toString() {
        return "TagKey[" + name + "]";
    }
}
