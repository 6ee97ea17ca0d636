/*
 * Builds text reports for in-game diagnostics of registered plant and special-crop definitions:
 * listing them, checking biome eligibility at a point, and running dry or real placement attempts
 * around a center. Definitions from both registries are wrapped in Entry records, filtered by
 * family and id, sorted, and then evaluated at each origin of a horizontal disk. Placement reports
 * install a VerdancyDiagnosticSession as the current session so that notes from the placers are
 * gathered, then build its summary and clear it in a finally block. The worldgen watch methods
 * only delegate to VerdancyDiagnostics.
 */
package com.telrorio.verdancy.debug;

import com.telrorio.verdancy.crop.CropRegistry;
import com.telrorio.verdancy.crop.RegisteredSpecialCrop;
import com.telrorio.verdancy.crop.SpecialCropDefinition;
import com.telrorio.verdancy.crop.VerdancyGourdCropBlock;
import com.telrorio.verdancy.crop.VerdancySurfaceCropBlock;
import com.telrorio.verdancy.plant.PlantDefinition;
import com.telrorio.verdancy.plant.PlantRegistry;
import com.telrorio.verdancy.plant.PlantType;
import com.telrorio.verdancy.plant.RegisteredBushCropPlant;
import com.telrorio.verdancy.plant.RegisteredCropPlant;
import com.telrorio.verdancy.plant.RegisteredEmergentPlant;
import com.telrorio.verdancy.plant.RegisteredFloatingCropPlant;
import com.telrorio.verdancy.plant.RegisteredFloatingPlant;
import com.telrorio.verdancy.plant.RegisteredGroundPlant;
import com.telrorio.verdancy.plant.RegisteredSubmergedCropPlant;
import com.telrorio.verdancy.plant.RegisteredSubmergedPlant;
import com.telrorio.verdancy.plant.RegisteredTallPlant;
import com.telrorio.verdancy.worldgen.PlantBiomeWorldgenCache;
import com.telrorio.verdancy.worldgen.PlantPatchPlacer;
import com.telrorio.verdancy.worldgen.SpecialCropBiomeCache;
import com.telrorio.verdancy.worldgen.SpecialCropPlacementHelper;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds only static entry points; the private constructor keeps it from being instantiated.
 */
public final class VerdancyDebugService {
    private VerdancyDebugService() {
    }

    /**
     * Plants come first, then special crops, each in registry order and unsorted, unlike
     * collectEntries; only plant lines carry the placement mode, lowercased.
     */
    public static String dumpDefinitions() {
        StringBuilder sb = new StringBuilder("Registered Verdancy definitions:");
        for (PlantDefinition definition : allPlants()) {
            sb.append("\n- ").append(displayFamily(definition.type())).append(':').append(definition.id())
                    .append(" worldgen=").append(definition.worldgen().enabled())
                    .append(" placement=").append(definition.worldgen().placement().name().toLowerCase(Locale.ROOT));
        }
        for (SpecialCropDefinition definition : allSpecialCrops()) {
            sb.append("\n- ").append(familyOf(definition)).append(':').append(definition.id())
                    .append(" worldgen=").append(definition.worldgen().enabled());
        }
        return sb.toString();
    }

    /**
     * Read-only: no session is installed, so nothing is noted, and eligibility is judged only at
     * center itself, not over a radius.
     */
    public static String biomeReport(ServerLevel level, BlockPos center) {
        // When the lookup yields no key, the report shows "unknown" instead of failing.
        String biome = level.m_204166_(center).m_203543_().map(k -> k.m_135782_().toString()).orElse("unknown");
        StringBuilder sb = new StringBuilder();
        sb.append("Biome report @ ")
                .append(center.m_123341_()).append(',').append(center.m_123342_()).append(',').append(center.m_123343_())
                .append(" => ").append(biome);

        for (PlantDefinition definition : allPlants()) {
            boolean eligible = isBiomeEligible(level, center, definition);
            sb.append("\n- ").append(definition.id())
                    .append(" => family=").append(displayFamily(definition.type()))
                    .append(", worldgen=").append(definition.worldgen().enabled())
                    .append(", biomeEligible=").append(eligible);
        }
        for (SpecialCropDefinition definition : allSpecialCrops()) {
            boolean eligible = isBiomeEligible(level, center, definition);
            sb.append("\n- ").append(definition.id())
                    .append(" => family=").append(familyOf(definition))
                    .append(", worldgen=").append(definition.worldgen().enabled())
                    .append(", biomeEligible=").append(eligible);
        }
        return sb.toString();
    }

