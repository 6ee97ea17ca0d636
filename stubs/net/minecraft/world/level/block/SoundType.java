// Stand-in for Minecraft's SoundType, written from the mod's calls; not the game's code.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Holds only a place sound; the game's sound types also carry break, step, hit and fall sounds.
 */
public final class SoundType {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F, "block.stone.place");
    public static final SoundType f_56740_ = new SoundType(1.0F, 1.0F, "block.grass.place");
    public static final SoundType f_56741_ = new SoundType(1.0F, 1.0F, "block.lily_pad.place");
    public static final SoundType f_56752_ = new SoundType(1.0F, 1.0F, "block.wet_grass.place");
    public static final SoundType f_56757_ = new SoundType(1.0F, 1.0F, "block.sweet_berry_bush.place");
    public static final SoundType f_56758_ = new SoundType(1.0F, 1.0F, "item.crop.plant");

    private final float volume;
    private final float pitch;
    private final SoundEvent placeSound;

    private SoundType(float volume, float pitch, String placeSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.placeSound = new SoundEvent(new ResourceLocation("minecraft", placeSound));
    }

    public float m_56773_() {
        return volume;
    }

    public float m_56774_() {
        return pitch;
    }

    public SoundEvent m_56777_() {
        return placeSound;
    }
}
