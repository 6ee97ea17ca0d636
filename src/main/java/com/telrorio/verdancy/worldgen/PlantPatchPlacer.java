/*
 * Scatters worldgen plant patches and runs single placement probes for debugging. tryPlacePatch
 * makes a capped number of attempts around an origin, and tryPlaceSingle routes each attempt by
 * plant type to one placer. Each placer looks up the block registered for the definition id, finds
 * a position with one of the find* searches (ground column scan, crop scan with optional tilling,
 * water surface, underwater column or emergent column), checks canSurvive, and writes the block
 * with flag 2 only when doPlace is set. Every stage reports to VerdancyDiagnostics as a discovery
 * note, a candidate, a failure or a success. Patch generation always places without force;
 * debugEvaluate lets callers turn off placing, turn on force, or both.
 */
package com.telrorio.verdancy.worldgen;

import com.telrorio.verdancy.debug.VerdancyDiagnosticReason;
import com.telrorio.verdancy.debug.VerdancyDiagnosticStage;
import com.telrorio.verdancy.debug.VerdancyDiagnostics;
import com.telrorio.verdancy.plant.PlantDefinition;
import com.telrorio.verdancy.plant.PlantWorldgenDefinition;
import com.telrorio.verdancy.plant.VerdancyBushCropBlock;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.ForgeRegistries;

public final class PlantPatchPlacer {
    /**
     * Upper bound on attempts per patch: a configured patchSize of 10 is cut to 6 attempts, while
     * smaller values pass through unchanged.
     */
    private static final int MAX_WORLDGEN_PATCH_SIZE = 6;
    /**
     * Upper bound on the scatter radius: a configured clusterRadius of 10 becomes 4, which keeps
     * the random offset bound at 9.
     */
    private static final int MAX_WORLDGEN_RADIUS = 4;

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private PlantPatchPlacer() {
    }

    /**
     * Returns how many attempts placed a block, from 0 to the capped patchSize. Attempts are
     * independent and nothing stops two attempts from drawing the same column. Each attempt runs
     * with doPlace true and force false, so canSurvive and every search rule apply. A patchSize of
     * zero or less runs no attempts and returns 0.
     */
    public static int tryPlacePatch(LevelAccessor level, BlockPos origin, RandomSource random, PlantDefinition definition) {
        PlantWorldgenDefinition worldgen = definition.worldgen();
        int patchSize = Math.min(worldgen.patchSize(), MAX_WORLDGEN_PATCH_SIZE);
        int radius = Math.min(worldgen.clusterRadius(), MAX_WORLDGEN_RADIUS);
        int placed = 0;

        for (int i = 0; i < patchSize; i++) {
            // The offset is drawn with bound radius*2+1 and then shifted by -radius. For radius 4
            // the bound is 9 and the shift is -4, so a draw of 0 moves the target 4 blocks toward
            // negative X.
            int dx = random.m_188503_(radius * 2 + 1) - radius;
            int dz = random.m_188503_(radius * 2 + 1) - radius;
            // Both coordinates go through PlantWorldgenSupport clamps that take the origin, so the
            // final column can differ from origin plus offset.
            int targetX = PlantWorldgenSupport.clampXToOriginChunk(origin, origin.m_123341_() + dx);
            int targetZ = PlantWorldgenSupport.clampZToOriginChunk(origin, origin.m_123343_() + dz);
            // Only X and Z of this target matter to the ground and crop searches, because they
            // rescan the column from their own top height. The origin's Y is kept for the water
            // searches, which pass the whole position on.
            BlockPos target = new BlockPos(targetX, origin.m_123342_(), targetZ);

            // A true result is counted only when the placer reports success, and every failure
            // path returns false without side effects left behind.
            if (tryPlaceSingle(level, target, definition, random, true, false)) {
                placed++;
            }
        }

        return placed;
    }

    /**
     * Debug entry point that runs one placement at the given position. With place false, the world
     * is left unchanged, and the crop support is not tilled. With force true, canSurvive and the
     * tall clearance check are skipped, and crop, ground, bush and tall plants fall back to a
     * column height when their search finds nothing. Water-based types still return false if their
     * search fails.
     */
    public static boolean debugEvaluate(LevelAccessor level, BlockPos origin, PlantDefinition definition, RandomSource random, boolean place, boolean force) {
        return tryPlaceSingle(level, origin, definition, random, place, force);
    }

