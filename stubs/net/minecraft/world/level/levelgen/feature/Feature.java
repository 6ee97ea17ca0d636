// Stand-in for Minecraft's Feature, written from the mod's calls; not the game's code.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

/**
 * A world generation feature; chunk generation calls place with a level, an origin and the
 * chunk's random.
 */
public abstract class Feature<FC> {
    protected Feature(Codec<FC> configCodec) {
    }

    public abstract boolean m_142674_(FeaturePlaceContext<FC> context);
}
