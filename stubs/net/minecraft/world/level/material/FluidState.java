// Stand-in for Minecraft's FluidState, written from the mod's calls; not the game's code.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

/**
 * A fluid and whether it is a still source.
 */
public record FluidState(Fluid fluid, boolean source) {
    public Fluid m_76152_() {
        return fluid;
    }

    public boolean m_76170_() {
        return source && !m_76178_();
    }

    public boolean m_76178_() {
        return fluid == Fluids.EMPTY;
    }

    public boolean m_205070_(TagKey<Fluid> tag) {
        return tag.contains(fluid);
    }
}
