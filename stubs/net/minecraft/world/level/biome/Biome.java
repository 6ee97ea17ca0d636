// Stand-in for Minecraft's Biome, written from the mod's calls; not the game's code.
package net.minecraft.world.level.biome;

/**
 * A biome's climate: base temperature and downfall.
 */
public final class Biome {
    private final ClimateSettings climate;

    public Biome(float temperature, float downfall) {
        this.climate = new ClimateSettings(temperature, downfall);
    }

    public float m_47554_() {
        return climate.temperature();
    }

    public ClimateSettings getModifiedClimateSettings() {
        return climate;
    }

    public record ClimateSettings(float temperature, float f_47683_) {
    }
}
