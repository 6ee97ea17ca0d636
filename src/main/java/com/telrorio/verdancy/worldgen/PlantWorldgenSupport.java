/*
 * Static world queries shared by plant worldgen: support-block validation, fluid column scans,
 * shore detection, surface heights, and clamping to the 16 by 16 chunk column that holds a feature
 * origin. Every method reads only through the given LevelAccessor and keeps no state. Block checks
 * compare registry id strings taken from the Forge block registry.
 */
package com.telrorio.verdancy.worldgen;

import com.telrorio.verdancy.plant.PlantSupportRules;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.ForgeRegistries;

public final class PlantWorldgenSupport {
    private PlantWorldgenSupport() {
    }

    /**
     * Forbidden ids are checked first and always reject. A non-empty allowed list then decides on
     * its own. The shared ground-support rules apply only when both lists are empty.
     */
    public static boolean isValidConfiguredSupport(LevelAccessor level, BlockPos pos, List<String> allowed, List<String> forbidden) {
        BlockState state = level.m_8055_(pos);
        if (!forbidden.isEmpty()) {
            String id = getBlockId(state);
            if (forbidden.contains(id)) {
                return false;
            }
        }

        if (!allowed.isEmpty()) {
            String id = getBlockId(state);
            return allowed.contains(id);
        }

        return PlantSupportRules.isValidGroundSupport(state);
    }

    public static int getWaterDepth(LevelAccessor level, BlockPos waterPos) {
        int depth = 0;
        BlockPos.MutableBlockPos cursor = waterPos.m_122032_();
        // Counts blocks matching the fluid tag from waterPos downward, capped at 64; the result is
        // 0 when waterPos itself fails the test.
        while (depth < 64 && level.m_6425_(cursor).m_205070_(FluidTags.f_13131_)) {
            depth++;
            cursor.m_122173_(Direction.DOWN);
        }
        return depth;
    }

    public static BlockPos findTopWater(BlockPos origin, LevelAccessor level, int minY, int maxY) {
        int x = origin.m_123341_();
        int z = origin.m_123343_();
        // The scan starts one below the WORLD_SURFACE_WG height and ends at the OCEAN_FLOOR_WG
        // height, both clipped to minY..maxY; e.g. surface 70, floor 50 and maxY 60 scan y 60 down
        // to 50.
        int startY = Math.min(maxY, level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z) - 1);
        int floorY = Math.max(minY, level.m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z));
        if (startY < floorY) {
            return null;
        }

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(x, startY, z);
        for (int y = startY; y >= floorY; y--) {
            cursor.m_122178_(x, y, z);
            // The first block, scanning downward, whose fluid matches the tag while the block
            // above does not is the one returned.
            if (level.m_6425_(cursor).m_205070_(FluidTags.f_13131_) && !level.m_6425_(cursor.m_7494_()).m_205070_(FluidTags.f_13131_)) {
                return cursor.m_7949_();
            }
        }
        return null;
    }

    public static BlockPos resolveStableSurfaceOrigin(LevelAccessor level, BlockPos baseOrigin) {
        int x = baseOrigin.m_123341_();
        int z = baseOrigin.m_123343_();
        // The returned Y is the WORLD_SURFACE_WG heightmap value itself, with no offset.
        int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z);
        return new BlockPos(x, y, z);
    }

    public static boolean hasSkyAccess(LevelAccessor level, BlockPos pos) {
        return level.m_45527_(pos);
    }

    public static boolean isNearShore(LevelAccessor level, BlockPos pos, int radius) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Scans a square of side 2*radius+1 around pos at the same Y, skipping the centre; radius
        // 3 checks 48 columns.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx == 0 && dz == 0) {
                    continue;
                }
                cursor.m_122178_(pos.m_123341_() + dx, pos.m_123342_(), pos.m_123343_() + dz);
                boolean hereWater = level.m_6425_(cursor).m_205070_(FluidTags.f_13131_);
                boolean belowWater = level.m_6425_(cursor.m_7495_()).m_205070_(FluidTags.f_13131_);
                boolean hereSolid = !level.m_8055_(cursor).m_247087_();
                boolean belowSolidSupport = PlantSupportRules.isValidGroundSupport(level.m_8055_(cursor.m_7495_()));

                // A neighbour counts when it matches the fluid tag over valid ground support, or
                // when its state fails m_247087_ while the block below matches the fluid tag.
                if ((hereWater && belowSolidSupport) || (belowWater && hereSolid)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isWithinOriginChunk(BlockPos origin, int x, int z) {
        return x >= minChunkX(origin)
                && x <= maxChunkX(origin)
                && z >= minChunkZ(origin)
                && z <= maxChunkZ(origin);
    }

    public static boolean isWithinOriginChunk(BlockPos origin, BlockPos pos) {
        return isWithinOriginChunk(origin, pos.m_123341_(), pos.m_123343_());
    }

    public static int clampXToOriginChunk(BlockPos origin, int x) {
        return Math.max(minChunkX(origin), Math.min(maxChunkX(origin), x));
    }

    public static int clampZToOriginChunk(BlockPos origin, int z) {
        return Math.max(minChunkZ(origin), Math.min(maxChunkZ(origin), z));
    }

    public static int getGroundPlacementY(LevelAccessor level, int x, int z) {
        return level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z);
    }

    private static int minChunkX(BlockPos origin) {
        // Shifting right then left by 4 floors to the chunk's first coordinate, negatives
        // included: x -1 gives -16, so that chunk spans -16..-1.
        return (origin.m_123341_() >> 4) << 4;
    }

    private static int maxChunkX(BlockPos origin) {
        return minChunkX(origin) + 15;
    }

    private static int minChunkZ(BlockPos origin) {
        return (origin.m_123343_() >> 4) << 4;
    }

    private static int maxChunkZ(BlockPos origin) {
        return minChunkZ(origin) + 15;
    }

    private static String getBlockId(BlockState state) {
        return ForgeRegistries.BLOCKS.getKey(state.m_60734_()).toString();
    }
}