    /**
     * The lowercase type name is the family label passed to diagnostics. The switch covers each
     * plant type, and each branch returns its placer's result.
     */
    private static boolean tryPlaceSingle(LevelAccessor level, BlockPos pos, PlantDefinition definition, RandomSource random, boolean doPlace, boolean force) {
        String family = definition.type().name().toLowerCase(Locale.ROOT);
        // Logged once per attempt before routing, so every later candidate, failure or success
        // note has a matching entry.
        VerdancyDiagnostics.note(definition.id(), family, VerdancyDiagnosticStage.DISCOVERY, VerdancyDiagnosticReason.CONSIDERED, pos, "Entered plant placement probe.");

        return switch (definition.type()) {
            case CROP -> placeCrop(level, pos, definition, doPlace, force);
            case GROUND -> placeGround(level, pos, definition, doPlace, force);
            case BUSH_CROP -> placeBushCrop(level, pos, definition, random, doPlace, force);
            case FLOATING_CROP -> placeFloatingCrop(level, pos, definition, doPlace, force);
            case SUBMERGED_CROP -> placeSubmergedCrop(level, pos, definition, doPlace, force);
            case TALL -> placeTall(level, pos, definition, doPlace, force);
            case FLOATING -> placeFloating(level, pos, definition, doPlace, force);
            case SUBMERGED -> placeSubmerged(level, pos, definition, doPlace, force);
            case EMERGENT -> placeEmergent(level, pos, definition, doPlace, force);
        };
    }

