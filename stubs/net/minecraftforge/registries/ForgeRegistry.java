// Stand-in for Forge's ForgeRegistry, written from the mod's calls; not Forge's code.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Entries by id, in registration order. The game's own entries are registered the first time the
 * registry is read; an unknown id answers the default entry (air for blocks and items), as the
 * game does.
 */
public final class ForgeRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Supplier<T> bootstrap;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private T defaultValue;
    private boolean loaded;

    /**
     * bootstrap loads the game's entries and answers the default entry, or null for none.
     */
    public ForgeRegistry(ResourceKey<? extends Registry<T>> key, Supplier<T> bootstrap) {
        this.key = key;
        this.bootstrap = bootstrap;
    }

    public ResourceKey<? extends Registry<T>> getRegistryKey() {
        return key;
    }

    public synchronized void register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        }
        byId.put(id, value);
        // A value already stored under another id is remapped here without error, unlike Forge,
        // which rejects it.
        byValue.put(value, id);
    }

    private synchronized void load() {
        if (!loaded) {
            loaded = true;
            defaultValue = bootstrap == null ? null : bootstrap.get();
        }
    }

    public T getValue(ResourceLocation id) {
        load();
        T value = byId.get(id);
        return value != null ? value : defaultValue;
    }

    @Override
    public T m_7745_(ResourceLocation id) {
        load();
        return byId.get(id);
    }

    public ResourceLocation getKey(T value) {
        load();
        ResourceLocation id = byValue.get(value);
        return id != null || defaultValue == null ? id : byValue.get(defaultValue);
    }

    public Collection<T> getValues() {
        load();
        return Collections.unmodifiableList(new ArrayList<>(byId.values()));
    }

    public Collection<ResourceLocation> getKeys() {
        load();
        return Collections.unmodifiableList(new ArrayList<>(byId.keySet()));
    }
}
