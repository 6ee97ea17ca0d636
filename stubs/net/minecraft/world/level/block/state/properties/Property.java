// Stand-in for Minecraft's Property, written from the mod's calls; not the game's code.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/**
 * A named block state property and the values it may take; the first value is the default.
 */
public abstract class Property<T extends Comparable<T>> {
    /**
     * Minecraft compares names in equals; here, identity.
     */
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String getName() {
        return name;
    }

    public List<T> getPossibleValues() {
        return values;
    }

    public String getName(T value) {
        return String.valueOf(value);
    }

    @Override
    public String toString() {
        return name + values;
    }
}
