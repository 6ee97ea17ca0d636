/*
 * Checks the mod's world generation against the example host's terrain, which has plains, jungle
 * and a pond. Feature tests run a registered feature over a fixed grid of chunks, then scan the
 * same area for the placed block and check where each copy sits. The remaining tests call the
 * matcher, the support helpers, the patch placer, the special-crop filters and caches, the gourd
 * and surface crop blocks and a seed item directly, each on a fresh terrain-only level. Everything
 * relies on the single boot in @BeforeAll, which fills the Forge registries these lookups read.
 */
package com.telrorio.verdancy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrorio.verdancy.crop.CropKind;
import com.telrorio.verdancy.crop.CropRegistry;
import com.telrorio.verdancy.crop.SpecialCropDefinition;
import com.telrorio.verdancy.crop.VerdancyGourdCropBlock;
import com.telrorio.verdancy.crop.VerdancySurfaceCropBlock;
import com.telrorio.verdancy.plant.PlantDefinition;
import com.telrorio.verdancy.plant.PlantPlacementMode;
import com.telrorio.verdancy.plant.PlantRegistry;
import com.telrorio.verdancy.plant.PlantTextureSet;
import com.telrorio.verdancy.plant.PlantType;
import com.telrorio.verdancy.plant.PlantWorldgenDefinition;
import com.telrorio.verdancy.plant.StageMappingMode;
import com.telrorio.verdancy.plant.VerdancyBushCropBlock;
import com.telrorio.verdancy.plant.VerdancySubmergedPlantBlock;
import com.telrorio.verdancy.worldgen.PlantBiomeWorldgenCache;
import com.telrorio.verdancy.worldgen.PlantLookup;
import com.telrorio.verdancy.worldgen.PlantPatchPlacer;
import com.telrorio.verdancy.worldgen.PlantWorldgenMatcher;
import com.telrorio.verdancy.worldgen.PlantWorldgenSupport;
import com.telrorio.verdancy.worldgen.SpecialCropBiomeCache;
import com.telrorio.verdancy.worldgen.SpecialCropWorldgenSupport;
import com.telrorio.verdancy.worldgen.VerdancyWorldgenFeatureResolver;

