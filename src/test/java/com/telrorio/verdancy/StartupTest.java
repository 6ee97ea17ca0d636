/*
 * Boots the mod through the shared test host and checks what startup produces: the plants and
 * special crops registered from config, their block and item classes, and which of them feed
 * worldgen. It also covers the raw plant validator, the loader's example file, age-to-texture
 * mapping, the creative tab, the generated resource and data pack, and the pack injector. Every
 * test except the validator one calls TestHost.host() before reading registries or generated
 * files. Tests that move config or pack files aside put them back in a finally block, so tests
 * that run later see the original layout.
 */
package com.telrorio.verdancy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrorio.verdancy.crop.CropKind;
import com.telrorio.verdancy.crop.CropRegistry;
import com.telrorio.verdancy.crop.SpecialCropDefinition;
import com.telrorio.verdancy.crop.SpecialCropSeedItem;
import com.telrorio.verdancy.crop.VerdancyGourdCropBlock;
import com.telrorio.verdancy.crop.VerdancySurfaceCropBlock;
import com.telrorio.verdancy.plant.PlantDefinition;
import com.telrorio.verdancy.plant.PlantRegistry;
import com.telrorio.verdancy.plant.PlantTextureResolver;
import com.telrorio.verdancy.plant.PlantType;
import com.telrorio.verdancy.plant.VerdancyBushCropBlock;
import com.telrorio.verdancy.plant.VerdancyCropBlock;
import com.telrorio.verdancy.plant.VerdancyEmergentPlantBlock;
import com.telrorio.verdancy.plant.VerdancyEmergentPlantItem;
import com.telrorio.verdancy.plant.VerdancyFloatingCropBlock;
import com.telrorio.verdancy.plant.VerdancyFloatingCropSeedItem;
import com.telrorio.verdancy.plant.VerdancyFloatingPlantBlock;
import com.telrorio.verdancy.plant.VerdancyFloatingPlantItem;
import com.telrorio.verdancy.plant.VerdancyGroundPlantBlock;
import com.telrorio.verdancy.plant.VerdancySeedItem;
import com.telrorio.verdancy.plant.VerdancySubmergedCropBlock;
import com.telrorio.verdancy.plant.VerdancySubmergedCropSeedItem;
import com.telrorio.verdancy.plant.VerdancySubmergedPlantBlock;
import com.telrorio.verdancy.plant.VerdancySubmergedPlantItem;
import com.telrorio.verdancy.plant.VerdancyTallPlantBlock;
import com.telrorio.verdancy.plant.config.PlantConfigLoader;
import com.telrorio.verdancy.plant.config.PlantConfigValidator;
import com.telrorio.verdancy.plant.config.RawPlantDefinition;
import com.telrorio.verdancy.plant.config.RawPlantDropDefinition;
import com.telrorio.verdancy.plant.config.RawPlantTextureSet;
import com.telrorio.verdancy.runtime.GeneratedPackInjector;

