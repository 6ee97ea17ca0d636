/*
 * Scatters special crops around a feature origin in two shapes: surface crops that hang on a side
 * face of a support block, and gourd stems on allowed ground with a fruit block beside them. Both
 * public entry points look the definition's id up in CropRegistry and check the registered block's
 * type. They then make a bounded number of random column picks near the origin, adjusted by
 * PlantWorldgenSupport relative to the origin's chunk. They report each outcome through
 * VerdancyDiagnostics and return how many crops they counted. doPlace only gates the block writes,
 * so false gives a dry run with the same diagnostics, and force skips survival checks.
 */
package com.telrorio.verdancy.worldgen;

import com.telrorio.verdancy.crop.CropRegistry;
import com.telrorio.verdancy.crop.RegisteredSpecialCrop;
import com.telrorio.verdancy.crop.SpecialCropDefinition;
import com.telrorio.verdancy.crop.VerdancyGourdCropBlock;
import com.telrorio.verdancy.crop.VerdancySurfaceCropBlock;
import com.telrorio.verdancy.debug.VerdancyDiagnosticReason;
import com.telrorio.verdancy.debug.VerdancyDiagnosticStage;
import com.telrorio.verdancy.debug.VerdancyDiagnostics;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.ForgeRegistries;

public final class SpecialCropPlacementHelper {
    private SpecialCropPlacementHelper() {
    }

