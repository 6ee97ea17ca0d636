// Stand-in for Minecraft's Abilities, written from the mod's calls; not the game's code.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative building: items are not used up. */
    public boolean f_35937_;
}
