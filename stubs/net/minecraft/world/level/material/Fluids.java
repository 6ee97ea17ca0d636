// Stand-in for Minecraft's Fluids, written from the mod's calls; not the game's code.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid(0);
    public static final FlowingFluid f_76193_ = new FlowingFluid(5);

    static {
        FluidTags.f_13131_.add(f_76193_);
    }

    private Fluids() {
    }
}
