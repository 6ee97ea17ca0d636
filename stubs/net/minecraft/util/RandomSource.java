// Stand-in for Minecraft's RandomSource, written from the mod's calls; not the game's code.
package net.minecraft.util;

import java.util.Random;

/**
 * Seeded random numbers: the same seed gives the same sequence.
 */
public interface RandomSource {
    static RandomSource m_216335_(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public float m_188501_() {
                return random.nextFloat();
            }

            @Override
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }
        };
    }

    float m_188501_();

    int m_188503_(int bound);
}
