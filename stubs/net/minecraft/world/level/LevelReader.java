// Stand-in for Minecraft's LevelReader (with BlockAndTintGetter folded in), written from the mod's
// calls; not the game's code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    int m_6924_(Heightmap.Types type, int x, int z);

    Holder<Biome> m_204166_(BlockPos pos);

    boolean m_45527_(BlockPos pos);

    int m_45524_(BlockPos pos, int darkening);
}
