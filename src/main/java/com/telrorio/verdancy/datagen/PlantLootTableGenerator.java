/*
 * Builds block loot table JSON for each plant in the registry's plant categories and writes one
 * file per plant id into the block loot tables directory. generateAll walks each category and
 * sends every plant to one of three builders: a plain self-drop table, a crop table that pairs a
 * produce drop with a seed drop, or a tall-plant table limited to the lower half. Every table gets
 * a table-wide explosion decay function and a random sequence named after the plant. The crop
 * builder relies on the helper methods below to assemble its two pools, its maturity and chance
 * conditions, and its count functions.
 */
package com.telrorio.verdancy.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telrorio.verdancy.Verdancy;
import com.telrorio.verdancy.plant.PlantDefinition;
import com.telrorio.verdancy.plant.PlantDropDefinition;
import com.telrorio.verdancy.plant.PlantRegistry;
import com.telrorio.verdancy.plant.RegisteredBushCropPlant;
import com.telrorio.verdancy.plant.RegisteredCropPlant;
import com.telrorio.verdancy.plant.RegisteredEmergentPlant;
import com.telrorio.verdancy.plant.RegisteredFloatingCropPlant;
import com.telrorio.verdancy.plant.RegisteredFloatingPlant;
import com.telrorio.verdancy.plant.RegisteredGroundPlant;
import com.telrorio.verdancy.plant.RegisteredSubmergedCropPlant;
import com.telrorio.verdancy.plant.RegisteredSubmergedPlant;
import com.telrorio.verdancy.plant.RegisteredTallPlant;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public final class PlantLootTableGenerator {

    private PlantLootTableGenerator() {
    }

    /**
     * Each plant is built inside its own try block, so an exception from one plant is logged with
     * the plant id and the loop moves on. That covers a crop whose drops fail validation or a
     * write that throws IOException.
     */
    public static void generateAll() {
        Verdancy.LOGGER.info("[Verdancy] Starting generated loot table export...");

        // Crop, floating crop and submerged crop plants share generateCropLootTable, so each of
        // their definitions must hold both a produce drop and a seed drop.
        for (RegisteredCropPlant plant : PlantRegistry.getRegisteredCropPlants()) {
            try {
                generateCropLootTable(plant.definition());
            } catch (Exception e) {
                Verdancy.LOGGER.error(
                        "[Verdancy] Failed to generate crop loot table for plant '{}'.",
                        plant.id(),
                        e
                );
            }
        }

        // Tall plants get a table whose only entry is conditioned on the lower half, so breaking
        // the upper half yields nothing from this table.
        for (RegisteredTallPlant plant : PlantRegistry.getRegisteredTallPlants()) {
            try {
                generateTallLootTable(plant.definition());
            } catch (Exception e) {
                Verdancy.LOGGER.error(
                        "[Verdancy] Failed to generate tall plant loot table for plant '{}'.",
                        plant.id(),
                        e
                );
            }
        }

        // Floating, submerged, emergent, ground and bush crop plants get a self-drop table that
        // does not read the definition's drop list.
        for (RegisteredFloatingPlant plant : PlantRegistry.getRegisteredFloatingPlants()) {
            try {
                generateSimpleSelfDropLootTable(plant.definition());
            } catch (Exception e) {
                Verdancy.LOGGER.error(
                        "[Verdancy] Failed to generate floating plant loot table for plant '{}'.",
                        plant.id(),
                        e
                );
            }
        }

        for (RegisteredFloatingCropPlant plant : PlantRegistry.getRegisteredFloatingCropPlants()) {
            try {
                generateCropLootTable(plant.definition());
            } catch (Exception e) {
                Verdancy.LOGGER.error(
                        "[Verdancy] Failed to generate floating crop loot table for plant '{}'.",
                        plant.id(),
                        e
                );
            }
        }

        for (RegisteredSubmergedPlant plant : PlantRegistry.getRegisteredSubmergedPlants()) {
            try {
                generateSimpleSelfDropLootTable(plant.definition());
            } catch (Exception e) {
                Verdancy.LOGGER.error(
                        "[Verdancy] Failed to generate submerged plant loot table for plant '{}'.",
                        plant.id(),
                        e
                );
            }
        }

        for (RegisteredEmergentPlant plant : PlantRegistry.getRegisteredEmergentPlants()) {
            try {
                generateSimpleSelfDropLootTable(plant.definition());
            } catch (Exception e) {
                Verdancy.LOGGER.error(
                        "[Verdancy] Failed to generate emergent plant loot table for plant '{}'.",
                        plant.id(),
                        e
                );
            }
        }

        for (RegisteredSubmergedCropPlant plant : PlantRegistry.getRegisteredSubmergedCropPlants()) {
            try {
                generateCropLootTable(plant.definition());
            } catch (Exception e) {
                Verdancy.LOGGER.error(
                        "[Verdancy] Failed to generate submerged crop loot table for plant '{}'.",
                        plant.id(),
                        e
                );
            }
        }

        for (RegisteredGroundPlant plant : PlantRegistry.getRegisteredGroundPlants()) {
            try {
                generateSimpleSelfDropLootTable(plant.definition());
            } catch (Exception e) {
                Verdancy.LOGGER.error(
                        "[Verdancy] Failed to generate ground plant loot table for plant '{}'.",
                        plant.id(),
                        e
                );
            }
        }

        for (RegisteredBushCropPlant plant : PlantRegistry.getRegisteredBushCropPlants()) {
            try {
                generateSimpleSelfDropLootTable(plant.definition());
            } catch (Exception e) {
                Verdancy.LOGGER.error(
                        "[Verdancy] Failed to generate bush crop loot table for plant '{}'.",
                        plant.id(),
                        e
                );
            }
        }

        // This is logged even when some plants failed; those failures appear only as the error
        // lines above.
        Verdancy.LOGGER.info("[Verdancy] Generated loot table export complete.");
    }

    /**
     * Writes a one-pool table with a single unconditioned item entry named verdancy:<id> and no
     * count function, so each break yields one of the block's own item, subject only to explosion
     * decay.
     */
    private static void generateSimpleSelfDropLootTable(PlantDefinition definition) throws IOException {
        JsonObject root = new JsonObject();
        root.addProperty("type", "minecraft:block");

        // A function at the table root applies to every item the table produces, so explosion
        // decay covers all pools without being repeated per entry.
        JsonArray functions = new JsonArray();
        JsonObject explosionDecay = new JsonObject();
        explosionDecay.addProperty("function", "minecraft:explosion_decay");
        functions.add(explosionDecay);
        root.add("functions", functions);

        JsonArray pools = new JsonArray();
        JsonObject pool = new JsonObject();
        pool.addProperty("rolls", 1.0D);
        pool.addProperty("bonus_rolls", 0.0D);

        JsonArray entries = new JsonArray();
        JsonObject entry = new JsonObject();
        entry.addProperty("type", "minecraft:item");
        entry.addProperty("name", "verdancy:" + definition.id());
        entries.add(entry);

        pool.add("entries", entries);
        pools.add(pool);
        root.add("pools", pools);
        root.addProperty("random_sequence", "verdancy:blocks/" + definition.id());

        // The file name comes only from the plant id, matching the blocks/<id> random sequence
        // above.
        Path output = GeneratedAssetPaths.getBlockLootTablesDir().resolve(definition.id() + ".json");
        JsonUtil.writeJson(output, root);

        Verdancy.LOGGER.info("[Verdancy] Wrote simple self-drop loot table: {}", output);
    }

    /**
     * The first drop that requires maturity becomes the produce, and the first that does not
     * becomes the seed; any further drops are ignored. For example, drops [seeds (no maturity),
     * fruit (maturity), extra (maturity)] pick fruit and seeds and skip extra.
     */
    private static void generateCropLootTable(PlantDefinition definition) throws IOException {
        List<PlantDropDefinition> drops = definition.drops();
        // The size check alone does not guarantee a valid pair: two drops that both require
        // maturity pass it but leave seedDrop null and fail below.
        if (drops.size() < 2) {
            throw new IllegalStateException(
                    "Crop loot generation currently expects at least 2 drops (produce + seeds) for plant '"
                            + definition.id()
                            + "'."
            );
        }

        PlantDropDefinition produceDrop = null;
        PlantDropDefinition seedDrop = null;

        for (PlantDropDefinition drop : drops) {
            if (drop.requiresMaturity() && produceDrop == null) {
                produceDrop = drop;
                continue;
            }

            if (!drop.requiresMaturity() && seedDrop == null) {
                seedDrop = drop;
            }
        }

        // Either exception propagates to generateAll, which logs it, so no file is written for
        // this plant.
        if (produceDrop == null) {
            throw new IllegalStateException("Could not find mature produce drop for plant '" + definition.id() + "'.");
        }

        if (seedDrop == null) {
            throw new IllegalStateException("Could not find non-maturity seed drop for plant '" + definition.id() + "'.");
        }

        JsonObject root = new JsonObject();
        root.addProperty("type", "minecraft:block");

        JsonArray functions = new JsonArray();
        JsonObject explosionDecay = new JsonObject();
        explosionDecay.addProperty("function", "minecraft:explosion_decay");
        functions.add(explosionDecay);
        root.add("functions", functions);

        // The main pool yields either the produce or a fallback seed; the second pool adds seeds
        // only when the block is at its maximum age.
        JsonArray pools = new JsonArray();
        pools.add(createMainCropPool(definition, produceDrop, seedDrop));
        pools.add(createBonusSeedPool(definition, seedDrop));
        root.add("pools", pools);

        root.addProperty("random_sequence", "verdancy:blocks/" + definition.id());

        Path output = GeneratedAssetPaths.getBlockLootTablesDir().resolve(definition.id() + ".json");
        JsonUtil.writeJson(output, root);

        Verdancy.LOGGER.info("[Verdancy] Wrote crop loot table: {}", output);
    }

    private static void generateTallLootTable(PlantDefinition definition) throws IOException {
        JsonObject root = new JsonObject();
        root.addProperty("type", "minecraft:block");

        JsonArray functions = new JsonArray();
        JsonObject explosionDecay = new JsonObject();
        explosionDecay.addProperty("function", "minecraft:explosion_decay");
        functions.add(explosionDecay);
        root.add("functions", functions);

        JsonArray pools = new JsonArray();
        pools.add(createTallMainPool(definition));
        root.add("pools", pools);

        root.addProperty("random_sequence", "verdancy:blocks/" + definition.id());

        Path output = GeneratedAssetPaths.getBlockLootTablesDir().resolve(definition.id() + ".json");
        JsonUtil.writeJson(output, root);

        Verdancy.LOGGER.info("[Verdancy] Wrote tall plant loot table: {}", output);
    }

    /**
     * Builds a pool with one alternatives entry, from which the game takes the first child whose
     * conditions pass. The produce child needs the block at maximum age and, when chance is below
     * 1, a passing random roll; if either check fails, the unconditioned seed child drops one
     * seed. For example, chance 0.25 at full age gives produce about a quarter of the time and a
     * single seed otherwise.
     */
    private static JsonObject createMainCropPool(
            PlantDefinition definition,
            PlantDropDefinition produceDrop,
            PlantDropDefinition seedDrop
    ) {
        JsonObject pool = new JsonObject();
        pool.addProperty("rolls", 1.0D);
        pool.addProperty("bonus_rolls", 0.0D);

        JsonArray entries = new JsonArray();
        JsonObject alternatives = new JsonObject();
        alternatives.addProperty("type", "minecraft:alternatives");

        JsonArray children = new JsonArray();

        JsonObject matureProduceEntry = new JsonObject();
        matureProduceEntry.addProperty("type", "minecraft:item");
        matureProduceEntry.addProperty("name", produceDrop.itemId().toString());

        JsonArray matureConditions = new JsonArray();
        matureConditions.add(createMaturityCondition(definition));

        // A chance of 1 or more adds no condition, so the produce is certain at full age.
        if (produceDrop.chance() < 1.0F) {
            matureConditions.add(createChanceCondition(produceDrop.chance()));
        }

        matureProduceEntry.add("conditions", matureConditions);

        // Counts of exactly 1 need no set_count function, because an item entry yields one item by
        // default; any other pair, such as 2 to 4, adds a count function.
        if (produceDrop.minCount() != 1 || produceDrop.maxCount() != 1) {
            matureProduceEntry.add("functions", createSetCountFunctions(produceDrop.minCount(), produceDrop.maxCount()));
        }

        // The fallback has no conditions and no count function, so whenever the produce child
        // fails, exactly one seed drops, whatever the seed drop's count or chance.
        JsonObject seedFallbackEntry = new JsonObject();
        seedFallbackEntry.addProperty("type", "minecraft:item");
        seedFallbackEntry.addProperty("name", seedDrop.itemId().toString());

        // Children are evaluated in this order, so the produce entry must come first, or the
        // unconditioned seed would always win.
        children.add(matureProduceEntry);
        children.add(seedFallbackEntry);

        alternatives.add("children", children);
        entries.add(alternatives);
        pool.add("entries", entries);
        return pool;
    }

    /**
     * The conditions sit on the pool rather than on the entry. So at any age below the maximum, or
     * when the seed chance roll fails, the whole pool yields nothing.
     */
    private static JsonObject createBonusSeedPool(PlantDefinition definition, PlantDropDefinition seedDrop) {
        JsonObject pool = new JsonObject();
        pool.addProperty("rolls", 1.0D);
        pool.addProperty("bonus_rolls", 0.0D);

        JsonArray conditions = new JsonArray();
        conditions.add(createMaturityCondition(definition));

        if (seedDrop.chance() < 1.0F) {
            conditions.add(createChanceCondition(seedDrop.chance()));
        }

        pool.add("conditions", conditions);

        JsonArray entries = new JsonArray();
        JsonObject seedEntry = new JsonObject();
        seedEntry.addProperty("type", "minecraft:item");
        seedEntry.addProperty("name", seedDrop.itemId().toString());

        // A mature crop's main pool drops the produce, so this pool gives the seed drop's full
        // count. A minCount below 0 is clamped so it never goes negative.
        int minExtraSeeds = Math.max(0, seedDrop.minCount());
        // The maximum is raised to at least the clamped minimum, so the range stays ordered:
        // minCount -2 and maxCount 3 give 0 to 3, while minCount 4 and maxCount 2 give a constant
        // 4.
        int maxExtraSeeds = Math.max(minExtraSeeds, seedDrop.maxCount());

        // A range of exactly 1 to 1 keeps the default single item, while a clamped 0 to 0 still
        // gets a constant count of 0.
        if (minExtraSeeds != 1 || maxExtraSeeds != 1) {
            seedEntry.add("functions", createSetCountFunctions(minExtraSeeds, maxExtraSeeds));
        }

        entries.add(seedEntry);
        pool.add("entries", entries);
        return pool;
    }

    /**
     * The lower-half condition is on the entry, not the pool, so the pool still rolls for the
     * upper half, but the entry is skipped and nothing drops.
     */
    private static JsonObject createTallMainPool(PlantDefinition definition) {
        JsonObject pool = new JsonObject();
        pool.addProperty("rolls", 1.0D);
        pool.addProperty("bonus_rolls", 0.0D);

        JsonArray entries = new JsonArray();
        JsonObject entry = new JsonObject();
        entry.addProperty("type", "minecraft:item");
        entry.addProperty("name", "verdancy:" + definition.id());

        JsonArray conditions = new JsonArray();
        conditions.add(createTallLowerHalfCondition(definition));

        entry.add("conditions", conditions);

        entries.add(entry);
        pool.add("entries", entries);
        return pool;
    }

    /**
     * Passes only at the final growth stage, where the age property must equal maxAge written as a
     * string, so maxAge 7 gives {"age": "7"}. The block must also be verdancy:<id>, the same id
     * used for the file name.
     */
    private static JsonObject createMaturityCondition(PlantDefinition definition) {
        JsonObject maturityCondition = new JsonObject();
        maturityCondition.addProperty("condition", "minecraft:block_state_property");
        maturityCondition.addProperty("block", "verdancy:" + definition.id());

        JsonObject properties = new JsonObject();
        properties.addProperty("age", Integer.toString(definition.maxAge()));
        maturityCondition.add("properties", properties);
        return maturityCondition;
    }

    /**
     * Uses the same block state check as the maturity condition, but passes only when the broken
     * block's half property is lower.
     */
    private static JsonObject createTallLowerHalfCondition(PlantDefinition definition) {
        JsonObject lowerHalfCondition = new JsonObject();
        lowerHalfCondition.addProperty("condition", "minecraft:block_state_property");
        lowerHalfCondition.addProperty("block", "verdancy:" + definition.id());

        JsonObject properties = new JsonObject();
        properties.addProperty("half", "lower");
        lowerHalfCondition.add("properties", properties);
        return lowerHalfCondition;
    }

    /**
     * The chance is written unchanged; callers add this condition only when chance is below 1, so
     * 0.5 keeps the guarded entry or pool about half the time.
     */
    private static JsonObject createChanceCondition(float chance) {
        JsonObject chanceCondition = new JsonObject();
        chanceCondition.addProperty("condition", "minecraft:random_chance");
        chanceCondition.addProperty("chance", chance);
        return chanceCondition;
    }

    /**
     * Equal bounds give a constant count, so 2 and 2 give type constant with value 2.0. Different
     * bounds give a uniform range, so 1 and 3 give min 1.0 and max 3.0. Both values are cast to
     * float and written in the order given, without being swapped.
     */
    static JsonArray createSetCountFunctions(int minCount, int maxCount) {
        JsonArray functions = new JsonArray();

        JsonObject setCount = new JsonObject();
        setCount.addProperty("function", "minecraft:set_count");

        JsonObject count = new JsonObject();
        if (minCount == maxCount) {
            count.addProperty("type", "minecraft:constant");
            count.addProperty("value", (float) minCount);
        } else {
            count.addProperty("type", "minecraft:uniform");
            count.addProperty("min", (float) minCount);
            count.addProperty("max", (float) maxCount);
        }

        setCount.add("count", count);
        functions.add(setCount);
        return functions;
    }
}
