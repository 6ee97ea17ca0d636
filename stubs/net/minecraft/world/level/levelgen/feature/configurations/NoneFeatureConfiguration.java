// Stand-in for Minecraft's NoneFeatureConfiguration, written from the mod's calls; not the game's
// code.
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;

public final class NoneFeatureConfiguration {
    public static final NoneFeatureConfiguration INSTANCE = new NoneFeatureConfiguration();
    public static final Codec<NoneFeatureConfiguration> f_67815_ = Codec.unit(INSTANCE);

    private NoneFeatureConfiguration() {
    }
}
