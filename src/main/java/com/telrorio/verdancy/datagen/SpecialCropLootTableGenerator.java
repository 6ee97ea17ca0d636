/*
 * Writes one block loot table JSON file for each crop in CropRegistry. generateAll walks the
 * registry and hands each definition to generateLootTable, which builds the table from two pools
 * (createSeedPool and createHarvestPool) and saves it with JsonUtil.writeJson. The harvest pool
 * borrows set_count functions from PlantLootTableGenerator, so count ranges are written the same
 * way as in the plant tables. No state is kept between crops, and an existing file of the same
 * name is replaced.
 */
package com.telrorio.verdancy.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telrorio.verdancy.Verdancy;
import com.telrorio.verdancy.crop.CropGrowthDefinition;
import com.telrorio.verdancy.crop.CropRegistry;
import com.telrorio.verdancy.crop.RegisteredSpecialCrop;
import com.telrorio.verdancy.crop.SpecialCropDefinition;

import java.io.IOException;
import java.nio.file.Path;

public final class SpecialCropLootTableGenerator {

    private SpecialCropLootTableGenerator() {
    }

    /**
     * CropRegistry must already be filled when this is called. With an empty registry, only the
     * start and finish lines are logged and no file is written.
     */
    public static void generateAll() {
        Verdancy.LOGGER.info("[Verdancy] Starting generated special crop loot table export...");

        // Each crop is generated inside its own try, so one bad definition is logged and skipped.
        for (RegisteredSpecialCrop crop : CropRegistry.getRegistered()) {
            try {
                generateLootTable(crop.definition());
            } catch (Exception e) {
                Verdancy.LOGGER.error(
                        "[Verdancy] Failed to generate special crop loot table for crop '{}'.",
                        crop.id(),
                        e
                );
            }
        }

        Verdancy.LOGGER.info("[Verdancy] Generated special crop loot table export complete.");
    }

    /**
     * The seed item always drops; at the crop's max age the harvest item drops as well,
     * minHarvestCount to maxHarvestCount of it.
     */
    private static void generateLootTable(SpecialCropDefinition definition) throws IOException {
        JsonObject root = new JsonObject();
        root.addProperty("type", "minecraft:block");

        // explosion_decay sits at table level rather than inside a pool, so it applies to the
        // drops of both pools.
        JsonArray functions = new JsonArray();
        JsonObject explosionDecay = new JsonObject();
        explosionDecay.addProperty("function", "minecraft:explosion_decay");
        functions.add(explosionDecay);
        root.add("functions", functions);

        // Each pool rolls exactly once (rolls 1.0, bonus_rolls 0.0), and the two pools are
        // evaluated separately.
        JsonArray pools = new JsonArray();
        pools.add(createSeedPool(definition));
        pools.add(createHarvestPool(definition));
        root.add("pools", pools);

        // The random sequence name and the output file share the id: for id pod this is
        // verdancy:blocks/pod, written to pod.json.
        root.addProperty("random_sequence", "verdancy:blocks/" + definition.id());

        Path output = GeneratedAssetPaths.getBlockLootTablesDir().resolve(definition.id() + ".json");
        JsonUtil.writeJson(output, root);

        Verdancy.LOGGER.info("[Verdancy] Wrote special crop loot table: {}", output);
    }

    private static JsonObject createSeedPool(SpecialCropDefinition definition) {
        JsonObject pool = new JsonObject();
        pool.addProperty("rolls", 1.0D);
        pool.addProperty("bonus_rolls", 0.0D);

        JsonArray entries = new JsonArray();
        JsonObject seedEntry = new JsonObject();
        seedEntry.addProperty("type", "minecraft:item");
        // The seed item id is built from the crop id rather than read from the definition: id pod
        // gives verdancy:pod_seeds.
        seedEntry.addProperty("name", "verdancy:" + definition.id() + "_seeds");
        entries.add(seedEntry);

        pool.add("entries", entries);
        return pool;
    }

    private static JsonObject createHarvestPool(SpecialCropDefinition definition) {
        CropGrowthDefinition growth = definition.growth();

        JsonObject pool = new JsonObject();
        pool.addProperty("rolls", 1.0D);
        pool.addProperty("bonus_rolls", 0.0D);

        JsonArray conditions = new JsonArray();
        JsonObject maturityCondition = new JsonObject();
        maturityCondition.addProperty("condition", "minecraft:block_state_property");
        // The condition checks the crop's own block, verdancy:<id>, which is the same id used for
        // the seed name and the random sequence.
        maturityCondition.addProperty("block", "verdancy:" + definition.id());
        JsonObject properties = new JsonObject();
        // State property values are matched as strings, so the age is written as text.
        properties.addProperty("age", Integer.toString(definition.maxAge()));
        maturityCondition.add("properties", properties);
        conditions.add(maturityCondition);
        pool.add("conditions", conditions);

        JsonArray entries = new JsonArray();
        JsonObject harvestEntry = new JsonObject();
        harvestEntry.addProperty("type", "minecraft:item");
        // harvestItemId is written exactly as given, so it must already be a full namespaced id.
        // Nothing here checks that the item exists.
        harvestEntry.addProperty("name", growth.harvestItemId());

        // One item per entry is the default, so set_count is written only for other ranges.
        if (growth.minHarvestCount() != 1 || growth.maxHarvestCount() != 1) {
            // How the min and max become a count, for example 2 and 4, is decided entirely by
            // PlantLootTableGenerator.createSetCountFunctions.
            harvestEntry.add("functions", PlantLootTableGenerator.createSetCountFunctions(growth.minHarvestCount(), growth.maxHarvestCount()));
        }

        entries.add(harvestEntry);
        pool.add("entries", entries);
        return pool;
    }
}
