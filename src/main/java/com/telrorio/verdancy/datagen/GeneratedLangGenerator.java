/*
 * Builds the en_us language JSON. It starts with fixed entries for the creative tab, test entries
 * and tools, then adds entries for every registered plant and special crop. Crop, floating crop,
 * submerged crop and special crop ids each get a block name plus an "<id>_seeds" item named
 * "<name> Seeds". Other plant kinds get a block and an item with the same name. Gson's addProperty
 * replaces an existing key, so a registry visited later wins on a clashing id.
 */
package com.telrorio.verdancy.datagen;

import com.google.gson.JsonObject;
import com.telrorio.verdancy.crop.CropRegistry;
import com.telrorio.verdancy.crop.RegisteredSpecialCrop;
import com.telrorio.verdancy.plant.PlantDefinition;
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

public final class GeneratedLangGenerator {
    private GeneratedLangGenerator() {
    }

    public static void generateEnUs() throws IOException {
        JsonObject root = new JsonObject();

        // Tabs
        root.addProperty("itemGroup.verdancy", "Verdancy");

        // Shared test entries
        root.addProperty("item.verdancy.test_item", "Test Item");
        root.addProperty("block.verdancy.test_block", "Test Block");

        // Tools
        root.addProperty("item.verdancy.pollination_brush", "Pollination Brush");
        root.addProperty("item.verdancy.fruit_harvester", "Fruit Harvester");
        root.addProperty("item.verdancy.tree_fertilizer", "Tree Fertilizer");

        // Generic plants
        for (RegisteredCropPlant plant : PlantRegistry.getRegisteredCropPlants()) {
            addSeededCrop(root, plant.id(), resolveDisplayName(plant.definition()));
        }

        for (RegisteredGroundPlant plant : PlantRegistry.getRegisteredGroundPlants()) {
            addBlockAndItem(root, plant.id(), resolveDisplayName(plant.definition()));
        }

        for (RegisteredBushCropPlant plant : PlantRegistry.getRegisteredBushCropPlants()) {
            addBlockAndItem(root, plant.id(), resolveDisplayName(plant.definition()));
        }

        for (RegisteredTallPlant plant : PlantRegistry.getRegisteredTallPlants()) {
            addBlockAndItem(root, plant.id(), resolveDisplayName(plant.definition()));
        }

        for (RegisteredFloatingPlant plant : PlantRegistry.getRegisteredFloatingPlants()) {
            addBlockAndItem(root, plant.id(), resolveDisplayName(plant.definition()));
        }

        for (RegisteredFloatingCropPlant plant : PlantRegistry.getRegisteredFloatingCropPlants()) {
            addSeededCrop(root, plant.id(), resolveDisplayName(plant.definition()));
        }

        for (RegisteredSubmergedPlant plant : PlantRegistry.getRegisteredSubmergedPlants()) {
            addBlockAndItem(root, plant.id(), resolveDisplayName(plant.definition()));
        }

        for (RegisteredEmergentPlant plant : PlantRegistry.getRegisteredEmergentPlants()) {
            addBlockAndItem(root, plant.id(), resolveDisplayName(plant.definition()));
        }

        for (RegisteredSubmergedCropPlant plant : PlantRegistry.getRegisteredSubmergedCropPlants()) {
            addSeededCrop(root, plant.id(), resolveDisplayName(plant.definition()));
        }

        // Special crops
        for (RegisteredSpecialCrop crop : CropRegistry.getRegistered()) {
            // Special crops use their display name as given, without the humanize fallback that
            // plants get.
            addSeededCrop(root, crop.id(), crop.definition().displayName());
        }

        Path output = GeneratedAssetPaths.getLangDir().resolve("en_us.json");
        JsonUtil.writeJson(output, root);
    }

    private static void addSeededCrop(JsonObject root, String id, String displayName) {
        root.addProperty("block.verdancy." + id, displayName);
        root.addProperty("item.verdancy." + id + "_seeds", displayName + " Seeds");
    }

    private static void addBlockAndItem(JsonObject root, String id, String displayName) {
        root.addProperty("block.verdancy." + id, displayName);
        root.addProperty("item.verdancy." + id, displayName);
    }

    /**
     * A null or blank display name falls back to a name humanized from the id.
     */
    private static String resolveDisplayName(PlantDefinition definition) {
        return definition.displayName() == null || definition.displayName().isBlank()
                ? humanize(definition.id())
                : definition.displayName();
    }

    /**
     * Splits on underscores and skips empty parts, uppercasing only the first letter of each part:
     * "giant__water_lily" gives "Giant Water Lily". An empty id gives an empty string.
     */
    private static String humanize(String id) {
        String[] parts = id.split("_");
        StringBuilder builder = new StringBuilder();

        for (String part : parts) {
            if (part.isEmpty()) {
                continue;
            }

            if (builder.length() > 0) {
                builder.append(' ');
            }

            builder.append(Character.toUpperCase(part.charAt(0)));
            if (part.length() > 1) {
                builder.append(part.substring(1));
            }
        }

        return builder.toString();
    }
}
