// Stand-in for Minecraft's DamageSources, written from the mod's calls; not the game's code.
package net.minecraft.world.damagesource;

public final class DamageSources {
    public DamageSource m_269555_() {
        return new DamageSource("sweetBerryBush");
    }
}
