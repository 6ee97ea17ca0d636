// Stand-in for Minecraft's WorldGenLevel, written from the mod's calls; not the game's code.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface WorldGenLevel extends LevelAccessor {
    ServerLevel m_6018_();
}