    /**
     * The session name encodes the mode: report_nearby when place is false, spawn_all_nearby when
     * placing, and spawn_all_nearby_force when force is also set. Each matching entry is filtered
     * on its worldgen flag, then biome-checked and evaluated at every origin of the disk.
     */
    public static String reportNearby(ServerLevel level, BlockPos center, int radius, boolean verbose, long seed,
                                      String familyFilter, String definitionFilter, boolean place, boolean force) {
        VerdancyDiagnosticSession session = new VerdancyDiagnosticSession(place ? (force ? "spawn_all_nearby_force" : "spawn_all_nearby") : "report_nearby", center, radius, verbose, seed);
        // The session is set before any evaluation so that every note lands in it, and the
        // finally block always clears it, even if an evaluation throws.
        VerdancyDiagnostics.setCurrent(session);
        try {
            List<Entry> entries = collectEntries(familyFilter, definitionFilter);
            // One source seeded once is consumed by every evaluation in entry and origin order, so
            // the same seed, filters and world give the same run, while adding or removing an
            // entry shifts what later entries draw.
            RandomSource random = RandomSource.m_216335_(seed);
            List<BlockPos> origins = scanOrigins(center, radius);
            for (Entry entry : entries) {
                // Disabled definitions get a single DISCOVERY note at center and are never
                // biome-checked or evaluated.
                if (!entry.worldgenEnabled()) {
                    VerdancyDiagnostics.note(entry.id(), entry.family(), VerdancyDiagnosticStage.DISCOVERY, VerdancyDiagnosticReason.FILTERED_OUT_BEFORE_ATTEMPT, center, "Definition is not worldgen-enabled.");
                    continue;
                }
                boolean anyBiomeEligible = false;
                boolean placedAny = false;
                for (BlockPos origin : origins) {
                    // Rejections are noted per origin, so a large radius can produce many notes
                    // for one entry.
                    if (!entry.isBiomeEligible(level, origin)) {
                        VerdancyDiagnostics.note(entry.id(), entry.family(), VerdancyDiagnosticStage.BIOME_FILTER, VerdancyDiagnosticReason.BIOME_NOT_ELIGIBLE, origin, "Static biome filter rejected definition at this origin.");
                        continue;
                    }
                    anyBiomeEligible = true;
                    // Evaluation also runs when place is false; its result is then only used to
                    // decide placedAny, which matters only when placing.
                    boolean success = evaluate(level, origin, entry, random, place, force);
                    if (success) {
                        placedAny = true;
                    }
                }
                // Also fires when there are no origins at all, as with a negative radius, because
                // the loop above then never runs.
                if (!anyBiomeEligible) {
                    VerdancyDiagnostics.note(entry.id(), entry.family(), VerdancyDiagnosticStage.BIOME_FILTER, VerdancyDiagnosticReason.BIOME_NOT_ELIGIBLE, center, "Definition never passed biome filters in scanned terrain.");
                    continue;
                }
                // Only placing runs report a miss; a dry run with no success adds no summary note.
                if (place && !placedAny) {
                    VerdancyDiagnostics.note(entry.id(), entry.family(), VerdancyDiagnosticStage.SUMMARY, VerdancyDiagnosticReason.NO_NEARBY_CANDIDATE_POSITIONS, center, "No successful nearby placement found for definition.");
                }
            }
            // The summary is built before the finally block clears the session.
            return session.buildSummary();
        } finally {
            VerdancyDiagnostics.clear();
        }
    }