    /**
     * Returns the number of surface crops counted and stops early once that reaches max(1,
     * density). It returns 0 with a ROUTING failure when the id is unregistered or its block is
     * not a VerdancySurfaceCropBlock.
     */
    public static int tryPlaceSurfaceCropPatch(
            LevelAccessor accessor,
            BlockPos origin,
            RandomSource random,
            SpecialCropDefinition chosen,
            boolean doPlace,
            boolean force
    ) {
        RegisteredSpecialCrop registered = CropRegistry.get(chosen.id());

        if (registered == null) {
            VerdancyDiagnostics.fail(
                    chosen.id(),
                    "surface",
                    VerdancyDiagnosticStage.ROUTING,
                    VerdancyDiagnosticReason.UNKNOWN_FAILURE,
                    origin,
                    "Surface crop is not registered."
            );

            return 0;
        }

        Block cropBlock = registered.block().get();

        if (!(cropBlock instanceof VerdancySurfaceCropBlock surfaceBlock)) {
            VerdancyDiagnostics.fail(
                    chosen.id(),
                    "surface",
                    VerdancyDiagnosticStage.ROUTING,
                    VerdancyDiagnosticReason.UNKNOWN_FAILURE,
                    origin,
                    "Registered block is not a surface crop block."
            );

            return 0;
        }

        // The cluster radius is clamped to 2..8, so a configured 1 becomes 2 and 12 becomes 8.
        int radius = Math.min(8, Math.max(2, chosen.worldgen().clusterRadius()));
        // Six attempts per density point, held within 24..96: density 3 gives 18, raised to 24;
        // density 10 gives 60; density 20 gives 120, cut to 96.
        int searchAttempts = Math.min(96, Math.max(24, chosen.worldgen().density() * 6));
        // An empty attachmentBlocks list falls back to allowedSurfaceBlocks; if both are empty,
        // the list stays empty and the sturdy-face test below decides instead.
        List<String> attachments = chosen.worldgen().attachmentBlocks().isEmpty() ? chosen.allowedSurfaceBlocks() : chosen.worldgen().attachmentBlocks();
        int placed = 0;

        for (int attempt = 0; attempt < searchAttempts; attempt++) {
            // The draw uses bound radius*2+1 minus radius so the offset is centred on the origin
            // column before the chunk adjustment.
            int x = PlantWorldgenSupport.clampXToOriginChunk(origin, origin.m_123341_() + random.m_188503_(radius * 2 + 1) - radius);
            int z = PlantWorldgenSupport.clampZToOriginChunk(origin, origin.m_123343_() + random.m_188503_(radius * 2 + 1) - radius);
            // Supports are searched from four below to six above this height, so crops can hang on
            // blocks just under the surface or on raised ones.
            int surfaceY = accessor.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z);

            for (int dy = -4; dy <= 6; dy++) {
                BlockPos supportPos = new BlockPos(x, surfaceY + dy, z);
                BlockState supportState = accessor.m_8055_(supportPos);

                // With a non-empty list, the support's registry id must appear in it or the block
                // is skipped.
                if (!attachments.isEmpty() && !SpecialCropWorldgenSupport.isAllowedSupport(supportState, attachments)) {
                    continue;
                }

                // Without an attachment list, any block with a sturdy side face can carry the crop.
                if (attachments.isEmpty()) {
                    boolean hasAnyHorizontalFace = false;

                    for (Direction outward : Direction.Plane.HORIZONTAL) {
                        if (supportState.m_60783_(accessor, supportPos, outward)) {
                            hasAnyHorizontalFace = true;
                            break;
                        }
                    }

                    if (!hasAnyHorizontalFace) {
                        continue;
                    }
                }

                // Randomize the order in which the sides are tried.
                Direction[] directions = {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};

                // Each index swaps with a random one among all four, so each support that passes
                // the filters gets a fresh side order and costs four random draws.
                for (int i = 0; i < directions.length; i++) {
                    int swap = random.m_188503_(directions.length);
                    Direction tmp = directions[i];
                    directions[i] = directions[swap];
                    directions[swap] = tmp;
                }

                for (Direction outward : directions) {
                    // placePos is the cell on the outward side of the support; the crop's FACING
                    // is set to the opposite direction so it points back at the support.
                    BlockPos placePos = supportPos.m_121945_(outward);

                    // The target cell must be replaceable and fluid-free, and with
                    // requireSkyAccess it must also see the sky.
                    if (!accessor.m_8055_(placePos).m_247087_()) {
                        continue;
                    }

                    if (!accessor.m_6425_(placePos).m_76178_()) {
                        continue;
                    }

                    if (chosen.worldgen().requireSkyAccess() && !accessor.m_45527_(placePos)) {
                        continue;
                    }

                    BlockState placeState = surfaceBlock.m_49966_()
                            .m_61124_(VerdancySurfaceCropBlock.FACING, outward.m_122424_());

                    // force skips only this survival check; the replaceable, fluid and sky checks
                    // above still apply.
                    if (!force && !placeState.m_60710_(accessor, placePos)) {
                        continue;
                    }

                    VerdancyDiagnostics.candidate(chosen.id(), "surface", placePos, "Found attachable surface face.");

                    // The success diagnostic and the count follow even when doPlace is false, so a
                    // dry run reports what would have been placed.
                    if (doPlace) {
                        accessor.m_7731_(placePos, placeState, 2);
                    }

                    VerdancyDiagnostics.success(chosen.id(), "surface", placePos, "Placed surface crop.");
                    placed++;

                    // Returns as soon as the count reaches max(1, density), so a density of 0
                    // still allows one crop.
                    if (placed >= Math.max(1, chosen.worldgen().density())) {
                        return placed;
                    }

                    // Only one side per support block is used; the scan then moves to the next dy,
                    // so one column can carry several crops at different heights.
                    break;
                }
            }
        }

        if (placed == 0) {
            VerdancyDiagnostics.fail(
                    chosen.id(),
                    "surface",
                    VerdancyDiagnosticStage.ATTACHMENT,
                    VerdancyDiagnosticReason.NO_ATTACHABLE_FACE_FOUND,
                    origin,
                    "No valid surface attachment was found."
            );
        }

