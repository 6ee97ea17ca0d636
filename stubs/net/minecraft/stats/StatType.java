// Stand-in for Minecraft's StatType, written from the mod's calls; not the game's code.
package net.minecraft.stats;

public final class StatType<T> {
    private final String name;

    StatType(String name) {
        this.name = name;
    }

    public Stat<T> m_12902_(T value) {
        return new Stat<>(this, value);
    }

    @Override
    public String toString() {
        return name;
    }
}
