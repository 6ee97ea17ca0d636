// Stand-in for Minecraft's FlowingFluid, written from the mod's calls; not the game's code.
package net.minecraft.world.level.material;

/**
 * A fluid with a still source state and flowing states.
 */
public class FlowingFluid extends Fluid {
    protected FlowingFluid(int tickDelay) {
        super(tickDelay);
    }

    public FluidState m_76068_(boolean falling) {
        // Ignores falling, unlike Minecraft.
        return new FluidState(this, true);
    }

    public FluidState getFlowing() {
        return new FluidState(this, false);
    }
}