    /**
     * The id is matched ignoring case with no family filter; an unknown id gives a summary with no
     * entries rather than an error.
     */
    public static String testDefinition(ServerLevel level, BlockPos center, int radius, boolean verbose, long seed,
                                        String definitionId, boolean place, boolean force) {
        return reportNearby(level, center, radius, verbose, seed, null, definitionId, place, force);
    }

    /**
     * The family goes through normalizeFamily, so aliases such as "land" or "water_plant" select
     * the same entries as their canonical names.
     */
    public static String testFamily(ServerLevel level, BlockPos center, int radius, boolean verbose, long seed,
                                    String family, boolean place, boolean force) {
        return reportNearby(level, center, radius, verbose, seed, family, null, place, force);
    }

    public static String scanChunk(ServerLevel level, BlockPos center, boolean verbose, long seed) {
        // X and z are rounded down to the chunk start and moved 8 blocks in; for example x = -3
        // gives -3 >> 4 = -1, then -16, then -8, so the radius-8 disk spans x from -16 to 0.
        BlockPos chunkCenter = new BlockPos((center.m_123341_() >> 4 << 4) + 8, center.m_123342_(), (center.m_123343_() >> 4 << 4) + 8);
        // Never places anything and applies no filters, so every definition is reported for the
        // chunk.
        return reportNearby(level, chunkCenter, 8, verbose, seed, null, null, false, false);
    }

    public static String placementTrace(ServerLevel level, BlockPos target, boolean verbose, long seed, String definitionId) {
        // The session uses radius 0 and verbose true, since only the single target position is
        // traced.
        VerdancyDiagnosticSession session = new VerdancyDiagnosticSession("placement_trace", target, 0, true, seed);
        VerdancyDiagnostics.setCurrent(session);
        try {
            List<Entry> entries = collectEntries(null, definitionId);
            // An unknown id returns this message, and the finally block still clears the session.
            if (entries.isEmpty()) {
                return "Unknown definition: " + definitionId;
            }
            // A plant and a special crop sharing this id would both match; the one whose family
            // sorts first is traced.
            Entry entry = entries.get(0);
            RandomSource random = RandomSource.m_216335_(seed);
            // Dry run, normal placement, then forced placement with the same random source
            VerdancyDiagnostics.note(entry.id(), entry.family(), VerdancyDiagnosticStage.DISCOVERY, VerdancyDiagnosticReason.CONSIDERED, target, "Normal placement trace.");
            evaluate(level, target, entry, random, false, false);
            evaluate(level, target, entry, random, true, false);
            VerdancyDiagnostics.note(entry.id(), entry.family(), VerdancyDiagnosticStage.DISCOVERY, VerdancyDiagnosticReason.CONSIDERED, target, "Force placement trace.");
            evaluate(level, target, entry, random, true, true);
            return session.buildSummary();
        } finally {
            VerdancyDiagnostics.clear();
        }
    }

    /**
     * Radius 0 gives exactly one origin, the target itself, because 0 * 0 + 0 * 0 is not greater
     * than 0.
     */
    public static String probePos(ServerLevel level, BlockPos target, boolean verbose, long seed) {
        return reportNearby(level, target, 0, verbose, seed, null, null, false, false);
    }