        return placed;
    }

    /**
     * Returns how many stem and fruit pairs were counted, at most one per attempt and with no
     * density cap. An unregistered id, a block that is not a VerdancyGourdCropBlock or an
     * unresolvable fruit block each return 0 before any search.
     */
    public static int tryPlaceGourdCropPatch(
            LevelAccessor accessor,
            BlockPos origin,
            RandomSource random,
            SpecialCropDefinition chosen,
            boolean doPlace,
            boolean force
    ) {
        RegisteredSpecialCrop registered = CropRegistry.get(chosen.id());

        if (registered == null) {
            VerdancyDiagnostics.fail(
                    chosen.id(),
                    "gourd",
                    VerdancyDiagnosticStage.ROUTING,
                    VerdancyDiagnosticReason.UNKNOWN_FAILURE,
                    origin,
                    "Gourd crop is not registered."
            );

            return 0;
        }

        Block stemBlock = registered.block().get();

        if (!(stemBlock instanceof VerdancyGourdCropBlock stemCrop)) {
            VerdancyDiagnostics.fail(
                    chosen.id(),
                    "gourd",
                    VerdancyDiagnosticStage.ROUTING,
                    VerdancyDiagnosticReason.UNKNOWN_FAILURE,
                    origin,
                    "Registered block is not a gourd stem."
            );

            return 0;
        }

        Block fruitBlock = resolveFruitBlock(chosen);

        if (fruitBlock == null) {
            VerdancyDiagnostics.fail(
                    chosen.id(),
                    "gourd",
                    VerdancyDiagnosticStage.ROUTING,
                    VerdancyDiagnosticReason.UNKNOWN_FAILURE,
                    origin,
                    "Fruit block could not be resolved."
            );

            return 0;
        }

        // The radius is clamped to 2..6. Attempts are four per density point within 12..48:
        // density 2 gives 8, raised to 12; density 15 gives 60, cut to 48.
        int radius = Math.min(6, Math.max(2, chosen.worldgen().clusterRadius()));
        int attempts = Math.min(48, Math.max(12, chosen.worldgen().density() * 4));
        int placed = 0;

        for (int i = 0; i < attempts; i++) {
            int x = PlantWorldgenSupport.clampXToOriginChunk(origin, origin.m_123341_() + random.m_188503_(radius * 2 + 1) - radius);
            int z = PlantWorldgenSupport.clampZToOriginChunk(origin, origin.m_123343_() + random.m_188503_(radius * 2 + 1) - radius);
            int startY = accessor.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z);
            // Only the column is taken from this position; findGourdStemPlacement rescans that
            // column downward from its own top height.
            BlockPos stemPos = findGourdStemPlacement(accessor, new BlockPos(x, startY, z), chosen);

            if (stemPos == null) {
                continue;
            }

            // Randomize the order in which fruit directions are tried.
            Direction[] directions = {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};

            for (int j = 0; j < directions.length; j++) {
                int swap = random.m_188503_(directions.length);
                Direction tmp = directions[j];
                directions[j] = directions[swap];
                directions[swap] = tmp;
            }

            for (Direction direction : directions) {
                BlockPos fruitPos = stemPos.m_121945_(direction);

                // A fruit cell that is not replaceable is skipped; if it already holds this fruit
                // block, a conflict is logged because the new stem would face a fruit it did not
                // place.
                if (!accessor.m_8055_(fruitPos).m_247087_()) {
                    if (accessor.m_8055_(fruitPos).m_60713_(fruitBlock)) {
                        VerdancyDiagnostics.fail(
                                chosen.id(),
                                "gourd",
                                VerdancyDiagnosticStage.ATTACHMENT,
                                VerdancyDiagnosticReason.GOURD_ADJACENT_FRUIT_CONFLICT,
                                fruitPos,
                                "Adjacent fruit already exists; new stem will not adopt it."
                        );
                    }

                    continue;
                }

                if (!accessor.m_6425_(fruitPos).m_76178_()) {
                    continue;
                }

                // The fruit must rest on a block whose top face is sturdy.
                if (!accessor.m_8055_(fruitPos.m_7495_()).m_60783_(accessor, fruitPos.m_7495_(), Direction.UP)) {
                    continue;
                }

                BlockState fruitState = fruitBlock.m_49966_();

                if (!force
                        && !fruitState.m_60710_(accessor, fruitPos)
                        && !accessor.m_8055_(fruitPos.m_7495_()).m_60783_(accessor, fruitPos.m_7495_(), Direction.UP)) {
                    continue;
                }

                // The stem is written fully grown, facing the chosen direction and marked as
                // having fruit, so it and the fruit beside it form a matched pair.
                BlockState stemState = stemCrop.m_49966_()
                        .m_61124_(VerdancyGourdCropBlock.AGE, stemCrop.getMaxAge())
                        .m_61124_(VerdancyGourdCropBlock.FACING, direction)
                        .m_61124_(VerdancyGourdCropBlock.HAS_FRUIT, true);

                // Without force the stem state must survive at stemPos; a rejection here moves on
                // to the next direction, not the next attempt.
                if (!force && !stemState.m_60710_(accessor, stemPos)) {
                    continue;
                }

                VerdancyDiagnostics.candidate(chosen.id(), "gourd", stemPos, "Found independent stem + fruit position.");

                // The stem is written first and then the fruit, both only when doPlace is true;
                // the count and the diagnostics still follow on a dry run.
                if (doPlace) {
                    accessor.m_7731_(stemPos, stemState, 2);
                    accessor.m_7731_(fruitPos, fruitState, 2);
                }

                VerdancyDiagnostics.success(chosen.id(), "gourd", stemPos, "Placed gourd stem with owned fruit.");
                placed++;
                // At most one pair per attempt; the outer loop still runs through every attempt.
                break;
            }
        }

        if (placed == 0) {
            VerdancyDiagnostics.fail(
                    chosen.id(),
                    "gourd",
                    VerdancyDiagnosticStage.ATTACHMENT,
                    VerdancyDiagnosticReason.NO_VALID_FRUIT_DIRECTION,
                    origin,
                    "No independent gourd fruit direction was available."
            );
        }

        return placed;
    }

    /**
     * Scans the column at origin's x and z from min(maxY, surface height) down to max(minY,
     * accessor.m_141937_() + 1), which keeps the ground cell below at or above m_141937_(). It
     * returns the first cell that is replaceable and fluid-free, sits on fluid-free allowed ground
     * and meets the sky and water rules, or null. Origin's y is ignored, and an inverted range
     * such as maxY below minY returns null at once.
     */
    private static BlockPos findGourdStemPlacement(LevelAccessor accessor, BlockPos origin, SpecialCropDefinition chosen) {
        int x = origin.m_123341_();
        int z = origin.m_123343_();
        int topY = Math.min(chosen.worldgen().maxY(), accessor.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z));
        int bottomY = Math.max(chosen.worldgen().minY(), accessor.m_141937_() + 1);

        for (int y = topY; y >= bottomY; y--) {
            BlockPos stemPos = new BlockPos(x, y, z);
            BlockPos ground = stemPos.m_7495_();
            boolean stemEmpty = accessor.m_8055_(stemPos).m_247087_();
            boolean stemWaterFree = accessor.m_6425_(stemPos).m_76178_();
            boolean groundWaterFree = accessor.m_6425_(ground).m_76178_();

            if (!stemEmpty || !stemWaterFree || !groundWaterFree) {
                continue;
            }

            // A null or empty allowedGroundBlocks list accepts any ground block.
            if (!SpecialCropWorldgenSupport.isAllowedSupport(accessor.m_8055_(ground), chosen.allowedGroundBlocks())) {
                continue;
            }

            if (chosen.worldgen().requireSkyAccess() && !accessor.m_45527_(stemPos)) {
                continue;
            }

            // With requireWaterAdjacent off, the first cell that passes the checks above is
            // returned; with it on, only a cell with fluid in a horizontal neighbour is returned.
            if (!chosen.worldgen().requireWaterAdjacent() || SpecialCropWorldgenSupport.hasWaterAdjacent(accessor, stemPos)) {
                return stemPos;
            }
        }

        return null;
    }

    /**
     * Returns null when the definition declares no fruit block, when the id does not parse, or
     * when the lookup gives null or Blocks.f_50016_. Callers report null as a routing failure.
     */
    private static Block resolveFruitBlock(SpecialCropDefinition definition) {
        if (!definition.growth().hasFruitBlock()) {
            return null;
        }

        ResourceLocation fruitId = ResourceLocation.m_135820_(definition.growth().fruitBlockId());

        if (fruitId == null) {
            return null;
        }

        Block fruitBlock = ForgeRegistries.BLOCKS.getValue(fruitId);

        if (fruitBlock == null || fruitBlock == Blocks.f_50016_) {
            return null;
        }

        return fruitBlock;
    }
}
