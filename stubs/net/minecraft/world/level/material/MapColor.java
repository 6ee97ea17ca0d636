// Stand-in for Minecraft's MapColor, written from the mod's calls; not the game's code.
package net.minecraft.world.level.material;

public record MapColor(int col) {
    public static final MapColor f_283864_ = new MapColor(0x4040FF);
    public static final MapColor f_283915_ = new MapColor(0x007C00);
}
