package com.telrorio.verdancy.util;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public final class UnderwaterPlacementHelper {
    private UnderwaterPlacementHelper() {
    }

    /**
     * Tries the water against the solid hit first. Otherwise returns null when the water hit is not
     * water or the column bottom above the floor is not water.
     */
    public static Placement resolveFloorPlacement(Level level, BlockHitResult waterHit, BlockHitResult solidHit) {
        // Prefer a water position directly against the solid block that was hit.
        if (solidHit != null) {
            BlockPos solidPos = solidHit.m_82425_();
            BlockPos directAbove = solidPos.m_7494_();
            if (level.m_6425_(directAbove).m_205070_(FluidTags.f_13131_)) {
                return new Placement(directAbove, solidPos);
            }
            BlockPos adjacent = solidPos.m_121945_(solidHit.m_82434_());
            if (level.m_6425_(adjacent).m_205070_(FluidTags.f_13131_)) {
                return new Placement(adjacent, solidPos);
            }
        }

        BlockPos hitPos = waterHit.m_82425_();
        if (!level.m_6425_(hitPos).m_205070_(FluidTags.f_13131_)) {
            return null;
        }

        BlockPos.MutableBlockPos cursor = hitPos.m_122032_();
        int minY = level.m_141937_();
        // The scan stops at the world's minimum Y, so a column of water to the bottom still ends.
        while (cursor.m_123342_() > minY && level.m_6425_(cursor).m_205070_(FluidTags.f_13131_)) {
            cursor.m_122173_(Direction.DOWN);
        }

        // The cursor sits on the first non-water block, which becomes the support; the block above
        // it must be water.
        BlockPos supportPos = cursor.m_7949_();
        BlockPos placePos = supportPos.m_7494_();
        if (!level.m_6425_(placePos).m_205070_(FluidTags.f_13131_)) {
            return null;
        }
        return new Placement(placePos, supportPos);
    }

    public record Placement(BlockPos placePos, BlockPos supportPos) {
    }
}