import examplehost.ExampleHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class StartupTest {
    /**
     * Looks the id up in the Forge block registry under the "verdancy" namespace; block and item
     * share ids such as "eelgrass", so the two helpers keep the lookups apart.
     */
    private static Block block(String id) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("verdancy", id));
    }

    private static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("verdancy", id));
    }

    /**
     * Gathers ids from all nine per-kind plant lists into one list without removing duplicates.
     * Comparing both the set and the list size against ten therefore shows that no plant is
     * registered in two lists.
     */
    private static List<String> plantIds() {
        List<String> ids = new ArrayList<>();
        PlantRegistry.getRegisteredCropPlants().forEach(p -> ids.add(p.id()));
        PlantRegistry.getRegisteredGroundPlants().forEach(p -> ids.add(p.id()));
        PlantRegistry.getRegisteredBushCropPlants().forEach(p -> ids.add(p.id()));
        PlantRegistry.getRegisteredTallPlants().forEach(p -> ids.add(p.id()));
        PlantRegistry.getRegisteredFloatingPlants().forEach(p -> ids.add(p.id()));
        PlantRegistry.getRegisteredFloatingCropPlants().forEach(p -> ids.add(p.id()));
        PlantRegistry.getRegisteredSubmergedPlants().forEach(p -> ids.add(p.id()));
        PlantRegistry.getRegisteredEmergentPlants().forEach(p -> ids.add(p.id()));
        PlantRegistry.getRegisteredSubmergedCropPlants().forEach(p -> ids.add(p.id()));
        return ids;
    }

    @Test
    void startupRegistersEveryConfiguredPlantAndCrop() throws Exception {
        // Startup must have run before any registry lookup, because the registries and generated
        // files only exist once the host has loaded the mod.
        TestHost.host();
        // The broken, duplicate, ageless and misplaced files are skipped; the rest load.
        assertEquals(Set.of("wild_barley", "meadow_clover", "extra_fern", "thornberry_bush", "reed_mace", "duckweed_pad",
                "water_chestnut", "eelgrass", "cattail_sprout", "water_rice"), new HashSet<>(plantIds()));
        // The set check alone would pass if an id appeared twice; the size check rules that out.
        assertEquals(10, plantIds().size());

        // The last two entries are special crops held by CropRegistry, not PlantRegistry.
        // extra_fern is left out here and only checked as a BlockItem below.
        Map<String, Class<?>> blocks = Map.ofEntries(
                Map.entry("wild_barley", VerdancyCropBlock.class), Map.entry("meadow_clover", VerdancyGroundPlantBlock.class),
                Map.entry("thornberry_bush", VerdancyBushCropBlock.class), Map.entry("reed_mace", VerdancyTallPlantBlock.class),
                Map.entry("duckweed_pad", VerdancyFloatingPlantBlock.class), Map.entry("water_chestnut", VerdancyFloatingCropBlock.class),
                Map.entry("eelgrass", VerdancySubmergedPlantBlock.class), Map.entry("cattail_sprout", VerdancyEmergentPlantBlock.class),
                Map.entry("water_rice", VerdancySubmergedCropBlock.class), Map.entry("test_surface_crop", VerdancySurfaceCropBlock.class),
                Map.entry("test_gourd_crop", VerdancyGourdCropBlock.class));
        // The id is passed as the failure message, so a mismatch names the plant instead of just
        // the class.
        blocks.forEach((id, type) -> assertInstanceOf(type, block(id), id));

        Map<String, Class<?>> items = Map.ofEntries(
                Map.entry("wild_barley_seeds", VerdancySeedItem.class), Map.entry("duckweed_pad", VerdancyFloatingPlantItem.class),
                Map.entry("water_chestnut_seeds", VerdancyFloatingCropSeedItem.class), Map.entry("eelgrass", VerdancySubmergedPlantItem.class),
                Map.entry("cattail_sprout", VerdancyEmergentPlantItem.class), Map.entry("water_rice_seeds", VerdancySubmergedCropSeedItem.class),
                Map.entry("test_surface_crop_seeds", SpecialCropSeedItem.class), Map.entry("test_gourd_crop_seeds", SpecialCropSeedItem.class));
        items.forEach((id, type) -> assertInstanceOf(type, item(id), id));
        // These four plants have no dedicated item class, so the only check is that each gets a
        // BlockItem.
        for (String id : List.of("meadow_clover", "thornberry_bush", "reed_mace", "extra_fern")) {
            assertInstanceOf(net.minecraft.world.item.BlockItem.class, item(id), id);
        }
        // wild_barley is the only crop plant among the ten, so index 0 of the crop list must hold
        // the same block instance as the registry.
        assertEquals(block("wild_barley"), PlantRegistry.getRegisteredCropPlants().get(0).cropBlock().get());

        // Only worldgen-enabled plants feed the worldgen lists.
        assertFalse(PlantRegistry.getWorldgenPlants().stream().anyMatch(d -> d.id().equals("extra_fern")));
        // Ten loaded plants minus extra_fern, which is the one not enabled for worldgen, gives 9.
        assertEquals(9, PlantRegistry.getWorldgenPlants().size());
        // This compares an ordered list, so the order CropRegistry.getWorldgen returns matters.
        // mini_gourd appears in it even though it is not in the block map above.
        assertEquals(List.of("test_gourd_crop", "test_surface_crop", "mini_gourd"), CropRegistry.getWorldgen().stream().map(SpecialCropDefinition::id).toList());
    }

    @Test
    void cropLoaderNormalisesKindsAndFillsDefaults() throws Exception {
        TestHost.host();
        // The hanging_pod config's kind comes out as SURFACE_CROP, and the registered block class
        // follows that kind.
        assertEquals(CropKind.SURFACE_CROP, CropRegistry.get("hanging_pod").definition().kind());
        assertInstanceOf(VerdancySurfaceCropBlock.class, block("hanging_pod"));
        // These two configs produce no registry entry at all, so get returns null instead of
        // throwing.
        assertNull(CropRegistry.get("tree_thing"));
        assertNull(CropRegistry.get("mystery"));

        // plain_pod relies on defaults: the display name is built from the id in title case, the
        // harvest item defaults to wheat, maxAge is 0 and the tick chance is 1. The seed texture
        // follows the pattern "verdancy:item/<id>_seeds".
        SpecialCropDefinition plain = CropRegistry.get("plain_pod").definition();
        assertEquals(CropKind.SURFACE_CROP, plain.kind());
        assertEquals("Plain Pod", plain.displayName());
        assertEquals("minecraft:wheat", plain.growth().harvestItemId());
        assertEquals(0, plain.maxAge());
        assertEquals(1, plain.growth().randomTickChance());
        assertEquals("verdancy:item/plain_pod_seeds", plain.textures().seedTexture().toString());

        // mini_gourd's recipe turns one melon into four outputs that are all the same seed item.
        SpecialCropDefinition gourd = CropRegistry.get("mini_gourd").definition();
        assertEquals(CropKind.GOURD_CROP, gourd.kind());
        assertEquals("minecraft:melon", gourd.recipe().inputItemId());
        assertEquals(4, gourd.recipe().outputItemIds().size());
        assertTrue(gourd.recipe().outputItemIds().stream().allMatch("verdancy:mini_gourd_seeds"::equals));
        // The gourd's harvest count and worldgen column height are both capped at 3 here.
        assertEquals(3, gourd.growth().maxHarvestCount());
        assertEquals(3, gourd.worldgen().maxColumnHeight());
    }

    @Test
    void plantValidatorRejectsInvalidDefinitions() {
        // Each consumer breaks exactly one field of an otherwise valid crop, and every case must
        // make validate throw IllegalArgumentException.
        List<Consumer<RawPlantDefinition>> faults = List.of(
                raw -> raw.id = " ",
                raw -> raw.type = null,
                raw -> raw.textures = null,
                raw -> raw.drops = null,
                raw -> raw.maxAge = 0,
                raw -> raw.textures.cropStageTextures = List.of(),
                raw -> raw.type = "tall",
                raw -> raw.type = "vine",
                raw -> raw.drops.get(0).minCount = -1,
                raw -> raw.drops.get(0).minCount = 3,
                raw -> raw.drops.get(0).chance = 1.5F,
                raw -> raw.drops.get(0).itemId = "");
        // index is post-incremented when the id is built, so the failure message is one-based: the
        // first fault reports "case 1" while its id ends in "_0".
        int index = 0;
        for (Consumer<RawPlantDefinition> fault : faults) {
            // Each case gets a fresh definition with its own id. Without that, the validator's
            // duplicate-id check could throw instead of the fault being tested.
            RawPlantDefinition raw = validCrop("validator_case_" + index++);
            fault.accept(raw);
            assertThrows(IllegalArgumentException.class, () -> PlantConfigValidator.validate(raw), "case " + index);
        }
        // The validator remembers ids across calls, so a second definition with the same id fails
        // with a message containing "Duplicate".
        RawPlantDefinition first = validCrop("validator_twice");
        PlantConfigValidator.validate(first);
        IllegalArgumentException duplicate = assertThrows(IllegalArgumentException.class, () -> PlantConfigValidator.validate(validCrop("validator_twice")));
        assertTrue(duplicate.getMessage().contains("Duplicate"));
    }

    /**
     * Builds the smallest definition the validator accepts: type crop, maxAge 3, one stage
     * texture, a lower texture and one wheat drop with its other fields left at their defaults.
     */
    private static RawPlantDefinition validCrop(String id) {
        RawPlantDefinition raw = new RawPlantDefinition();
        raw.id = id;
        raw.type = "crop";
        raw.maxAge = 3;
        raw.textures = new RawPlantTextureSet();
        raw.textures.cropStageTextures = List.of("minecraft:block/wheat_stage0");
        raw.textures.lowerTexture = "minecraft:block/fern";
        RawPlantDropDefinition drop = new RawPlantDropDefinition();
        drop.itemId = "minecraft:wheat";
        raw.drops = new ArrayList<>(List.of(drop));
        return raw;
    }

    @Test
    void loaderWritesTheExampleCropWhenNoPlantConfigExists() throws Exception {
        TestHost.host();
        // The real plant config directory is moved aside so the loader finds nothing and falls
        // back to writing its example crop.
        Path plants = Path.of("config/verdancy/plants");
        Path aside = Path.of("config/verdancy/plants_aside");
        Files.move(plants, aside);
        // The current locale is saved so the finally block can restore it for the rest of the test
        // run.
        Locale locale = Locale.getDefault();
        try {
            // Under a Turkish locale the example's "direct" still names its stage mapping mode.
            Locale.setDefault(Locale.forLanguageTag("tr-TR"));
            // Clearing the validator's remembered ids stops the plants registered at startup from
            // counting as duplicates on this reload.
            PlantConfigValidator.reset();
            List<PlantDefinition> loaded = PlantConfigLoader.loadAllPlantDefinitions();
            assertEquals(List.of("test_crop"), loaded.stream().map(PlantDefinition::id).toList());
            assertEquals(PlantType.CROP, loaded.get(0).type());
            // The loader both returns the example and writes it to disk as test_crop.json in the
            // recreated directory.
            assertTrue(Files.exists(plants.resolve("test_crop.json")));
        } finally {
            Locale.setDefault(locale);
            TestHost.deleteTree(plants);
            Files.move(aside, plants);
        }
    }

    @Test
    void textureResolverMapsAgesByStageMappingMode() throws Exception {
        TestHost.host();
        // Each of these three lists holds a single plant (wild_barley, water_chestnut and
        // water_rice), so index 0 picks one definition for each stage mapping mode.
        PlantDefinition direct = PlantRegistry.getRegisteredCropPlants().get(0).definition();
        PlantDefinition scale = PlantRegistry.getRegisteredFloatingCropPlants().get(0).definition();
        PlantDefinition reserved = PlantRegistry.getRegisteredSubmergedCropPlants().get(0).definition();
        // In direct mode the age is used as the index unchanged, so 5 gives 5. wild_barley's
        // blockstate has 8 age variants, so age 8 is past the end and throws
        // IllegalStateException, while a negative age throws IllegalArgumentException.
        assertEquals(5, PlantTextureResolver.resolveTextureIndex(direct, 5));
        assertThrows(IllegalStateException.class, () -> PlantTextureResolver.resolveTextureIndex(direct, 8));
        assertThrows(IllegalArgumentException.class, () -> PlantTextureResolver.resolveTextureIndex(direct, -1));
        // maxAge 3 over 3 textures: floor(age / 3 * 2).
        assertEquals(List.of(0, 0, 1, 2), List.of(0, 1, 2, 3).stream().map(a -> PlantTextureResolver.resolveTextureIndex(scale, a)).toList());
        // maxAge 5 over 3 textures: the last one only at maturity.
        assertEquals(List.of(0, 0, 0, 1, 1, 2), List.of(0, 1, 2, 3, 4, 5).stream().map(a -> PlantTextureResolver.resolveTextureIndex(reserved, a)).toList());
    }

    @Test
    void creativeTabShowsEveryItemWithTheFirstCropSeedAsIcon() throws Exception {
        ExampleHost host = TestHost.host();
        // The tab is fetched from the host's creative tab registry under verdancy:verdancy.
        CreativeModeTab tab = host.creativeTabs.getValue(new ResourceLocation("verdancy", "verdancy"));
        Set<String> shown = tab.getDisplayItems().stream().map(stack -> stack.m_41720_().toString()).collect(Collectors.toSet());
        Set<String> registered = ForgeRegistries.ITEMS.getKeys().stream().filter(id -> id.m_135827_().equals("verdancy"))
                .map(ResourceLocation::toString).collect(Collectors.toSet());
        // The tab must show exactly the mod's registered items, nothing missing and nothing extra;
        // there are 15 of them.
        assertEquals(registered, shown);
        assertEquals(15, shown.size());
        ItemStack icon = tab.getIconItem();
        // The icon is the seed item of the first crop plant, wild_barley.
        assertEquals(item("wild_barley_seeds"), icon.m_41720_());
    }

    @Test
    void generatedPackHoldsAssetsDataAndActiveWorldgenOnly() throws Exception {
        TestHost.host();
        String root = "verdancy_generated/";
        // A stale blockstate is absent from both output roots, which shows that earlier generated
        // output is not left behind.
        assertFalse(Files.exists(Path.of(root + "assets/verdancy/blockstates/stale.json")));
        assertFalse(Files.exists(Path.of("run/verdancy_generated/assets/verdancy/blockstates/stale.json")));
        // The pack metadata declares pack_format 15.
        assertEquals(15, JsonParser.parseString(TestHost.read(root + "pack.mcmeta")).getAsJsonObject()
                .getAsJsonObject("pack").get("pack_format").getAsInt());

        JsonObject lang = JsonParser.parseString(TestHost.read(root + "assets/verdancy/lang/en_us.json")).getAsJsonObject();
        // Every mod item needs an "item.verdancy.<path>" lang key. Every mod block needs a block
        // lang key, a blockstate and a loot table.
        for (ResourceLocation id : ForgeRegistries.ITEMS.getKeys()) {
            if (id.m_135827_().equals("verdancy")) {
                assertTrue(lang.has("item.verdancy." + id.m_135815_()), id.toString());
            }
        }
        for (ResourceLocation id : ForgeRegistries.BLOCKS.getKeys()) {
            if (id.m_135827_().equals("verdancy")) {
                assertTrue(lang.has("block.verdancy." + id.m_135815_()), id.toString());
                assertTrue(Files.exists(Path.of(root + "assets/verdancy/blockstates/" + id.m_135815_() + ".json")), id.toString());
                assertTrue(Files.exists(Path.of(root + "data/verdancy/loot_tables/blocks/" + id.m_135815_() + ".json")), id.toString());
            }
        }

        JsonObject crop = JsonParser.parseString(TestHost.read(root + "assets/verdancy/blockstates/wild_barley.json")).getAsJsonObject();
        // wild_barley's blockstate has one variant per age, and 8 variants means ages 0 to 7.
        assertEquals(8, crop.getAsJsonObject("variants").size());
        // FINAL_STAGE_RESERVED: ages 0..5 over three textures, the last one only at age 5.
        JsonObject reserved = JsonParser.parseString(TestHost.read(root + "assets/verdancy/blockstates/water_rice.json")).getAsJsonObject();
        // Stripping the model prefix leaves just the stage number, giving 0,0,0,1,1,2 for ages 0
        // to 5.
        assertEquals(List.of("0", "0", "0", "1", "1", "2"), List.of(0, 1, 2, 3, 4, 5).stream().map(age -> reserved.getAsJsonObject("variants")
                .getAsJsonObject("age=" + age).get("model").getAsString().replace("verdancy:block/water_rice_stage", "")).toList());
        // The final water_rice stage model points at the vanilla wheat_stage7 texture.
        assertTrue(TestHost.read(root + "assets/verdancy/models/block/water_rice_stage2.json").contains("minecraft:block/wheat_stage7"));
        assertEquals("minecraft:block/lily_pad", JsonParser.parseString(TestHost.read(root + "assets/verdancy/models/block/duckweed_pad.json"))
                .getAsJsonObject().getAsJsonObject("textures").get("texture").getAsString());
        // Mature crops drop their produce and the seed drop's full count: wild barley seeds 1..3, water rice 1..1.
        JsonObject barleySeeds = JsonParser.parseString(TestHost.read(root + "data/verdancy/loot_tables/blocks/wild_barley.json")).getAsJsonObject()
                .getAsJsonArray("pools").get(1).getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject();
        // Pool 1 is the seed pool. Its first entry's count function is uniform from 1 to 3,
        // matching the seed drop's configured range.
        assertEquals("{\"type\":\"minecraft:uniform\",\"min\":1.0,\"max\":3.0}", barleySeeds.getAsJsonArray("functions").get(0).getAsJsonObject().get("count").toString());
        // water_rice seeds drop exactly one, so that entry has no count function at all.
        assertFalse(JsonParser.parseString(TestHost.read(root + "data/verdancy/loot_tables/blocks/water_rice.json")).getAsJsonObject()
                .getAsJsonArray("pools").get(1).getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject().has("functions"));
        JsonObject gourd = JsonParser.parseString(TestHost.read(root + "assets/verdancy/blockstates/test_gourd_crop.json")).getAsJsonObject();
        // At age 3 with fruit present, the gourd stem uses the attached model for the facing, here
        // east.
        assertEquals("verdancy:block/test_gourd_crop_stage3_attached",
                gourd.getAsJsonObject("variants").getAsJsonObject("age=3,facing=east,has_fruit=true").get("model").getAsString());
        assertTrue(Files.exists(Path.of(root + "assets/verdancy/models/block/test_gourd_crop_stage3_attached.json")));
        assertTrue(Files.exists(Path.of(root + "assets/verdancy/blockstates/test_surface_crop.json")));
        assertTrue(TestHost.read(root + "assets/verdancy/blockstates/test_surface_crop.json").contains("age=3,facing=west"));
        assertTrue(Files.exists(Path.of(root + "assets/verdancy/models/item/test_surface_crop_seeds.json")));

        JsonObject gourdLoot = JsonParser.parseString(TestHost.read(root + "data/verdancy/loot_tables/blocks/test_gourd_crop.json")).getAsJsonObject();
        // Pool 0 always returns the gourd's own seeds. Pool 1 is conditioned on age 3 and holds
        // pumpkin seeds with a maximum count of 2.
        assertEquals("verdancy:test_gourd_crop_seeds", gourdLoot.getAsJsonArray("pools").get(0).getAsJsonObject()
                .getAsJsonArray("entries").get(0).getAsJsonObject().get("name").getAsString());
        JsonObject harvest = gourdLoot.getAsJsonArray("pools").get(1).getAsJsonObject();
        assertEquals("3", harvest.getAsJsonArray("conditions").get(0).getAsJsonObject().getAsJsonObject("properties").get("age").getAsString());
        assertTrue(harvest.toString().contains("\"minecraft:pumpkin_seeds\"") && harvest.toString().contains("\"max\":2.0"));

        // meadow_clover gets a conversion recipe in the data half of the pack.
        assertTrue(Files.exists(Path.of(root + "data/verdancy/recipes/meadow_clover_conversion.json")));
        // Each of the seven worldgen groups needs both a configured feature and a placed feature
        // file.
        for (String feature : List.of("ground_plants", "tall_plants", "floating_plants", "submerged_plants", "emergent_plants", "surface_crops", "gourd_crops")) {
            assertTrue(Files.exists(Path.of(root + "data/verdancy/worldgen/configured_feature/" + feature + ".json")), feature);
            assertTrue(Files.exists(Path.of(root + "data/verdancy/worldgen/placed_feature/" + feature + ".json")), feature);
        }
        // The surface crop biome modifier targets the jungle biome tag.
        assertEquals("#minecraft:is_jungle", JsonParser.parseString(TestHost.read(root + "data/verdancy/forge/biome_modifier/add_surface_crops.json"))
                .getAsJsonObject().get("biomes").getAsString());
    }

    @Test
    void packInjectorOffersBothPacksOnlyWhileMetadataExists() throws Exception {
        ExampleHost host = TestHost.host();
        // Startup registers two packs in order, client resources first and then server data.
        assertEquals(List.of(PackType.CLIENT_RESOURCES, PackType.SERVER_DATA), host.packs.stream().map(p -> p.type()).toList());
        assertEquals("generated assets", host.packs.get(0).description());

        // pack.mcmeta is moved aside to check that the injector offers no pack while the metadata
        // is missing.
        Path meta = Path.of("verdancy_generated/pack.mcmeta");
        Path aside = Path.of("verdancy_generated/pack.mcmeta.aside");
        Files.move(meta, aside);
        try {
            List<Object> offered = new ArrayList<>();
            // The event's consumer records every pack source it is offered; an empty list means
            // nothing was offered for server data.
            GeneratedPackInjector.onAddPackFinders(new AddPackFindersEvent(PackType.SERVER_DATA, source -> offered.add(source)));
            assertTrue(offered.isEmpty());
        } finally {
            // The metadata is moved back even if the assertion fails, so later tests still find a
            // valid pack.
            Files.move(aside, meta);
        }
    }
}
