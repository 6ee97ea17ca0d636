// Stand-in for Minecraft's EnumProperty, written from the mod's calls; not the game's code.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;

/**
 * An enum-valued property; values print as their lower-case names.
 */
public class EnumProperty<T extends Enum<T>> extends Property<T> {
    protected EnumProperty(String name, List<T> values) {
        super(name, values);
    }

    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> type) {
        return new EnumProperty<>(name, List.of(type.getEnumConstants()));
    }

    @Override
    public String getName(T value) {
        // Minecraft uses the serialized name instead.
        return value.name().toLowerCase(Locale.ROOT);
    }
}
