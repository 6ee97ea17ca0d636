// Stand-in for Minecraft's Fluid, written from the mod's calls; not the game's code.
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelReader;

public class Fluid {
    private final int tickDelay;

    protected Fluid(int tickDelay) {
        this.tickDelay = tickDelay;
    }

    public FluidState defaultState() {
        return new FluidState(this, false);
    }

    public int m_6718_(LevelReader level) {
        return tickDelay;
    }
}
