/*
 * Runs verdancytest subcommands through TestHost against the example world and checks the lines
 * each one prints. Subcommands covered: definition dumps, biome reports, nearby reports and
 * spawns, family and definition runs, chunk scans, position probes, placement traces, resource
 * probes, the worldgen watch, and argument and permission errors. Three helpers are shared: run
 * sends a command at permission level 2 from a given position, line finds the first output line
 * containing a fragment, and idAt reads the registry id of the block at a position. Coordinates
 * are spread out, for example 300,64,40 and 1000,64,8, so each test works in its own area.
 */
package com.telrorio.verdancy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import examplehost.ExampleHost;
import examplehost.ExampleWorld;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class CommandsTest {
    private static final BlockPos SPAWN = ExampleWorld.SPAWN;

    /**
     * Level 2 is used everywhere except the low-permission test, which calls TestHost.run with
     * level 1 directly.
     */
    private static List<String> run(String command, BlockPos at) throws Exception {
        return TestHost.run("verdancytest " + command, at, 2);
    }

    private static String line(List<String> lines, String part) {
        // A missing fragment throws an AssertionError whose message contains the whole output, so
        // a failure shows what the command actually printed.
        return lines.stream().filter(l -> l.contains(part)).findFirst().orElseThrow(() -> new AssertionError(part + " not in " + lines));
    }

    private static String idAt(BlockPos pos) throws Exception {
        // String.valueOf turns a null registry key into the text null instead of throwing.
        return String.valueOf(ForgeRegistries.BLOCKS.getKey(TestHost.host().level.m_8055_(pos).m_60734_()));
    }

    @Test
    void dumpDefinitionsListsEveryDefinitionWithFamilyAndWorldgenFlag() throws Exception {
        List<String> lines = run("dump_definitions", SPAWN);
        // Sixteen lines in total: the header plus fifteen definition lines for this example world.
        assertEquals(1 + 10 + 5, lines.size());
        assertTrue(lines.contains("- crop:wild_barley worldgen=true placement=on_ground"));
        assertTrue(lines.contains("- underwater_plant:eelgrass worldgen=true placement=underwater"));
        assertTrue(lines.contains("- ground:extra_fern worldgen=false placement=on_ground"));
        // Surface and gourd lines have no placement= field, unlike the crop, underwater and ground
        // lines.
        assertTrue(lines.contains("- surface:hanging_pod worldgen=false"));
        assertTrue(lines.contains("- gourd:test_gourd_crop worldgen=true"));
    }

    @Test
    void biomeReportNamesTheBiomeAndEachDefinitionsEligibility() throws Exception {
        // Given explicit coordinates, the report looks at 8,64,24. That is plains here, where the
        // surface crop is not eligible but meadow_clover is.
        List<String> plains = run("biome_report 8 64 24", SPAWN);
        assertEquals("Biome report @ 8,64,24 => minecraft:plains", plains.get(0));
        assertTrue(plains.contains("- meadow_clover => family=ground, worldgen=true, biomeEligible=true"));
        assertTrue(plains.contains("- thornberry_bush => family=bush, worldgen=true, biomeEligible=false"));
        assertTrue(plains.contains("- test_surface_crop => family=surface, worldgen=true, biomeEligible=false"));
        // With no coordinates, the report uses the command position, SPAWN, which is jungle in
        // this world. There the surface crop becomes eligible.
        List<String> here = run("biome_report", SPAWN);
        assertTrue(here.get(0).endsWith("=> minecraft:jungle"));
        assertTrue(here.contains("- test_surface_crop => family=surface, worldgen=true, biomeEligible=true"));
    }

    @Test
    void reportLeavesTheWorldWhileSpawnPlacesAndForcePlacesWhereRefused() throws Exception {
        BlockPos field = new BlockPos(300, 64, 40);
        // A report runs once before the snapshot. The comparison below then shows that a second
        // report leaves all 100 positions (5 by 5 columns, 4 heights) unchanged.
        run("report_nearby 2", field);
        List<String> before = new java.util.ArrayList<>();
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                for (int y = 63; y <= 66; y++) {
                    // The offset is (dx, y - 64, dz) from a field at y 64, so heights 63 to 66 run
                    // from one block below the field to two blocks above it.
                    before.add(idAt(field.m_7918_(dx, y - 64, dz)));
                }
            }
        }
        List<String> report = run("report_nearby 2", field);
        assertTrue(report.get(0).startsWith("Session 'report_nearby' @ 300,64,40 r=2"));
        List<String> after = new java.util.ArrayList<>();
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                for (int y = 63; y <= 66; y++) {
                    after.add(idAt(field.m_7918_(dx, y - 64, dz)));
                }
            }
        }
        assertEquals(before, after);

        List<String> spawned = run("spawn_all_nearby 2", field);
        // The regex takes wild_barley's lastSuccess coordinates from the joined output, signs
        // included. For example, lastSuccess=301,64,39 becomes BlockPos(301, 64, 39).
        Matcher success = Pattern.compile("crop: wild_barley .*lastSuccess=(-?\\d+),(-?\\d+),(-?\\d+)").matcher(String.join("\n", spawned));
        assertTrue(success.find(), String.join("\n", spawned));
        BlockPos placed = new BlockPos(Integer.parseInt(success.group(1)), Integer.parseInt(success.group(2)), Integer.parseInt(success.group(3)));
        assertEquals("verdancy:wild_barley", idAt(placed));
        // A wild_barley placement must sit on farmland.
        assertEquals("minecraft:farmland", idAt(placed.m_7495_()));

        // On top of a jungle-log trunk no crop can grow; only the forced form places one.
        BlockPos trunkTop = new BlockPos(195, 69, 3);
        assertEquals("minecraft:jungle_log", idAt(trunkTop.m_7495_()));
        // The plain run reports successes=0 and the spot stays air, so the normal path refused the
        // log top.
        assertTrue(line(run("test_definition wild_barley 0", trunkTop), "crop: wild_barley").contains("successes=0"));
        assertEquals("minecraft:air", idAt(trunkTop));
        // Forced plants that cannot survive there are placed, though a later neighbour change
        // breaks them again, as in the game.
        assertTrue(line(run("spawn_all_nearby_force 0", trunkTop), "wild_barley").contains("successes=1"));
    }

    @Test
    void testDefinitionAndFamilyNarrowTheRunToOneIdOrFamily() throws Exception {
        BlockPos pond = new BlockPos(8, 64, 24);
        List<String> family = run("test_family water_plant 0", pond);
        // test_family runs as a spawn_all_nearby session limited to one family. water_plant
        // contains only eelgrass.
        assertTrue(family.get(0).startsWith("Session 'spawn_all_nearby'") && family.get(0).contains("definitions=1"));
        assertTrue(family.get(1).contains("eelgrass"));
        List<String> land = run("test_family land 0", pond);
        // The land family covers two definitions here, both of them ground plants.
        assertTrue(land.get(0).contains("definitions=2") && line(land, "ground: meadow_clover") != null && line(land, "ground: extra_fern") != null);
        assertTrue(run("test_family underwater_crop 0", pond).get(1).contains("water_rice"));
        // The id is typed in capitals and still matches water_rice. The trailing 5 appears in the
        // header as seed=5.
        List<String> definition = run("test_definition WATER_RICE 0 true 5", pond);
        assertTrue(definition.get(0).contains("definitions=1") && definition.get(0).contains("seed=5"));
        assertTrue(definition.get(1).contains("water_rice"));
        // An unknown family is not an error; the session simply runs zero definitions.
        assertTrue(run("test_family vines 0", pond).get(0).contains("definitions=0"));
    }

    @Test
    void scanChunkProbePosAndPlacementTraceCoverTheirArea() throws Exception {
        // scan_chunk centres an r=8 report on the chunk's middle. x 37 lies in chunk 32..47 and z
        // 70 in 64..79, giving 40,72. x -3 and z -20 lie in -16..-1 and -32..-17, giving -8,-24.
        assertTrue(run("scan_chunk", new BlockPos(37, 64, 70)).get(0).startsWith("Session 'report_nearby' @ 40,64,72 r=8"));
        assertTrue(run("scan_chunk", new BlockPos(-3, 64, -20)).get(0).startsWith("Session 'report_nearby' @ -8,64,-24 r=8"));

        List<String> probe = run("probe_pos 8 64 24", SPAWN);
        // probe_pos is a report with radius 0, and its output includes the verbose event list.
        assertTrue(probe.get(0).startsWith("Session 'report_nearby' @ 8,64,24 r=0"));
        assertTrue(probe.contains("Verbose events:"));

        List<String> trace = run("placement_trace cattail_sprout 8 64 30", SPAWN);
        assertTrue(trace.get(0).startsWith("Session 'placement_trace' @ 8,64,30") && trace.get(0).contains("definitions=1"));
        // At 8,64,30 the cattail_sprout trace counts three attempts and prints two placement trace
        // lines.
        assertTrue(trace.get(1).contains("attempts=3"), trace.get(1));
        assertEquals(2, trace.stream().filter(l -> l.contains("placement trace.")).count());
        // An unknown id returns a single error line instead of a session.
        assertEquals(List.of("Unknown definition: nope"), run("placement_trace nope 8 64 24", SPAWN));
    }

    @Test
    void resourceProbeNamesTheStateAndGeneratedFiles() throws Exception {
        ExampleHost host = TestHost.host();
        BlockPos surface = null;
        BlockPos gourd = null;
        // Scans an 80 by 48 by 6 box for the first surface crop and the first gourd stem. The x
        // loop stops once both are found, but the inner loops always finish their column.
        for (int x = -32; x < 48 && (surface == null || gourd == null); x++) {
            for (int z = -32; z < 16; z++) {
                for (int y = 64; y < 70; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    String id = String.valueOf(ForgeRegistries.BLOCKS.getKey(host.level.m_8055_(pos).m_60734_()));
                    // Each slot is set only while it is still null, so the first hit in scan order
                    // is kept.
                    surface = surface == null && id.equals("verdancy:test_surface_crop") ? pos : surface;
                    gourd = gourd == null && id.equals("verdancy:test_gourd_crop") ? pos : gourd;
                }
            }
        }
        for (BlockPos pos : new BlockPos[]{surface, gourd}) {
            List<String> probe = run("resource_probe " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_(), SPAWN);
            assertTrue(probe.get(0).contains("state=" + host.level.m_8055_(pos)), probe.get(0));
            assertTrue(line(probe, "expectedVariant=age=").contains("facing="));
            for (String path : List.of(line(probe, "generatedBlockstatePath="), line(probe, "generatedModelPath="))) {
                // Printed paths contain run/, and cutting through run/ leaves a path relative to
                // the working directory: a/run/b/c.json becomes b/c.json. That file must exist.
                Path generated = Path.of(path.substring(path.indexOf("run/") + "run/".length()));
                assertTrue(Files.exists(generated), path);
            }
        }
        // The gourd stem found in the world must map to the stage-3 attached model.
        assertTrue(line(run("resource_probe " + gourd.m_123341_() + " " + gourd.m_123342_() + " " + gourd.m_123343_(), SPAWN), "expectedModel=")
                .endsWith("_stage3_attached"));
        // The probe at 8,10,8 prints exactly one line.
        assertEquals(1, run("resource_probe 8 10 8", SPAWN).size());
    }

    @Test
    void worldgenWatchReportsWhatChunkGenerationPlacesAfterArming() throws Exception {
        BlockPos far = new BlockPos(1000, 64, 8);
        // Arming replies with one line that echoes the centre, the radius and the verbose flag.
        assertEquals(List.of("Armed Verdancy worldgen watch @ 1000,64,8 radius=64 verbose=false"), run("worldgen_watch start 64", far));
        assertTrue(run("worldgen_watch report", SPAWN).get(0).contains("definitions=0"));
        // This block read at 1010,64,8, ten blocks from the centre and inside the radius, is the
        // only step between the empty report above and the next one. The next report must show
        // successes.
        TestHost.host().level.m_8055_(new BlockPos(1010, 64, 8));
        List<String> report = run("worldgen_watch report", SPAWN);
        assertTrue(report.get(0).startsWith("Session 'worldgen_watch' @ 1000,64,8 r=64"));
        assertFalse(report.get(0).contains("successes=0"), report.get(0));
        assertEquals(List.of("Cleared Verdancy worldgen watch."), run("worldgen_watch clear", SPAWN));
        assertEquals(List.of("No active worldgen watch."), run("worldgen_watch report", SPAWN));
    }

    @Test
    void lowPermissionBadRadiusAndBadPositionAreErrors() throws Exception {
        // At level 1 the verdancytest subtree is not offered, so the dispatcher reports an unknown
        // or incomplete command.
        assertTrue(TestHost.run("verdancytest dump_definitions", SPAWN, 1).get(0).startsWith("Error: Unknown or incomplete command"));
        // report_nearby allows a radius of at most 16, and worldgen_watch start needs a radius of
        // at least 1. Brigadier's bound messages are matched verbatim.
        assertTrue(run("report_nearby 17", SPAWN).get(0).contains("Integer must not be more than 16, found 17"));
        assertTrue(run("worldgen_watch start 0", SPAWN).get(0).contains("Integer must not be less than 1, found 0"));
        assertTrue(run("probe_pos 1 2", SPAWN).get(0).startsWith("Error:"));
        // y 500 lies outside the world, so the command answers with that single error line.
        assertEquals(List.of("Error: Out of world"), run("probe_pos 0 500 0", SPAWN));
        // Relative coordinates resolve against SPAWN, which this assertion places at 8,64,8.
        assertTrue(run("probe_pos ~ ~ ~", SPAWN).get(0).contains("@ 8,64,8 r=0"));
    }
}
