/*
 * Builds single-ingredient shapeless crafting recipes as JSON files from the recipe settings of
 * every registered plant and special crop. generateAll collects plant definitions from the nine
 * plant registries, then walks the special crops. Each definition goes to a writer that drops
 * disabled or output-less recipes, picks the input item (an explicit override, or one inferred
 * from the definition) and hands off to writeRecipe. writeRecipe collapses the output list into
 * per-id counts and rejects mixed outputs. It also checks a set of recipe ids shared across the
 * whole run, so each id is written at most once.
 */
package com.telrorio.verdancy.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telrorio.verdancy.Verdancy;
import com.telrorio.verdancy.crop.CropRegistry;
import com.telrorio.verdancy.crop.RegisteredSpecialCrop;
import com.telrorio.verdancy.crop.SpecialCropDefinition;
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
import com.telrorio.verdancy.recipe.ItemConversionRecipeDefinition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ConfiguredRecipeGenerator {
    private ConfiguredRecipeGenerator() {
    }

    public static void generateAll() throws IOException {
        // Holds every recipe id written so far in this run. Plants are processed before special
        // crops, so a plant keeps a recipe id that a special crop would also produce.
        Set<String> written = new LinkedHashSet<>();

        for (PlantDefinition definition : allPlantDefinitions()) {
            writePlantRecipe(definition, written);
        }

        for (RegisteredSpecialCrop crop : CropRegistry.getRegistered()) {
            writeSpecialCropRecipe(crop.definition(), written);
        }
    }

    /**
     * Concatenates definitions registry by registry in this fixed order. When two definitions
     * would produce the same recipe id, the earlier one in this order keeps it.
     */
    private static List<PlantDefinition> allPlantDefinitions() {
        List<PlantDefinition> definitions = new ArrayList<>();

        for (RegisteredCropPlant plant : PlantRegistry.getRegisteredCropPlants()) {
            definitions.add(plant.definition());
        }

        for (RegisteredGroundPlant plant : PlantRegistry.getRegisteredGroundPlants()) {
            definitions.add(plant.definition());
        }

        for (RegisteredBushCropPlant plant : PlantRegistry.getRegisteredBushCropPlants()) {
            definitions.add(plant.definition());
        }

        for (RegisteredTallPlant plant : PlantRegistry.getRegisteredTallPlants()) {
            definitions.add(plant.definition());
        }

        for (RegisteredFloatingPlant plant : PlantRegistry.getRegisteredFloatingPlants()) {
            definitions.add(plant.definition());
        }

        for (RegisteredFloatingCropPlant plant : PlantRegistry.getRegisteredFloatingCropPlants()) {
            definitions.add(plant.definition());
        }

        for (RegisteredSubmergedPlant plant : PlantRegistry.getRegisteredSubmergedPlants()) {
            definitions.add(plant.definition());
        }

        for (RegisteredEmergentPlant plant : PlantRegistry.getRegisteredEmergentPlants()) {
            definitions.add(plant.definition());
        }

        for (RegisteredSubmergedCropPlant plant : PlantRegistry.getRegisteredSubmergedCropPlants()) {
            definitions.add(plant.definition());
        }

        return definitions;
    }

    private static void writePlantRecipe(PlantDefinition definition, Set<String> written) throws IOException {
        ItemConversionRecipeDefinition recipe = definition.recipe();

        // A disabled recipe, or one with no outputs, is dropped without any warning.
        if (!recipe.enabled() || !recipe.hasOutputs()) {
            return;
        }

        // An override is used exactly as given, so a blank override is not replaced by inference
        // and ends in the skip warning below.
        String inputItemId = recipe.hasInputOverride()
                ? recipe.inputItemId()
                : inferPlantInputItem(definition);

        if (inputItemId == null || inputItemId.isBlank()) {
            Verdancy.LOGGER.warn("[Verdancy] Skipping plant recipe for '{}' because no input item could be inferred.", definition.id());
            return;
        }

        // The recipe id is the definition id plus "_conversion", so id "rice" becomes the file
        // rice_conversion.json in the recipes directory.
        writeRecipe(
                definition.id() + "_conversion",
                inputItemId,
                recipe.outputItemIds(),
                written
        );
    }

    /**
     * Follows the same steps as writePlantRecipe but infers the input from the special crop's
     * growth settings.
     */
    private static void writeSpecialCropRecipe(SpecialCropDefinition definition, Set<String> written) throws IOException {
        ItemConversionRecipeDefinition recipe = definition.recipe();

        if (!recipe.enabled() || !recipe.hasOutputs()) {
            return;
        }

        String inputItemId = recipe.hasInputOverride()
                ? recipe.inputItemId()
                : inferSpecialCropInputItem(definition);

        if (inputItemId == null || inputItemId.isBlank()) {
            Verdancy.LOGGER.warn("[Verdancy] Skipping crop recipe for '{}' because no input item could be inferred.", definition.id());
            return;
        }

        writeRecipe(
                definition.id() + "_conversion",
                inputItemId,
                recipe.outputItemIds(),
                written
        );
    }

    /**
     * For crop-style plants this returns the first drop that requires maturity, or else the first
     * drop of any kind. Other plants, and crop-style plants with no drops, fall back to the block
     * item id "verdancy:<id>".
     */
    private static String inferPlantInputItem(PlantDefinition definition) {
        // Prefer primary crop output if this is crop-style
        if (definition.isCrop() || definition.isFloatingCrop() || definition.isSubmergedCrop()) {
            for (PlantDropDefinition drop : definition.drops()) {
                if (drop.requiresMaturity()) {
                    return drop.itemId().toString();
                }
            }

            if (!definition.drops().isEmpty()) {
                return definition.drops().get(0).itemId().toString();
            }
        }

        // Fallback: use the block item itself
        return "verdancy:" + definition.id();
    }

    private static String inferSpecialCropInputItem(SpecialCropDefinition definition) {
        // A gourd crop with a fruit block takes the fruit block id. Every other crop takes the
        // harvest item id, and a null or blank value there makes the caller log and skip.
        if (definition.isGourdCrop() && definition.growth().hasFruitBlock()) {
            return definition.growth().fruitBlockId();
        }

        return definition.growth().harvestItemId();
    }

    private static void writeRecipe(
            String recipeId,
            String inputItemId,
            List<String> outputItemIds,
            Set<String> written
    ) throws IOException {
        // Repeated ids become a count: ["a","a"] gives {a=2}, which is written as one result of
        // count 2, while ["a","a","b"] gives {a=2, b=1} and is rejected below.
        Map<String, Integer> counts = collapseOutputs(outputItemIds);

        if (counts.isEmpty()) {
            return;
        }

        // A shapeless crafting recipe has a single result stack, so two different output ids
        // cannot be expressed in one.
        if (counts.size() > 1) {
            Verdancy.LOGGER.warn(
                    "[Verdancy] Skipping recipe '{}' because vanilla crafting cannot output multiple different item ids: {}",
                    recipeId,
                    counts.keySet()
            );
            return;
        }

        // The id is claimed only after the empty and multi-output checks pass, so a recipe skipped
        // earlier does not block a later one with the same id.
        if (!written.add(recipeId)) {
            Verdancy.LOGGER.warn("[Verdancy] Duplicate generated recipe id '{}'. Keeping the first one.", recipeId);
            return;
        }

        Map.Entry<String, Integer> output = counts.entrySet().iterator().next();

        JsonObject root = new JsonObject();
        // Written shape:
        // {"type":"minecraft:crafting_shapeless","ingredients":[{"item":input}],"result":{"item":id,"count":n}}.
        root.addProperty("type", "minecraft:crafting_shapeless");

        JsonArray ingredients = new JsonArray();
        JsonObject ingredient = new JsonObject();
        ingredient.addProperty("item", inputItemId);
        ingredients.add(ingredient);
        root.add("ingredients", ingredients);

        JsonObject result = new JsonObject();
        result.addProperty("item", output.getKey());
        result.addProperty("count", output.getValue());
        root.add("result", result);

        JsonUtil.writeJson(
                GeneratedAssetPaths.getRecipesDir().resolve(recipeId + ".json"),
                root
        );
    }

    /**
     * Null and blank entries are ignored. LinkedHashMap keeps first-seen order. An all-blank list
     * returns an empty map, and writeRecipe then writes nothing.
     */
    private static Map<String, Integer> collapseOutputs(List<String> outputItemIds) {
        Map<String, Integer> counts = new LinkedHashMap<>();

        for (String id : outputItemIds) {
            if (id == null || id.isBlank()) {
                continue;
            }

            counts.merge(id, 1, Integer::sum);
        }

        return counts;
    }
}