    /**
     * Crop path: look up the block, find a support, optionally till it, verify survival, then
     * place. This is the only placer that may change a block other than the plant's own cell.
     */
    private static boolean placeCrop(LevelAccessor level, BlockPos pos, PlantDefinition definition, boolean doPlace, boolean force) {
        Block block = PlantLookup.getCropBlock(definition.id());
        if (block == null) {
            VerdancyDiagnostics.fail(definition.id(), "crop", VerdancyDiagnosticStage.ROUTING, VerdancyDiagnosticReason.UNKNOWN_FAILURE, pos, "No crop block registered.");
            return false;
        }

        // A null result means the top-down scan found neither farmland that passes the configured
        // lists nor a tillable support.
        GroundPlacement found = findCropPlacement(level, pos, definition);
        if (found == null) {
            if (!force) {
                return false;
            }

            // Probe/debug fallback: allow placement attempt on exposed column point even if normal discovery fails.
            BlockPos forcedPlace = new BlockPos(pos.m_123341_(), PlantWorldgenSupport.getGroundPlacementY(level, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
            // A forced placement never tills, so canSurvive is skipped (force is set) and the crop
            // goes on whatever support is below.
            found = new GroundPlacement(forcedPlace, forcedPlace.m_7495_(), false);
        }

        BlockState state = block.m_49966_();
        // Read before any change so that a failed survival check can restore the exact original
        // support state.
        BlockState originalSupport = level.m_8055_(found.supportPos());
        // The support is changed before the canSurvive check, so that the check sees the converted
        // support, and put back if the check fails. With doPlace=false nothing changes, and the
        // check runs against the original support.
        if (found.tillSupport() && doPlace) {
            level.m_7731_(found.supportPos(), Blocks.f_50093_.m_49966_(), 2);
        }

        // With force, this check is skipped, so a tillable support found by the search is tilled
        // and the crop is placed without verification.
        if (!force && !state.m_60710_(level, found.placePos())) {
            if (found.tillSupport() && doPlace) {
                // Restores the saved support only on the same condition that converted it, so no
                // world change is left behind when the check fails.
                level.m_7731_(found.supportPos(), originalSupport, 2);
            }
            VerdancyDiagnostics.fail(definition.id(), "crop", VerdancyDiagnosticStage.SURVIVAL, VerdancyDiagnosticReason.CAN_SURVIVE_FAILED, found.placePos(), "Crop blockstate failed canSurvive.");
            return false;
        }

        if (doPlace) {
            // Reached only after the survival check passed or was skipped by force.
            level.m_7731_(found.placePos(), state, 2);
        }

        // The message follows tillSupport even when doPlace is false, in which case nothing was
        // tilled or placed.
        VerdancyDiagnostics.success(definition.id(), "crop", found.placePos(), found.tillSupport() ? "Placed after tilling support." : "Placed crop.");
        return true;
    }

    /**
     * Ground path: a single-block plant on a support found by the column scan, with a surface
     * fallback under force.
     */
    private static boolean placeGround(LevelAccessor level, BlockPos pos, PlantDefinition definition, boolean doPlace, boolean force) {
        Block block = PlantLookup.getGroundBlock(definition.id());
        if (block == null) {
            VerdancyDiagnostics.fail(definition.id(), "ground", VerdancyDiagnosticStage.ROUTING, VerdancyDiagnosticReason.UNKNOWN_FAILURE, pos, "No ground block registered.");
            return false;
        }

        BlockPos found = findGroundPlacement(level, pos, definition);
        if (found == null) {
            if (!force) {
                return false;
            }
            // The fallback takes the helper's Y as the placement cell directly, with no
            // replaceability, fluid or support checks.
            found = new BlockPos(pos.m_123341_(), PlantWorldgenSupport.getGroundPlacementY(level, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
        }

        BlockState state = block.m_49966_();
        // canSurvive runs on the unmodified world here; no support is prepared beforehand.
        if (!force && !state.m_60710_(level, found)) {
            VerdancyDiagnostics.fail(definition.id(), "ground", VerdancyDiagnosticStage.SURVIVAL, VerdancyDiagnosticReason.CAN_SURVIVE_FAILED, found, "Ground plant blockstate failed canSurvive.");
            return false;
        }
        if (doPlace) {
            level.m_7731_(found, state, 2);
        }

        VerdancyDiagnostics.success(definition.id(), "ground", found, "Placed ground plant.");
        return true;
    }

    /**
     * Same flow as placeGround, with a random starting age added. The random source is used only
     * by this placer.
     */
    private static boolean placeBushCrop(LevelAccessor level, BlockPos pos, PlantDefinition definition, RandomSource random, boolean doPlace, boolean force) {
        Block block = PlantLookup.getBushCropBlock(definition.id());
        if (block == null) {
            VerdancyDiagnostics.fail(definition.id(), "bush", VerdancyDiagnosticStage.ROUTING, VerdancyDiagnosticReason.UNKNOWN_FAILURE, pos, "No bush block registered.");
            return false;
        }

        BlockPos found = findGroundPlacement(level, pos, definition);
        if (found == null) {
            if (!force) {
                return false;
            }
            found = new BlockPos(pos.m_123341_(), PlantWorldgenSupport.getGroundPlacementY(level, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
        }

        BlockState state = block.m_49966_();
        // The age is set only when the block's default state has the AGE property. A draw with
        // bound 3 picks the starting age, so a fresh bush need not start at its default age.
        if (state.m_61138_(VerdancyBushCropBlock.AGE)) {
            state = state.m_61124_(VerdancyBushCropBlock.AGE, random.m_188503_(3));
        }

        if (!force && !state.m_60710_(level, found)) {
            VerdancyDiagnostics.fail(definition.id(), "bush", VerdancyDiagnosticStage.SURVIVAL, VerdancyDiagnosticReason.CAN_SURVIVE_FAILED, found, "Bush blockstate failed canSurvive.");
            return false;
        }

        if (doPlace) {
            level.m_7731_(found, state, 2);
        }

        VerdancyDiagnostics.success(definition.id(), "bush", found, "Placed bush crop.");
        return true;
    }

    /**
     * Tall path: uses the ground search, then needs room for an upper half before checking
     * survival.
     */
    private static boolean placeTall(LevelAccessor level, BlockPos pos, PlantDefinition definition, boolean doPlace, boolean force) {
        Block block = PlantLookup.getTallBlock(definition.id());
        if (block == null) {
            VerdancyDiagnostics.fail(definition.id(), "tall", VerdancyDiagnosticStage.ROUTING, VerdancyDiagnosticReason.UNKNOWN_FAILURE, pos, "No tall block registered.");
            return false;
        }

        BlockPos found = findGroundPlacement(level, pos, definition);
        if (found == null) {
            if (!force) {
                return false;
            }
            found = new BlockPos(pos.m_123341_(), PlantWorldgenSupport.getGroundPlacementY(level, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
        }

        // Without force, the cell above must be replaceable, and neither the placement cell nor
        // the one above may hold fluid. The ground search already requires a fluid-free placement
        // cell, so on that path the extra checks concern the upper cell. The forced fallback cell
        // gets no check at all.
        if (!force && (!level.m_8055_(found.m_7494_()).m_247087_() || !level.m_6425_(found).m_76178_() || !level.m_6425_(found.m_7494_()).m_76178_())) {
            VerdancyDiagnostics.fail(definition.id(), "tall", VerdancyDiagnosticStage.REPLACEABILITY, VerdancyDiagnosticReason.NO_VALID_VERTICAL_CLEARANCE, found, "Tall plant upper half lacks clearance.");
            return false;
        }

        BlockState state = block.m_49966_();
        if (!force && !state.m_60710_(level, found)) {
            VerdancyDiagnostics.fail(definition.id(), "tall", VerdancyDiagnosticStage.SURVIVAL, VerdancyDiagnosticReason.CAN_SURVIVE_FAILED, found, "Tall plant failed canSurvive.");
            return false;
        }
        if (doPlace) {
            // Blocks of the DoublePlantBlock type go through its static helper, which takes the
            // state, position and flag; any other block is written as one cell.
            if (block instanceof DoublePlantBlock) {
                DoublePlantBlock.m_153173_(level, state, found, 2);
            } else {
                level.m_7731_(found, state, 2);
            }
        }

        VerdancyDiagnostics.success(definition.id(), "tall", found, "Placed tall plant.");
        return true;
    }

    /**
     * Floating path: there is no forced fallback, so force only skips canSurvive, and a failed
     * water-surface search always returns false.
     */
    private static boolean placeFloating(LevelAccessor level, BlockPos pos, PlantDefinition definition, boolean doPlace, boolean force) {
        Block block = PlantLookup.getFloatingBlock(definition.id());
        if (block == null) {
            VerdancyDiagnostics.fail(definition.id(), "floating", VerdancyDiagnosticStage.ROUTING, VerdancyDiagnosticReason.UNKNOWN_FAILURE, pos, "No floating block registered.");
            return false;
        }

        BlockPos found = findWaterSurfacePlacement(level, pos, definition);
        if (found == null) {
            return false;
        }

        BlockState state = block.m_49966_();
        if (!force && !state.m_60710_(level, found)) {
            VerdancyDiagnostics.fail(definition.id(), "floating", VerdancyDiagnosticStage.SURVIVAL, VerdancyDiagnosticReason.CAN_SURVIVE_FAILED, found, "Floating plant failed canSurvive.");
            return false;
        }
        if (doPlace) {
            level.m_7731_(found, state, 2);
        }

        VerdancyDiagnostics.success(definition.id(), "floating", found, "Placed floating plant.");
        return true;
    }

    /**
     * Same steps as placeFloating, with a different block lookup and diagnostic label.
     */
    private static boolean placeFloatingCrop(LevelAccessor level, BlockPos pos, PlantDefinition definition, boolean doPlace, boolean force) {
        Block block = PlantLookup.getFloatingCropBlock(definition.id());
        if (block == null) {
            VerdancyDiagnostics.fail(definition.id(), "floating_crop", VerdancyDiagnosticStage.ROUTING, VerdancyDiagnosticReason.UNKNOWN_FAILURE, pos, "No floating crop block registered.");
            return false;
        }

        BlockPos found = findWaterSurfacePlacement(level, pos, definition);
        if (found == null) {
            return false;
        }

        BlockState state = block.m_49966_();
        if (!force && !state.m_60710_(level, found)) {
            VerdancyDiagnostics.fail(definition.id(), "floating_crop", VerdancyDiagnosticStage.SURVIVAL, VerdancyDiagnosticReason.CAN_SURVIVE_FAILED, found, "Floating crop failed canSurvive.");
            return false;
        }
        if (doPlace) {
            level.m_7731_(found, state, 2);
        }

        VerdancyDiagnostics.success(definition.id(), "floating_crop", found, "Placed floating crop.");
        return true;
    }

    /**
     * Submerged path: the underwater search picks the lowest cell of a water column, and force
     * only skips canSurvive.
     */
    private static boolean placeSubmerged(LevelAccessor level, BlockPos pos, PlantDefinition definition, boolean doPlace, boolean force) {
        Block block = PlantLookup.getSubmergedBlock(definition.id());
        if (block == null) {
            VerdancyDiagnostics.fail(definition.id(), "submerged", VerdancyDiagnosticStage.ROUTING, VerdancyDiagnosticReason.UNKNOWN_FAILURE, pos, "No submerged block registered.");
            return false;
        }

        BlockPos found = findUnderwaterPlacement(level, pos, definition);
        if (found == null) {
            return false;
        }

        BlockState state = block.m_49966_();
        if (!force && !state.m_60710_(level, found)) {
            VerdancyDiagnostics.fail(definition.id(), "submerged", VerdancyDiagnosticStage.SURVIVAL, VerdancyDiagnosticReason.CAN_SURVIVE_FAILED, found, "Submerged plant failed canSurvive.");
            return false;
        }
        if (doPlace) {
            level.m_7731_(found, state, 2);
        }

        VerdancyDiagnostics.success(definition.id(), "submerged", found, "Placed submerged plant.");
        return true;
    }

    /**
     * Same steps as placeSubmerged, with a different block lookup and diagnostic label.
     */
    private static boolean placeSubmergedCrop(LevelAccessor level, BlockPos pos, PlantDefinition definition, boolean doPlace, boolean force) {
        Block block = PlantLookup.getSubmergedCropBlock(definition.id());
        if (block == null) {
            VerdancyDiagnostics.fail(definition.id(), "submerged_crop", VerdancyDiagnosticStage.ROUTING, VerdancyDiagnosticReason.UNKNOWN_FAILURE, pos, "No submerged crop block registered.");
            return false;
        }

        BlockPos found = findUnderwaterPlacement(level, pos, definition);
        if (found == null) {
            return false;
        }

        BlockState state = block.m_49966_();
        if (!force && !state.m_60710_(level, found)) {
            VerdancyDiagnostics.fail(definition.id(), "submerged_crop", VerdancyDiagnosticStage.SURVIVAL, VerdancyDiagnosticReason.CAN_SURVIVE_FAILED, found, "Submerged crop failed canSurvive.");
            return false;
        }
        if (doPlace) {
            level.m_7731_(found, state, 2);
        }

        VerdancyDiagnostics.success(definition.id(), "submerged_crop", found, "Placed submerged crop.");
        return true;
    }

    /**
     * Emergent path: the plant goes in the cell directly above the top water, and force only skips
     * canSurvive.
     */
    private static boolean placeEmergent(LevelAccessor level, BlockPos pos, PlantDefinition definition, boolean doPlace, boolean force) {
        Block block = PlantLookup.getEmergentBlock(definition.id());
        if (block == null) {
            VerdancyDiagnostics.fail(definition.id(), "emergent", VerdancyDiagnosticStage.ROUTING, VerdancyDiagnosticReason.UNKNOWN_FAILURE, pos, "No emergent block registered.");
            return false;
        }

        BlockPos found = findEmergentPlacement(level, pos, definition);
        if (found == null) {
            return false;
        }

        BlockState state = block.m_49966_();
        if (!force && !state.m_60710_(level, found)) {
            VerdancyDiagnostics.fail(definition.id(), "emergent", VerdancyDiagnosticStage.SURVIVAL, VerdancyDiagnosticReason.CAN_SURVIVE_FAILED, found, "Emergent plant failed canSurvive.");
            return false;
        }
        if (doPlace) {
            level.m_7731_(found, state, 2);
        }

        VerdancyDiagnostics.success(definition.id(), "emergent", found, "Placed emergent plant.");
        return true;
    }

    /**
     * Scans one column from the top down and returns the first cell that is replaceable, has no
     * fluid in itself or its support, has sky access if the definition requires it, and sits on a
     * support allowed by the configured lists. It returns null if no cell qualifies, including
     * when topY is below bottomY and the loop never runs.
     */
    private static BlockPos findGroundPlacement(LevelAccessor level, BlockPos origin, PlantDefinition definition) {
        int x = origin.m_123341_();
        int z = origin.m_123343_();
        // The scan starts at the lower of the configured maxY and the column's surface height. For
        // example, with maxY 100 and a surface height of 72, it starts at 72.
        int topY = Math.min(definition.worldgen().maxY(), level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z));
        // The scan stops at least one above the level's lower bound, so the support cell below
        // each candidate is still inside the level.
        int bottomY = Math.max(definition.worldgen().minY(), level.m_141937_() + 1);

        // Going downward means the highest valid cell wins, so a surface spot is chosen over a
        // cave floor in the same column.
        for (int y = topY; y >= bottomY; y--) {
            BlockPos place = new BlockPos(x, y, z);
            BlockPos support = place.m_7495_();
            BlockState placeState = level.m_8055_(place);

            if (!placeState.m_247087_()) {
                continue;
            }
            if (!level.m_6425_(place).m_76178_() || !level.m_6425_(support).m_76178_()) {
                continue;
            }
            if (definition.worldgen().requireSkyAccess() && !level.m_45527_(place)) {
                continue;
            }

            // Support validity is checked last, after the cheaper state and fluid checks, so most
            // rejected cells never reach the list lookup.
            if (PlantWorldgenSupport.isValidConfiguredSupport(level, support, definition.worldgen().allowedSupportBlocks(), definition.worldgen().forbiddenSupportBlocks())) {
                VerdancyDiagnostics.candidate(definition.id(), definition.type().name().toLowerCase(Locale.ROOT), place, "Found valid ground placement.");
                return place;
            }
        }

        // The failure is logged at the search origin rather than at any scanned cell.
        VerdancyDiagnostics.fail(definition.id(), definition.type().name().toLowerCase(Locale.ROOT), VerdancyDiagnosticStage.TERRAIN_SEARCH, VerdancyDiagnosticReason.NO_NEARBY_CANDIDATE_POSITIONS, origin, "No exposed ground placement found.");
        return null;
    }

    /**
     * Same top-down scan as findGroundPlacement. At each height, a directly allowed support that is
     * already farmland (the only ground a crop survives on) wins over a tillable one, and the first
     * height with either is returned.
     */
    private static GroundPlacement findCropPlacement(LevelAccessor level, BlockPos origin, PlantDefinition definition) {
        int x = origin.m_123341_();
        int z = origin.m_123343_();
        // Same height bounds as findGroundPlacement: the lower of maxY and surface height at the
        // top, and at least one above the level's lower bound at the bottom.
        int topY = Math.min(definition.worldgen().maxY(), level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z));
        int bottomY = Math.max(definition.worldgen().minY(), level.m_141937_() + 1);

        for (int y = topY; y >= bottomY; y--) {
            BlockPos place = new BlockPos(x, y, z);
            BlockPos support = place.m_7495_();
            // The support state is read once and reused for both the farmland test and the
            // tillability test below.
            BlockState supportState = level.m_8055_(support);

            if (!level.m_8055_(place).m_247087_()) {
                continue;
            }
            if (!level.m_6425_(place).m_76178_() || !level.m_6425_(support).m_76178_()) {
                continue;
            }
            if (definition.worldgen().requireSkyAccess() && !level.m_45527_(place)) {
                continue;
            }

            // Farmland qualifies only if the configured allowed and forbidden lists also accept
            // it.
            if (supportState.m_60713_(Blocks.f_50093_)
                    && PlantWorldgenSupport.isValidConfiguredSupport(level, support, definition.worldgen().allowedSupportBlocks(), definition.worldgen().forbiddenSupportBlocks())) {
                VerdancyDiagnostics.candidate(definition.id(), "crop", place, "Found direct crop support.");
                return new GroundPlacement(place, support, false);
            }

            // The tillable route checks only the forbidden list and the tag, so a support missing
            // from the allowed list can still be chosen here.
            if (canTillSupportForWildCrop(supportState, definition)) {
                VerdancyDiagnostics.candidate(definition.id(), "crop", place, "Found tillable wild crop support.");
                return new GroundPlacement(place, support, true);
            }
        }

        VerdancyDiagnostics.fail(definition.id(), "crop", VerdancyDiagnosticStage.TERRAIN_SEARCH, VerdancyDiagnosticReason.NO_NEARBY_CANDIDATE_POSITIONS, origin, "No valid crop placement found.");
        return null;
    }

    /**
     * Rejects any support whose registry id string is in the forbidden list. An empty list skips
     * the registry lookup. Otherwise the answer is whether the state carries the tag checked
     * below.
     */
    private static boolean canTillSupportForWildCrop(BlockState supportState, PlantDefinition definition) {
        if (!definition.worldgen().forbiddenSupportBlocks().isEmpty()) {
            String supportId = ForgeRegistries.BLOCKS.getKey(supportState.m_60734_()).toString();
            if (definition.worldgen().forbiddenSupportBlocks().contains(supportId)) {
                return false;
            }
        }

        return supportState.m_204336_(BlockTags.f_144274_);
    }

    private static BlockPos findWaterSurfacePlacement(LevelAccessor level, BlockPos origin, PlantDefinition definition) {
        // Unlike the ground scans, the lower bound here is not raised by one. The upper bound
        // stays two below the level's upper value, so the cell above the top water still stays
        // inside it.
        int minY = Math.max(definition.worldgen().minY(), level.m_141937_());
        int maxY = Math.min(definition.worldgen().maxY(), level.m_151558_() - 2);
        BlockPos topWater = PlantWorldgenSupport.findTopWater(origin, level, minY, maxY);
        if (topWater == null) {
            VerdancyDiagnostics.fail(definition.id(), definition.type().name().toLowerCase(Locale.ROOT), VerdancyDiagnosticStage.TERRAIN_SEARCH, VerdancyDiagnosticReason.WATER_COLUMN_SEARCH_FAILED, origin, "No top water cell found.");
            return null;
        }

        // Floating plants take the cell directly above the topmost water found by the helper.
        BlockPos placePos = topWater.m_7494_();
        if (!level.m_8055_(placePos).m_247087_()) {
            VerdancyDiagnostics.fail(definition.id(), definition.type().name().toLowerCase(Locale.ROOT), VerdancyDiagnosticStage.REPLACEABILITY, VerdancyDiagnosticReason.TARGET_BLOCK_NOT_REPLACEABLE, placePos, "Surface placement space is occupied.");
            return null;
        }

        // Depth is measured by the helper from the top water cell, and both ends of the range are
        // inclusive. For example, with min 1 and max 3, a depth of 4 fails.
        int depth = PlantWorldgenSupport.getWaterDepth(level, topWater);
        if (depth < definition.worldgen().minWaterDepth() || depth > definition.worldgen().maxWaterDepth()) {
            VerdancyDiagnostics.fail(definition.id(), definition.type().name().toLowerCase(Locale.ROOT), VerdancyDiagnosticStage.FLUID_VALIDATION, VerdancyDiagnosticReason.WATER_DEPTH_INVALID, topWater, "Water depth outside allowed range.");
            return null;
        }
        // Sky access is tested at the placement cell, not at the water, and is reported under the
        // biome-filter stage.
        if (definition.worldgen().requireSkyAccess() && !level.m_45527_(placePos)) {
            VerdancyDiagnostics.fail(definition.id(), definition.type().name().toLowerCase(Locale.ROOT), VerdancyDiagnosticStage.BIOME_FILTER, VerdancyDiagnosticReason.FILTERED_OUT_BEFORE_ATTEMPT, placePos, "Sky access missing at water surface placement.");
            return null;
        }

        VerdancyDiagnostics.candidate(definition.id(), definition.type().name().toLowerCase(Locale.ROOT), placePos, "Found water-surface placement.");
        return placePos;
    }

    /**
     * Walks down from the top water cell, counting water cells that must all be source. It then
     * requires the lowest counted cell to be source water that can be replaced and to sit on an
     * allowed support.
     */
    private static BlockPos findUnderwaterPlacement(LevelAccessor level, BlockPos origin, PlantDefinition definition) {
        int minY = Math.max(definition.worldgen().minY(), level.m_141937_() + 1);
        // The bounds keep the walk at least one above the level's lower bound and the search at
        // least one below its upper value.
        int maxY = Math.min(definition.worldgen().maxY(), level.m_151558_() - 1);
        BlockPos topWater = PlantWorldgenSupport.findTopWater(origin, level, minY, maxY);
        if (topWater == null) {
            VerdancyDiagnostics.fail(definition.id(), definition.type().name().toLowerCase(Locale.ROOT), VerdancyDiagnosticStage.TERRAIN_SEARCH, VerdancyDiagnosticReason.WATER_COLUMN_SEARCH_FAILED, origin, "No underwater column found.");
            return null;
        }

        // A mutable cursor is moved in place for each step, so no new position is made per cell.
        BlockPos.MutableBlockPos cursor = topWater.m_122032_();
        int depth = 0;
        // Stops at the first non-water cell or once the cursor falls below minY. For example, with
        // water at y 60, 59 and 58 and stone at 57, the depth is 3, the support is 57 and the
        // placement is at 58.
        while (cursor.m_123342_() >= minY && level.m_6425_(cursor).m_205070_(FluidTags.f_13131_)) {
            if (!level.m_6425_(cursor).m_76170_()) {
                // Any flowing cell in the column aborts the search, not just one at the bottom.
                VerdancyDiagnostics.fail(definition.id(), definition.type().name().toLowerCase(Locale.ROOT), VerdancyDiagnosticStage.FLUID_VALIDATION, VerdancyDiagnosticReason.SOURCE_WATER_REQUIRED, cursor.m_7949_(), "Encountered non-source water in submerged column.");
                return null;
            }
            depth++;
            cursor.m_122173_(Direction.DOWN);
        }

        // The support is wherever the walk stopped, which is either the first non-water cell or
        // the cell below minY when the bound ended the walk.
        BlockPos support = cursor.m_7949_();
        BlockPos place = support.m_7494_();
        // Depth is compared inclusively against the configured range before the placement cell is
        // inspected.
        if (depth < definition.worldgen().minWaterDepth() || depth > definition.worldgen().maxWaterDepth()) {
            VerdancyDiagnostics.fail(definition.id(), definition.type().name().toLowerCase(Locale.ROOT), VerdancyDiagnosticStage.FLUID_VALIDATION, VerdancyDiagnosticReason.WATER_DEPTH_INVALID, place, "Underwater depth outside allowed range.");
            return null;
        }
        // These checks matter when depth is 0. In that case the placement cell is the top water
        // cell itself and was never tested by the loop.
        if (!level.m_6425_(place).m_205070_(FluidTags.f_13131_)) {
            VerdancyDiagnostics.fail(definition.id(), definition.type().name().toLowerCase(Locale.ROOT), VerdancyDiagnosticStage.FLUID_VALIDATION, VerdancyDiagnosticReason.FLUID_REQUIRED_BUT_MISSING, place, "Placement cell is not water.");
            return null;
        }
        if (!level.m_6425_(place).m_76170_()) {
            VerdancyDiagnostics.fail(definition.id(), definition.type().name().toLowerCase(Locale.ROOT), VerdancyDiagnosticStage.FLUID_VALIDATION, VerdancyDiagnosticReason.SOURCE_WATER_REQUIRED, place, "Placement cell is not source water.");
            return null;
        }
        BlockState placeState = level.m_8055_(place);
        // A cell fails only if it is neither replaceable nor holding water, so a water-filled
        // block that cannot be replaced still passes.
        if (!placeState.m_247087_() && !placeState.m_60819_().m_205070_(FluidTags.f_13131_)) {
            VerdancyDiagnostics.fail(definition.id(), definition.type().name().toLowerCase(Locale.ROOT), VerdancyDiagnosticStage.REPLACEABILITY, VerdancyDiagnosticReason.TARGET_BLOCK_NOT_REPLACEABLE, place, "Underwater target block is occupied.");
            return null;
        }
        // The configured lists are checked against the block the walk stopped on.
        if (!PlantWorldgenSupport.isValidConfiguredSupport(level, support, definition.worldgen().allowedSupportBlocks(), definition.worldgen().forbiddenSupportBlocks())) {
            VerdancyDiagnostics.fail(definition.id(), definition.type().name().toLowerCase(Locale.ROOT), VerdancyDiagnosticStage.SUPPORT_VALIDATION, VerdancyDiagnosticReason.SUPPORT_BLOCK_INVALID, support, "Underwater support block is not allowed.");
            return null;
        }

        VerdancyDiagnostics.candidate(definition.id(), definition.type().name().toLowerCase(Locale.ROOT), place, "Found underwater placement.");
        return place;
    }

    /**
     * Takes the cell above the top water, then looks a short way down for the first non-water
     * block. That block must pass the configured lists, and the water depth must fall in range.
     */
    private static BlockPos findEmergentPlacement(LevelAccessor level, BlockPos origin, PlantDefinition definition) {
        int minY = Math.max(definition.worldgen().minY(), level.m_141937_());
        // Same bounds as findWaterSurfacePlacement, so the cell above the top water stays at least
        // one below the level's upper value.
        int maxY = Math.min(definition.worldgen().maxY(), level.m_151558_() - 2);
        BlockPos topWater = PlantWorldgenSupport.findTopWater(origin, level, minY, maxY);
        if (topWater == null) {
            VerdancyDiagnostics.fail(definition.id(), "emergent", VerdancyDiagnosticStage.TERRAIN_SEARCH, VerdancyDiagnosticReason.WATER_COLUMN_SEARCH_FAILED, origin, "No emergent water column found.");
            return null;
        }
        BlockPos placePos = topWater.m_7494_();
        if (!level.m_8055_(placePos).m_247087_()) {
            VerdancyDiagnostics.fail(definition.id(), "emergent", VerdancyDiagnosticStage.REPLACEABILITY, VerdancyDiagnosticReason.TARGET_BLOCK_NOT_REPLACEABLE, placePos, "Emergent top space is occupied.");
            return null;
        }

        // Scan at most 8 blocks below the top water cell for the first non-water block.
        BlockPos cursor = topWater.m_7495_();
        boolean validSupport = false;
        // Checks at most 8 cells starting one below the top water. For top water at y 64, that is
        // 63 down to 56, stopping early below minY - 1. If every checked cell is water,
        // validSupport stays false.
        for (int i = 0; i < 8 && cursor.m_123342_() >= minY - 1; i++, cursor = cursor.m_7495_()) {
            if (!level.m_6425_(cursor).m_205070_(FluidTags.f_13131_)) {
                // Only the first non-water block is judged, and the loop ends there whether or not
                // that block is allowed.
                validSupport = PlantWorldgenSupport.isValidConfiguredSupport(level, cursor, definition.worldgen().allowedSupportBlocks(), definition.worldgen().forbiddenSupportBlocks());
                break;
            }
        }
        // Failure is logged at the search origin, covering both a rejected support and a column
        // with no non-water block in reach.
        if (!validSupport) {
            VerdancyDiagnostics.fail(definition.id(), "emergent", VerdancyDiagnosticStage.SUPPORT_VALIDATION, VerdancyDiagnosticReason.EMERGENT_COLUMN_INVALID, origin, "Emergent support block not found below water column.");
            return null;
        }

        // Depth is checked only after a valid support is found, so a column that fails both checks
        // reports the support failure.
        int depth = PlantWorldgenSupport.getWaterDepth(level, topWater);
        if (depth < definition.worldgen().minWaterDepth() || depth > definition.worldgen().maxWaterDepth()) {
            VerdancyDiagnostics.fail(definition.id(), "emergent", VerdancyDiagnosticStage.FLUID_VALIDATION, VerdancyDiagnosticReason.WATER_DEPTH_INVALID, topWater, "Emergent water depth outside allowed range.");
            return null;
        }
        VerdancyDiagnostics.candidate(definition.id(), "emergent", placePos, "Found emergent placement.");
        return placePos;
    }

    /**
     * Result of findCropPlacement. placePos is the crop cell and supportPos is the cell below it.
     * tillSupport tells placeCrop to convert the support to farmland before the survival check,
     * and to restore it if the check fails.
     */
    private record GroundPlacement(BlockPos placePos, BlockPos supportPos, boolean tillSupport) {
    }
}