import examplehost.ExampleHost;
import examplehost.ExampleWorld;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WorldgenTest {
    /**
     * A dimension other than the terrain level's own, used to show that dimension filters and the
     * natural flag reject plants.
     */
    private static final ResourceKey<Level> NETHER = ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION,
            new ResourceLocation("minecraft", "the_nether"));

    /**
     * Registry lookups in every test return entries only after the mod has booted, so the boot
     * must come first.
     */
    @BeforeAll
    static void boot() throws Exception {
        TestHost.host();
    }

    private static Block block(String namespace, String id) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(namespace, id));
    }

    /** Runs the mod's registered feature from eight origins in each chunk around the pond. */
    @SuppressWarnings("unchecked")
    private static ServerLevel runFeature(String featureId) {
        ServerLevel level = TestHost.terrainOnly();
        Feature<NoneFeatureConfiguration> feature = (Feature<NoneFeatureConfiguration>) ForgeRegistries.FEATURES.getValue(new ResourceLocation("verdancy", featureId));
        RandomSource random = RandomSource.m_216335_(ExampleHost.SEED);
        for (int cx = -1; cx <= 1; cx++) {
            for (int cz = -1; cz <= 2; cz++) {
                for (int i = 0; i < 8; i++) {
                    BlockPos origin = new BlockPos(cx * 16 + random.m_188503_(16), ExampleWorld.MIN_Y, cz * 16 + random.m_188503_(16));
                    feature.m_142674_(new FeaturePlaceContext<>(level, random, origin, NoneFeatureConfiguration.INSTANCE));
                }
            }
        }
        return level;
    }

    /**
     * The scanned box, first axis -16..31 and third axis -16..47, is exactly the chunk grid
     * runFeature covers, but only heights 55..74 are checked. The assertion makes every caller
     * also prove that the block appears at least once.
     */
    private static Map<BlockPos, BlockState> placed(ServerLevel level, String id) {
        Map<BlockPos, BlockState> found = new LinkedHashMap<>();
        Block block = block("verdancy", id);
        for (int x = -16; x < 32; x++) {
            for (int z = -16; z < 48; z++) {
                for (int y = 55; y < 75; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60713_(block)) {
                        found.put(pos, state);
                    }
                }
            }
        }
        assertFalse(found.isEmpty(), id + " was never placed");
        return found;
    }

    private static int waterDepthBelow(ServerLevel level, BlockPos pos) {
        return PlantWorldgenSupport.getWaterDepth(level, pos);
    }

    /**
     * The assertions split the biomes at the third coordinate 16: clover must appear only at 16 or
     * above (plains), and the bush only below 16 (jungle). A bush is placed at AGE 2 or younger,
     * and each barley must stand on farmland and pass the m_45527_ check.
     */
    @Test
    void groundFeaturePlacesCropsOnTilledSoilAndPlantsWhereTheirBiomesAllow() {
        ServerLevel level = runFeature("ground_plants");
        placed(level, "wild_barley").forEach((pos, state) -> {
            assertTrue(level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50093_), "crop on farmland at " + pos);
            assertTrue(level.m_45527_(pos));
        });
        placed(level, "meadow_clover").forEach((pos, state) -> {
            assertTrue(pos.m_123343_() >= 16, "clover only in plains: " + pos);
            assertTrue(level.m_8055_(pos.m_7495_()).m_60713_(block("minecraft", "grass_block")));
        });
        placed(level, "thornberry_bush").forEach((pos, state) -> {
            assertTrue(pos.m_123343_() < 16, "bush only in the jungle: " + pos);
            assertTrue(state.m_61143_(VerdancyBushCropBlock.AGE) <= 2);
        });
    }

    /**
     * A reed mace can only be placed as a pair, so the count must be even. Each half has to find
     * its partner in the map, and the lower half is recognised from the text of its state.
     */
    @Test
    void tallFeaturePlacesBothHalves() {
        ServerLevel level = runFeature("tall_plants");
        Map<BlockPos, BlockState> halves = placed(level, "reed_mace");
        assertEquals(0, halves.size() % 2);
        halves.forEach((pos, state) -> {
            boolean lower = state.toString().contains("half=lower");
            BlockPos other = lower ? pos.m_7494_() : pos.m_7495_();
            assertTrue(halves.containsKey(other), "other half of " + pos);
            if (lower) {
                assertTrue(level.m_8055_(pos.m_7495_()).m_60713_(block("minecraft", "grass_block")));
            }
        });
    }

    /**
     * Duckweed only needs water beneath it, while water chestnut requires water at least 3 deep,
     * so the two plants cover both ends of the depth rule.
     */
    @Test
    void floatingFeaturePlacesOnStillWaterWithinDepth() {
        ServerLevel level = runFeature("floating_plants");
        placed(level, "duckweed_pad").forEach((pos, state) -> assertTrue(level.m_6425_(pos.m_7495_()).m_76170_(), "water under " + pos));
        placed(level, "water_chestnut").forEach((pos, state) -> assertTrue(waterDepthBelow(level, pos.m_7495_()) >= 3, "deep water under " + pos));
    }

    /**
     * The equation pins each eelgrass to the pond floor: with pond depth d, its height is TOP_Y -
     * d + 1, so depth 4 puts it at TOP_Y - 3. Eelgrass needs a depth of at least 2 and water rice
     * at least 3.
     */
    @Test
    void submergedFeaturePlacesOnTheFloorUnderSourceWater() {
        ServerLevel level = runFeature("submerged_plants");
        placed(level, "eelgrass").forEach((pos, state) -> {
            assertTrue(state.m_61143_(VerdancySubmergedPlantBlock.WATERLOGGED));
            assertTrue(level.m_8055_(pos.m_7495_()).m_60713_(block("minecraft", "dirt")), "floor under " + pos);
            assertEquals(ExampleWorld.TOP_Y, pos.m_123342_() + ExampleWorld.pondDepth(pos.m_123341_(), pos.m_123343_()) - 1);
            assertTrue(ExampleWorld.pondDepth(pos.m_123341_(), pos.m_123343_()) >= 2);
        });
        placed(level, "water_rice").forEach((pos, state) -> assertTrue(ExampleWorld.pondDepth(pos.m_123341_(), pos.m_123343_()) >= 3));
    }

    @Test
    void emergentFeaturePlacesAboveShallowWaterOnly() {
        ServerLevel level = runFeature("emergent_plants");
        placed(level, "cattail_sprout").forEach((pos, state) -> {
            // Cattails need water exactly 1 deep, with dirt under that water.
            assertEquals(1, waterDepthBelow(level, pos.m_7495_()), "shallow water under " + pos);
            assertTrue(level.m_8055_(pos.m_7495_().m_7495_()).m_60713_(block("minecraft", "dirt")));
        });
    }

    /**
     * FACING points at the supporting log, so the block one step in that direction must be a
     * jungle log, and logs only occur in the jungle half, below 16.
     */
    @Test
    void surfaceFeatureHangsCropsOnJungleLogsFacingThem() {
        ServerLevel level = runFeature("surface_crops");
        placed(level, "test_surface_crop").forEach((pos, state) -> {
            Direction facing = state.m_61143_(VerdancySurfaceCropBlock.FACING);
            assertTrue(level.m_8055_(pos.m_121945_(facing)).m_60713_(block("minecraft", "jungle_log")), "log behind " + pos);
            assertTrue(pos.m_123343_() < 16);
        });
    }

    /**
     * Generated stems are fully grown (AGE 3) and already bearing fruit, and a pumpkin sits in the
     * direction each stem faces.
     */
    @Test
    void gourdFeaturePlacesMatureStemsFacingTheirFruit() {
        ServerLevel level = runFeature("gourd_crops");
        placed(level, "test_gourd_crop").forEach((pos, state) -> {
            assertEquals(3, state.m_61143_(VerdancyGourdCropBlock.AGE));
            assertTrue(state.m_61143_(VerdancyGourdCropBlock.HAS_FRUIT));
            assertTrue(level.m_8055_(pos.m_121945_(state.m_61143_(VerdancyGourdCropBlock.FACING))).m_60713_(block("minecraft", "pumpkin")));
        });
    }

    /**
     * Shorthand for a plant whose chance is 1, so chance never decides whether the plant matches.
     */
    private static PlantDefinition plant(List<String> biomes, List<String> tags, List<String> dims, float minTemperature, float maxDownfall, boolean natural) {
        return plant(biomes, tags, dims, minTemperature, maxDownfall, natural, 1.0F);
    }

    /**
     * Builds a ground plant with fixed Y bounds 60..70 (the matcher test below shows 70 accepted
     * and 71 rejected), a fern texture, and the given biome, tag and dimension lists, minimum
     * temperature, maximum downfall, natural flag and chance.
     */
    private static PlantDefinition plant(List<String> biomes, List<String> tags, List<String> dims, float minTemperature, float maxDownfall, boolean natural, float chance) {
        ResourceLocation texture = new ResourceLocation("minecraft", "block/fern");
        PlantWorldgenDefinition worldgen = new PlantWorldgenDefinition(true, biomes, tags, dims, 1, 1, chance, 0, 60, 70, 0, 64,
                PlantPlacementMode.ON_GROUND, List.of(), List.of(), false, natural, false, minTemperature, 2.0F, 0.0F, maxDownfall);
        return new PlantDefinition("rule_plant", null, PlantType.GROUND, 0, new PlantTextureSet(texture, null, texture, null, StageMappingMode.DIRECT),
                List.of(), false, worldgen, null, null);
    }

    @Test
    void matcherAppliesDimensionBiomeTagHeightAndClimateFilters() {
        ServerLevel level = TestHost.terrainOnly();
        ResourceKey<Level> dim = level.m_46472_();
        // Empty lists and the widest climate bounds leave only the Y range, so this plant matches
        // at 60 and 70 but not at 71.
        PlantDefinition open = plant(List.of(), List.of(), List.of(), 0.0F, 1.0F, false);
        assertTrue(PlantWorldgenMatcher.matches(open, dim, ExampleWorld.JUNGLE, 60));
        assertTrue(PlantWorldgenMatcher.matches(open, dim, ExampleWorld.JUNGLE, 70));
        assertFalse(PlantWorldgenMatcher.matches(open, dim, ExampleWorld.JUNGLE, 71));
        // Listing only the nether excludes the terrain level's dimension. Marking a plant natural
        // makes it fail in the nether.
        assertFalse(PlantWorldgenMatcher.matches(plant(List.of(), List.of(), List.of("minecraft:the_nether"), 0, 1, false), dim, ExampleWorld.JUNGLE, 64));
        assertFalse(PlantWorldgenMatcher.matches(plant(List.of(), List.of(), List.of(), 0, 1, true), NETHER, ExampleWorld.JUNGLE, 64));
        PlantDefinition plainsOnly = plant(List.of("minecraft:plains"), List.of(), List.of(), 0, 1, false);
        assertTrue(PlantWorldgenMatcher.matches(plainsOnly, dim, ExampleWorld.PLAINS, 64));
        assertFalse(PlantWorldgenMatcher.matches(plainsOnly, dim, ExampleWorld.JUNGLE, 64));
        PlantDefinition jungleTag = plant(List.of(), List.of("minecraft:is_jungle"), List.of(), 0, 1, false);
        assertTrue(PlantWorldgenMatcher.matches(jungleTag, dim, ExampleWorld.JUNGLE, 64));
        assertFalse(PlantWorldgenMatcher.matches(jungleTag, dim, ExampleWorld.PLAINS, 64));
        // A minimum temperature of 0.9 rules out the example plains, and a maximum downfall of 0.5
        // rules out the example jungle.
        assertFalse(PlantWorldgenMatcher.matches(plant(List.of(), List.of(), List.of(), 0.9F, 1, false), dim, ExampleWorld.PLAINS, 64));
        assertFalse(PlantWorldgenMatcher.matches(plant(List.of(), List.of(), List.of(), 0, 0.5F, false), dim, ExampleWorld.JUNGLE, 64));

        // Candidates keep the Y range at the resolved surface origin and roll each chance.
        PlantDefinition never = plant(List.of(), List.of(), List.of(), 0, 1, false, 0.0F);
        // The chance-0 plant is dropped and only the open plant is kept. The origin's height of
        // -64 is replaced by the surface before the 60..70 range is checked.
        assertEquals(List.of(open), VerdancyWorldgenFeatureResolver.collectCandidates(List.of(never, open), level,
                new BlockPos(40, -64, 40), RandomSource.m_216335_(5L), PlantPlacementMode.ON_GROUND));
        // Stacking stone from 64 through 75 on one column moves its surface to 76, above the open
        // plant's maximum of 70.
        for (int y = 64; y < 76; y++) {
            level.m_7731_(new BlockPos(41, y, 40), block("minecraft", "stone").m_49966_(), 3);
        }
        assertTrue(VerdancyWorldgenFeatureResolver.collectCandidates(List.of(open), level, new BlockPos(41, -64, 40),
                RandomSource.m_216335_(5L), PlantPlacementMode.ON_GROUND).isEmpty(), "surface at 76 is above maxY 70");

        // The per-biome cache applies the same static filters to the registered plants.
        assertEquals(List.of("meadow_clover"), PlantBiomeWorldgenCache.getForBiomeModeAndTypes(PlantPlacementMode.ON_GROUND, dim,
                ExampleWorld.PLAINS, EnumSet.of(PlantType.GROUND)).stream().map(PlantDefinition::id).toList());
        // The cache keeps only registered plants of the requested types that pass the same
        // dimension, biome and climate filters. In the nether, no tall plant survives them.
        assertEquals(List.of("thornberry_bush", "wild_barley"), PlantBiomeWorldgenCache.getForBiomeModeAndTypes(PlantPlacementMode.ON_GROUND, dim,
                ExampleWorld.JUNGLE, EnumSet.of(PlantType.CROP, PlantType.GROUND, PlantType.BUSH_CROP)).stream().map(PlantDefinition::id).toList());
        assertTrue(PlantBiomeWorldgenCache.getForBiomeModeAndTypes(PlantPlacementMode.ON_GROUND, NETHER, ExampleWorld.JUNGLE,
                EnumSet.of(PlantType.TALL)).isEmpty());
    }

    @Test
    void supportDepthShoreAndChunkRules() {
        ServerLevel level = TestHost.terrainOnly();
        BlockPos grass = new BlockPos(40, 63, 40);
        BlockPos stone = new BlockPos(40, 50, 40);
        assertTrue(PlantWorldgenSupport.isValidConfiguredSupport(level, grass, List.of(), List.of()));
        assertFalse(PlantWorldgenSupport.isValidConfiguredSupport(level, stone, List.of(), List.of()));
        // The same block is both allowed and denied here, and the check fails, so the deny list
        // takes priority. The next two lines show that an allow list admits stone and then rejects
        // grass.
        assertFalse(PlantWorldgenSupport.isValidConfiguredSupport(level, grass, List.of("minecraft:grass_block"), List.of("minecraft:grass_block")));
        assertTrue(PlantWorldgenSupport.isValidConfiguredSupport(level, stone, List.of("minecraft:stone"), List.of()));
        assertFalse(PlantWorldgenSupport.isValidConfiguredSupport(level, grass, List.of("minecraft:stone"), List.of()));

        // The pond is 4 deep at its centre and 1 deep at the rim column (8, 29). Grass land has
        // depth 0.
        assertEquals(4, PlantWorldgenSupport.getWaterDepth(level, ExampleWorld.POND_CENTER));
        assertEquals(1, PlantWorldgenSupport.getWaterDepth(level, new BlockPos(8, 63, 29)));
        assertEquals(0, PlantWorldgenSupport.getWaterDepth(level, grass));
        // Starting from height 0 in a pond column, the search finds the top water block,
        // POND_CENTER, within -64..320. An upper bound of 60 cuts the search off before it reaches
        // the water, so it returns null.
        assertEquals(ExampleWorld.POND_CENTER, PlantWorldgenSupport.findTopWater(new BlockPos(8, 0, 24), level, -64, 320));
        assertNull(PlantWorldgenSupport.findTopWater(new BlockPos(8, 0, 24), level, -64, 60));
        assertNull(PlantWorldgenSupport.findTopWater(grass, level, -64, 320));

        assertTrue(PlantWorldgenSupport.isNearShore(level, new BlockPos(8, 63, 31), 3));
        assertFalse(PlantWorldgenSupport.isNearShore(level, grass, 3));

        // (-1, -17) lies in the chunk spanning -16..-1 on the first axis and -32..-17 on the
        // third. So -40 clamps to -16, 5 clamps to -1, and -40 on the third axis clamps to -32.
        // The point (0, -17) falls in the next chunk over.
        BlockPos negative = new BlockPos(-1, 64, -17);
        assertEquals(-16, PlantWorldgenSupport.clampXToOriginChunk(negative, -40));
        assertEquals(-1, PlantWorldgenSupport.clampXToOriginChunk(negative, 5));
        assertEquals(-32, PlantWorldgenSupport.clampZToOriginChunk(negative, -40));
        assertFalse(PlantWorldgenSupport.isWithinOriginChunk(negative, 0, -17));
    }

    @Test
    void placerTillsForCropsAndKeepsWaterPlantsInTheirDepthRange() {
        ServerLevel level = TestHost.terrainOnly();
        RandomSource random = RandomSource.m_216335_(1L);
        PlantDefinition crop = PlantRegistry.getRegisteredCropPlants().get(0).definition();
        BlockPos land = new BlockPos(40, 64, 40);
        // With the fourth argument false, evaluation leaves the grass untilled and returns false.
        // With true, it tills farmland and sets the barley block found through PlantLookup.
        assertFalse(PlantPatchPlacer.debugEvaluate(level, land, crop, random, false, false));
        assertTrue(level.m_8055_(land.m_7495_()).m_60713_(block("minecraft", "grass_block")), "a dry run tills nothing");
        assertTrue(PlantPatchPlacer.debugEvaluate(level, land, crop, random, true, false));
        assertTrue(level.m_8055_(land.m_7495_()).m_60713_(Blocks.f_50093_));
        assertSame(PlantLookup.getCropBlock("wild_barley"), level.m_8055_(land).m_60734_());
        // A single stone block six above the spot makes the crop fail, as the assert message says
        // it needs sky access. A crop plant has no ground block registered.
        BlockPos covered = new BlockPos(44, 64, 44);
        level.m_7731_(covered.m_6630_(6), block("minecraft", "stone").m_49966_(), 3);
        assertFalse(PlantPatchPlacer.debugEvaluate(level, covered, crop, random, true, false), "the crop needs sky access");
        assertNull(PlantLookup.getGroundBlock("wild_barley"));

        PlantDefinition deepFloater = PlantRegistry.getRegisteredFloatingCropPlants().get(0).definition();
        PlantDefinition shallowEmergent = PlantRegistry.getRegisteredEmergentPlants().get(0).definition();
        // The rim is 1 deep and the centre 4 deep. The deep floater accepts only the centre, while
        // the shallow emergent plant accepts the rim but not (9, 64, 24).
        BlockPos rim = new BlockPos(8, 64, 29);
        BlockPos centre = ExampleWorld.POND_CENTER.m_7494_();
        assertFalse(PlantPatchPlacer.debugEvaluate(level, rim, deepFloater, random, true, false));
        assertTrue(PlantPatchPlacer.debugEvaluate(level, centre, deepFloater, random, true, false));
        assertFalse(PlantPatchPlacer.debugEvaluate(level, new BlockPos(9, 64, 24), shallowEmergent, random, true, false));
        assertTrue(PlantPatchPlacer.debugEvaluate(level, rim, shallowEmergent, random, true, false));
    }

    /**
     * The surface crop's static filters admit the jungle and reject the plains. The configured
     * mini_gourd fails in the plains and plain_pod fails in the jungle. An empty support list
     * allows any block, a jungle-log list rejects the block at the origin, and only the column
     * next to the pond counts as water-adjacent.
     */
    @Test
    void specialCropFiltersAndCache() {
        ServerLevel level = TestHost.terrainOnly();
        ResourceKey<Level> dim = level.m_46472_();
        SpecialCropDefinition surface = CropRegistry.get("test_surface_crop").definition();
        SpecialCropDefinition mini = CropRegistry.get("mini_gourd").definition();
        assertTrue(SpecialCropWorldgenSupport.matchesStaticFilters(surface, ExampleWorld.JUNGLE, dim));
        assertFalse(SpecialCropWorldgenSupport.matchesStaticFilters(surface, ExampleWorld.PLAINS, dim));
        assertFalse(SpecialCropWorldgenSupport.matchesStaticFilters(mini, ExampleWorld.PLAINS, dim));
        assertFalse(SpecialCropWorldgenSupport.matchesStaticFilters(CropRegistry.get("plain_pod").definition(), ExampleWorld.JUNGLE, dim));
        assertTrue(SpecialCropWorldgenSupport.isAllowedSupport(level.m_8055_(new BlockPos(0, 0, 0)), List.of()));
        assertFalse(SpecialCropWorldgenSupport.isAllowedSupport(level.m_8055_(new BlockPos(0, 0, 0)), List.of("minecraft:jungle_log")));
        assertTrue(SpecialCropWorldgenSupport.hasWaterAdjacent(level, new BlockPos(8, 63, 31)));
        assertFalse(SpecialCropWorldgenSupport.hasWaterAdjacent(level, new BlockPos(8, 63, 32)));
        assertEquals(List.of("test_surface_crop"), SpecialCropBiomeCache.get(CropKind.SURFACE_CROP, dim, ExampleWorld.JUNGLE)
                .stream().map(SpecialCropDefinition::id).toList());
    }

    /**
     * A mature stem needs allowed ground, so the stone at height 50 refuses it. With seed 3, the
     * m_213898_ call must grow a pumpkin on the side the stem faces. Clearing that pumpkin must
     * drop HAS_FRUIT right away through the neighbour update triggered by flag 3.
     */
    @Test
    void gourdStemGrowsAndLosesItsFruitAndSurfaceCropsNeedTheirLog() {
        ServerLevel level = TestHost.terrainOnly();
        VerdancyGourdCropBlock stem = (VerdancyGourdCropBlock) block("verdancy", "test_gourd_crop");
        BlockPos stemPos = new BlockPos(40, 64, 40);
        BlockState mature = stem.m_49966_().m_61124_(VerdancyGourdCropBlock.AGE, 3);
        assertTrue(mature.m_60710_(level, stemPos));
        assertFalse(mature.m_60710_(level, new BlockPos(40, 50, 40)), "stone is not allowed ground");
        level.m_7731_(stemPos, mature, 3);
        assertTrue(stem.m_6724_(mature));
        stem.m_213898_(mature, level, stemPos, RandomSource.m_216335_(3L));
        BlockState bearing = level.m_8055_(stemPos);
        assertTrue(bearing.m_61143_(VerdancyGourdCropBlock.HAS_FRUIT));
        BlockPos fruit = stemPos.m_121945_(bearing.m_61143_(VerdancyGourdCropBlock.FACING));
        assertTrue(level.m_8055_(fruit).m_60713_(block("minecraft", "pumpkin")));
        level.m_7731_(fruit, Blocks.f_50016_.m_49966_(), 3);
        assertFalse(level.m_8055_(stemPos).m_61143_(VerdancyGourdCropBlock.HAS_FRUIT));

        // The crop sits west of the log and faces east toward it. Facing west, toward open air, it
        // cannot survive. Removing the log must leave air where the crop stood.
        VerdancySurfaceCropBlock surface = (VerdancySurfaceCropBlock) block("verdancy", "test_surface_crop");
        BlockPos log = new BlockPos(30, 64, 30);
        level.m_7731_(log, block("minecraft", "jungle_log").m_49966_(), 3);
        BlockPos cropPos = log.m_121945_(Direction.WEST);
        BlockState facingLog = surface.m_49966_().m_61124_(VerdancySurfaceCropBlock.FACING, Direction.EAST);
        assertTrue(facingLog.m_60710_(level, cropPos));
        assertFalse(facingLog.m_61124_(VerdancySurfaceCropBlock.FACING, Direction.WEST).m_60710_(level, cropPos));
        level.m_7731_(cropPos, facingLog, 3);
        level.m_7731_(log, Blocks.f_50016_.m_49966_(), 3);
        assertTrue(level.m_8055_(cropPos).m_60795_(), "the crop falls when its log is gone");
    }

    /**
     * A click on the log's east face puts the crop one block east, facing west back at the log,
     * and uses one of the two seeds.
     */
    @Test
    void surfaceSeedPlacedOnTheSideOfALogFacesIt() {
        ServerLevel level = TestHost.terrainOnly();
        BlockPos log = new BlockPos(50, 64, 50);
        level.m_7731_(log, block("minecraft", "jungle_log").m_49966_(), 3);
        Player player = new Player(level, 52.5D, 64.0D, 50.5D);
        player.lookAlong(new Vec3(-1.0D, 0.0D, 0.0D));
        Item seeds = ForgeRegistries.ITEMS.getValue(new ResourceLocation("verdancy", "test_surface_crop_seeds"));
        ItemStack stack = new ItemStack(seeds, 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);

        assertEquals(InteractionResult.CONSUME, seeds.m_6225_(new UseOnContext(level, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(false, Direction.EAST, log))));
        BlockState placed = level.m_8055_(log.m_121945_(Direction.EAST));
        assertEquals(Direction.WEST, placed.m_61143_(VerdancySurfaceCropBlock.FACING));
        assertEquals(1, stack.getCount());

        // On the top face the crop faces where the player looks, here open air, so it cannot hang.
        assertEquals(InteractionResult.FAIL, seeds.m_6225_(new UseOnContext(level, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(false, Direction.UP, log))));
        assertTrue(level.m_8055_(log.m_7494_()).m_60795_());
    }
}