    /**
     * The id goes through String.valueOf, so a block without a registry key prints "null". Only
     * the two special crop block types registered in CropRegistry get the extra lines with the
     * expected variant, model and generated file paths; every other block gets only its id and
     * state.
     */
    public static String resourceProbe(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        String blockId = String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_()));
        StringBuilder sb = new StringBuilder("Resource probe @ ")
                .append(pos.m_123341_()).append(',').append(pos.m_123342_()).append(',').append(pos.m_123343_())
                .append(" => block=").append(blockId)
                .append(" state=").append(state);
        if (state.m_60734_() instanceof VerdancySurfaceCropBlock) {
            // A block of this type that is not in CropRegistry gives null here and therefore no
            // extra lines.
            SpecialCropDefinition definition = findSpecialCropDefinition(state.m_60734_());
            if (definition != null) {
                int age = state.m_61143_(VerdancySurfaceCropBlock.AGE);
                String facing = state.m_61143_(VerdancySurfaceCropBlock.FACING).m_122433_();
                sb.append("\n- expectedVariant=age=").append(age).append(",facing=").append(facing)
                        .append("\n- expectedModel=").append("verdancy:block/").append(definition.id()).append("_stage").append(age)
                        .append("\n- generatedBlockstatePath=run/verdancy_generated/assets/verdancy/blockstates/").append(definition.id()).append(".json")
                        .append("\n- generatedModelPath=run/verdancy_generated/assets/verdancy/models/block/").append(definition.id()).append("_stage").append(age).append(".json");
            }
        } else if (state.m_60734_() instanceof VerdancyGourdCropBlock gourdBlock) {
            SpecialCropDefinition definition = findSpecialCropDefinition(state.m_60734_());
            if (definition != null) {
                int age = state.m_61143_(VerdancyGourdCropBlock.AGE);
                String facing = state.m_61143_(VerdancyGourdCropBlock.FACING).m_122433_();
                boolean hasFruit = state.m_61143_(VerdancyGourdCropBlock.HAS_FRUIT);
                // The attached suffix needs both full age and fruit: with a max age of 7, age 7
                // with fruit gives id_stage7_attached, while age 7 without fruit gives id_stage7
                // and age 6 gives id_stage6.
                String suffix = (age >= gourdBlock.getMaxAge() && hasFruit) ? "_attached" : "";
                sb.append("\n- expectedVariant=age=").append(age).append(",facing=").append(facing).append(",has_fruit=").append(hasFruit)
                        .append("\n- expectedModel=").append("verdancy:block/").append(definition.id()).append("_stage").append(age).append(suffix)
                        .append("\n- generatedBlockstatePath=run/verdancy_generated/assets/verdancy/blockstates/").append(definition.id()).append(".json")
                        .append("\n- generatedModelPath=run/verdancy_generated/assets/verdancy/models/block/").append(definition.id()).append("_stage").append(age).append(suffix).append(".json");
            }
        }
        return sb.toString();
    }

    /**
     * Only arms the watch in VerdancyDiagnostics; no session is created, and results are read
     * later through worldgenWatchReport.
     */
    public static String startWorldgenWatch(BlockPos center, int radius, boolean verbose) {
        VerdancyDiagnostics.armWorldgenWatch(center, radius, verbose);
        return "Armed Verdancy worldgen watch @ " + center.m_123341_() + "," + center.m_123342_() + "," + center.m_123343_() + " radius=" + radius + " verbose=" + verbose;
    }

    public static String worldgenWatchReport() {
        return VerdancyDiagnostics.worldgenWatchSummary();
    }

    public static String clearWorldgenWatch() {
        VerdancyDiagnostics.clearWorldgenWatch();
        return "Cleared Verdancy worldgen watch.";
    }

    /**
     * Plants go to PlantPatchPlacer. Special crops count as a success when the helper reports a
     * positive count. Other kinds, or an entry holding neither definition, return false without
     * adding any note.
     */
    private static boolean evaluate(ServerLevel level, BlockPos origin, Entry entry, RandomSource random, boolean place, boolean force) {
        if (entry.plant != null) {
            return PlantPatchPlacer.debugEvaluate(level, origin, entry.plant, random, place, force);
        }
        if (entry.special != null) {
            return switch (entry.special.kind()) {
                case SURFACE_CROP -> {
                    yield SpecialCropPlacementHelper.tryPlaceSurfaceCropPatch(level, origin, random, entry.special, place, force) > 0;
                }
                case GOURD_CROP -> SpecialCropPlacementHelper.tryPlaceGourdCropPatch(level, origin, random, entry.special, place, force) > 0;
                default -> false;
            };
        }
        return false;
    }

    /**
     * Plants are gathered before special crops, filtered, then sorted by family (case-sensitive)
     * and then by id ignoring case, so the output order does not depend on registry order; for
     * example bush:x comes before crop:a.
     */
    private static List<Entry> collectEntries(String familyFilter, String definitionFilter) {
        String normalizedFamily = normalizeFamily(familyFilter);
        // The id is trimmed and lowercased here; matches compares it ignoring case anyway, so the
        // trim is what changes the result.
        String normalizedId = definitionFilter == null ? null : definitionFilter.trim().toLowerCase(Locale.ROOT);
        List<Entry> entries = new ArrayList<>();
        for (PlantDefinition definition : allPlants()) {
            Entry entry = new Entry(definition.id(), displayFamily(definition.type()), definition.worldgen().enabled(), definition, null);
            if (matches(entry, normalizedFamily, normalizedId)) {
                entries.add(entry);
            }
        }
        for (SpecialCropDefinition definition : allSpecialCrops()) {
            Entry entry = new Entry(definition.id(), familyOf(definition), definition.worldgen().enabled(), null, definition);
            if (matches(entry, normalizedFamily, normalizedId)) {
                entries.add(entry);
            }
        }
        entries.sort((a, b) -> {
            int familyCmp = a.family.compareTo(b.family);
            return familyCmp != 0 ? familyCmp : a.id.compareToIgnoreCase(b.id);
        });
        return entries;
    }

    /**
     * A null filter puts no restriction on that field; the family must equal the normalized filter
     * exactly, while the id is compared ignoring case.
     */
    private static boolean matches(Entry entry, String familyFilter, String definitionFilter) {
        if (familyFilter != null && !entry.family().equals(familyFilter)) {
            return false;
        }
        if (definitionFilter != null && !entry.id().equalsIgnoreCase(definitionFilter)) {
            return false;
        }
        return true;
    }

    /**
     * The cache is asked for the definitions it offers for this placement mode, level and biome at
     * origin, narrowed to the definition's own type. The definition counts as eligible only if one
     * with the same id, compared case-sensitively, is among them.
     */
    private static boolean isBiomeEligible(ServerLevel level, BlockPos origin, PlantDefinition definition) {
        Set<PlantType> allowed = EnumSet.of(definition.type());
        return PlantBiomeWorldgenCache.getForBiomeModeAndTypes(definition.worldgen().placement(), level.m_46472_(), level.m_204166_(origin), allowed)
                .stream()
                .anyMatch(def -> def.id().equals(definition.id()));
    }

    /**
     * Works like the plant overload, but the cache is keyed by crop kind and has no placement
     * mode.
     */
    private static boolean isBiomeEligible(ServerLevel level, BlockPos origin, SpecialCropDefinition definition) {
        return SpecialCropBiomeCache.get(definition.kind(), level.m_46472_(), level.m_204166_(origin))
                .stream()
                .anyMatch(def -> def.id().equals(definition.id()));
    }

    /**
     * Concatenates the nine registered plant lists in a fixed order, one for each PlantType
     * handled in displayFamily.
     */
    private static List<PlantDefinition> allPlants() {
        List<PlantDefinition> all = new ArrayList<>();
        for (RegisteredCropPlant registered : PlantRegistry.getRegisteredCropPlants()) all.add(registered.definition());
        for (RegisteredGroundPlant registered : PlantRegistry.getRegisteredGroundPlants()) all.add(registered.definition());
        for (RegisteredBushCropPlant registered : PlantRegistry.getRegisteredBushCropPlants()) all.add(registered.definition());
        for (RegisteredTallPlant registered : PlantRegistry.getRegisteredTallPlants()) all.add(registered.definition());
        for (RegisteredFloatingPlant registered : PlantRegistry.getRegisteredFloatingPlants()) all.add(registered.definition());
        for (RegisteredFloatingCropPlant registered : PlantRegistry.getRegisteredFloatingCropPlants()) all.add(registered.definition());
        for (RegisteredSubmergedPlant registered : PlantRegistry.getRegisteredSubmergedPlants()) all.add(registered.definition());
        for (RegisteredEmergentPlant registered : PlantRegistry.getRegisteredEmergentPlants()) all.add(registered.definition());
        for (RegisteredSubmergedCropPlant registered : PlantRegistry.getRegisteredSubmergedCropPlants()) all.add(registered.definition());
        return all;
    }

    private static List<SpecialCropDefinition> allSpecialCrops() {
        List<SpecialCropDefinition> all = new ArrayList<>();
        for (RegisteredSpecialCrop registered : CropRegistry.getRegistered()) {
            all.add(registered.definition());
        }
        return all;
    }

    /**
     * Linear search that compares block identity; returns null when no registered crop owns the
     * block.
     */
    private static SpecialCropDefinition findSpecialCropDefinition(Block block) {
        for (RegisteredSpecialCrop registered : CropRegistry.getRegistered()) {
            if (registered.block().get() == block) {
                return registered.definition();
            }
        }
        return null;
    }

    /**
     * Origins stay at center's y on a disk with dx² + dz² ≤ radius²: radius 1 gives 5 positions,
     * since the corners give 2 > 1, and radius 2 gives 13. A negative radius gives an empty list.
     */
    private static List<BlockPos> scanOrigins(BlockPos center, int radius) {
        List<BlockPos> positions = new ArrayList<>();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx * dx + dz * dz > radius * radius) continue;
                positions.add(center.m_7918_(dx, 0, dz));
            }
        }
        return positions;
    }

    /**
     * Maps user-typed aliases onto the names used by displayFamily and familyOf: "land" becomes
     * ground, "submerged" and "water_plant" become underwater_plant, and "submerged_crop" and
     * "water_crop" become underwater_crop. Any other value passes through trimmed and lowercased,
     * so it selects only entries whose family is exactly that text.
     */
    private static String normalizeFamily(String family) {
        if (family == null) return null;
        return switch (family.trim().toLowerCase(Locale.ROOT)) {
            case "crop" -> "crop";
            case "ground", "land" -> "ground";
            case "bush" -> "bush";
            case "tall" -> "tall";
            case "floating", "floating_crop" -> family.trim().toLowerCase(Locale.ROOT);
            case "submerged", "underwater_plant", "water_plant" -> "underwater_plant";
            case "emergent" -> "emergent";
            case "submerged_crop", "underwater_crop", "water_crop" -> "underwater_crop";
            case "surface" -> "surface";
            case "gourd" -> "gourd";
            default -> family.trim().toLowerCase(Locale.ROOT);
        };
    }

    /**
     * The switch expression has no default, so a new PlantType constant must be added here or the
     * code will not compile.
     */
    private static String displayFamily(PlantType type) {
        return switch (type) {
            case CROP -> "crop";
            case GROUND -> "ground";
            case BUSH_CROP -> "bush";
            case TALL -> "tall";
            case FLOATING -> "floating";
            case FLOATING_CROP -> "floating_crop";
            case SUBMERGED -> "underwater_plant";
            case EMERGENT -> "emergent";
            case SUBMERGED_CROP -> "underwater_crop";
        };
    }

    /**
     * Kinds without a named case fall back to their constant name, lowercased.
     */
    private static String familyOf(SpecialCropDefinition definition) {
        return switch (definition.kind()) {
            case SURFACE_CROP -> "surface";
            case GOURD_CROP -> "gourd";
            default -> definition.kind().name().toLowerCase(Locale.ROOT);
        };
    }

    /**
     * collectEntries sets exactly one of plant and special. Id, family and the worldgen flag are
     * copied out so filtering and sorting do not need to know which kind the entry holds.
     */
    private record Entry(String id, String family, boolean worldgenEnabled, PlantDefinition plant, SpecialCropDefinition special) {
        private boolean isBiomeEligible(ServerLevel level, BlockPos origin) {
            if (plant != null) {
                return VerdancyDebugService.isBiomeEligible(level, origin, plant);
            }
            return special != null && VerdancyDebugService.isBiomeEligible(level, origin, special);
        }
    }
}
