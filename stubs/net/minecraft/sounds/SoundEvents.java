// Stand-in for Minecraft's SoundEvents, written from the mod's calls; not the game's code.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_12457_ = new SoundEvent(new ResourceLocation("minecraft", "block.sweet_berry_bush.pick_berries"));

    private SoundEvents() {
    }
}
