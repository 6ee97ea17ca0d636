// Stand-in for Minecraft's HitResult, written from the mod's calls; not the game's code.
package net.minecraft.world.phys;

public abstract class HitResult {
    public abstract Type m_6662_();

    public enum Type {
        MISS,
        BLOCK,
        ENTITY
    }
}
