/*
 * Generates worldgen JSON for up to seven fixed feature groups of registered plants and crops.
 * collectActiveFeatures keeps a group only if at least one enabled definition matches it. For each
 * kept group, generateAll writes a configured feature, a placed feature whose count scales with
 * the number of matching definitions, and a biome modifier whose biome selector is merged from
 * those definitions' dimensions, biomes and tags. Each group's filter is repeated in
 * collectActiveFeatures, placementCountForFeature and biomeSelectorForFeature, so a change to one
 * group must be made in all three.
 */
package com.telrorio.verdancy.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.telrorio.verdancy.Verdancy;
import com.telrorio.verdancy.crop.CropKind;
import com.telrorio.verdancy.crop.CropRegistry;
import com.telrorio.verdancy.crop.SpecialCropDefinition;
import com.telrorio.verdancy.plant.PlantDefinition;
import com.telrorio.verdancy.plant.PlantPlacementMode;
import com.telrorio.verdancy.plant.PlantRegistry;
import com.telrorio.verdancy.plant.PlantType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.level.Level;

public final class GeneratedWorldgenGenerator {
    private GeneratedWorldgenGenerator() {}

    /**
     * With no active group it logs and writes nothing. Otherwise each group writes its three files
     * in turn, and the first IOException ends the loop and reaches the caller.
     */
    public static void generateAll() throws IOException {
        List<String> activeFeatures = collectActiveFeatures();
        if (activeFeatures.isEmpty()) {
            Verdancy.LOGGER.info("[Verdancy] No active worldgen feature groups detected. Skipping generated worldgen data.");
            return;
        }

        for (String id : activeFeatures) {
            writeConfiguredFeature(id);
            writePlacedFeature(id, placementCountForFeature(id));
            // If the selector is null, only the configured and placed feature files are written
            // for this id.
            writeBiomeModifier(id, biomeSelectorForFeature(id));
        }
    }

    /**
     * The order of this list sets the order in which the files are written. Plant groups match on
     * placement mode plus plant type, while crop groups match only on kind and the enabled flag.
     */
    private static List<String> collectActiveFeatures() {
        List<String> active = new ArrayList<>();

        if (hasPlantGroup(PlantPlacementMode.ON_GROUND, PlantType.CROP, PlantType.GROUND, PlantType.BUSH_CROP)) {
            active.add("ground_plants");
        }
        if (hasPlantGroup(PlantPlacementMode.ON_GROUND, PlantType.TALL)) {
            active.add("tall_plants");
        }
        if (hasPlantGroup(PlantPlacementMode.WATER_SURFACE, PlantType.FLOATING, PlantType.FLOATING_CROP)) {
            active.add("floating_plants");
        }
        if (hasPlantGroup(PlantPlacementMode.UNDERWATER, PlantType.SUBMERGED, PlantType.SUBMERGED_CROP)) {
            active.add("submerged_plants");
        }
        if (hasPlantGroup(PlantPlacementMode.ABOVE_WATER, PlantType.EMERGENT)) {
            active.add("emergent_plants");
        }
        if (CropRegistry.getWorldgen().stream().anyMatch(definition -> definition.kind() == CropKind.SURFACE_CROP && definition.worldgen().enabled())) {
            active.add("surface_crops");
        }
        if (CropRegistry.getWorldgen().stream().anyMatch(definition -> definition.kind() == CropKind.GOURD_CROP && definition.worldgen().enabled())) {
            active.add("gourd_crops");
        }

        return active;
    }

    /**
     * Applies the same three checks as countPlants, so this is true exactly when countPlants would
     * return more than zero.
     */
    private static boolean hasPlantGroup(PlantPlacementMode placementMode, PlantType... types) {
        List<PlantType> wanted = List.of(types);
        return PlantRegistry.getWorldgenPlants().stream()
                .anyMatch(definition -> definition.worldgen().enabled()
                        && definition.worldgen().placement() == placementMode
                        && wanted.contains(definition.type()));
    }

    /**
     * Ids and filters here must match collectActiveFeatures, and the upper bound differs per
     * group. Any id outside the seven falls to the default of 1.
     */
    private static int placementCountForFeature(String id) {
        return switch (id) {
            case "ground_plants" -> dynamicCount(countPlants(PlantPlacementMode.ON_GROUND, PlantType.CROP, PlantType.GROUND, PlantType.BUSH_CROP), 1, 3);
            case "tall_plants" -> dynamicCount(countPlants(PlantPlacementMode.ON_GROUND, PlantType.TALL), 1, 2);
            case "floating_plants" -> dynamicCount(countPlants(PlantPlacementMode.WATER_SURFACE, PlantType.FLOATING, PlantType.FLOATING_CROP), 1, 3);
            case "submerged_plants" -> dynamicCount(countPlants(PlantPlacementMode.UNDERWATER, PlantType.SUBMERGED, PlantType.SUBMERGED_CROP), 1, 3);
            case "emergent_plants" -> dynamicCount(countPlants(PlantPlacementMode.ABOVE_WATER, PlantType.EMERGENT), 1, 2);
            // surface_crops never gets a count below 2, even with one crop: (1+1)/2 = 1, then
            // max(2, 1) = 2.
            case "surface_crops" -> Math.max(2, dynamicCount(countCrops(CropKind.SURFACE_CROP), 1, 3));
            case "gourd_crops" -> dynamicCount(countCrops(CropKind.GOURD_CROP), 1, 2);
            default -> 1;
        };
    }

    /**
     * Returns roughly one placement per two definitions, rounded up and clamped to [min, max].
     * With min 1 and max 3: 1 gives 1, 5 gives (5+1)/2 = 3, and 8 gives 4, clamped to 3. Zero or
     * negative input returns 0, which bypasses min.
     */
    private static int dynamicCount(int activeDefinitions, int min, int max) {
        if (activeDefinitions <= 0) {
            return 0;
        }
        return Math.max(min, Math.min(max, (activeDefinitions + 1) / 2));
    }

    private static int countPlants(PlantPlacementMode placementMode, PlantType... types) {
        // Set.of throws IllegalArgumentException on a repeated element, so callers must pass
        // distinct types.
        Set<PlantType> wanted = Set.of(types);
        int count = 0;
        for (PlantDefinition definition : PlantRegistry.getWorldgenPlants()) {
            if (!definition.worldgen().enabled()) {
                continue;
            }
            if (definition.worldgen().placement() != placementMode) {
                continue;
            }
            if (!wanted.contains(definition.type())) {
                continue;
            }
            count++;
        }
        return count;
    }

    private static int countCrops(CropKind kind) {
        int count = 0;
        for (SpecialCropDefinition definition : CropRegistry.getWorldgen()) {
            if (definition.worldgen().enabled() && definition.kind() == kind) {
                count++;
            }
        }
        return count;
    }

    private static void writeConfiguredFeature(String id) throws IOException {
        JsonObject root = new JsonObject();
        root.addProperty("type", "verdancy:" + id);
        root.add("config", new JsonObject());
        // Writes <id>.json under the configured features directory, with type verdancy:<id> and an
        // empty config object.
        JsonUtil.writeJson(GeneratedAssetPaths.getConfiguredFeaturesDir().resolve(id + ".json"), root);
    }

    private static void writePlacedFeature(String id, int count) throws IOException {
        JsonObject root = new JsonObject();
        root.addProperty("feature", "verdancy:" + id);

        JsonArray placement = new JsonArray();

        JsonObject countModifier = new JsonObject();
        countModifier.addProperty("type", "minecraft:count");
        // The count is raised to at least 1 here, so a 0 from dynamicCount still produces one
        // placement.
        countModifier.addProperty("count", Math.max(1, count));
        placement.add(countModifier);

        // The order of the modifiers matters: the count is applied first, then in_square spreads
        // each position within the chunk, and the biome filter runs last.
        JsonObject inSquare = new JsonObject();
        inSquare.addProperty("type", "minecraft:in_square");
        placement.add(inSquare);

        JsonObject biome = new JsonObject();
        biome.addProperty("type", "minecraft:biome");
        placement.add(biome);

        root.add("placement", placement);
        JsonUtil.writeJson(GeneratedAssetPaths.getPlacedFeaturesDir().resolve(id + ".json"), root);
    }

    private static void writeBiomeModifier(String featureId, JsonElement biomeSelector) throws IOException {
        // A null selector means no enabled definition in the group passed targetsOverworld, so no
        // biome modifier file is written.
        if (biomeSelector == null) {
            return;
        }

        JsonObject root = new JsonObject();
        root.addProperty("type", "forge:add_features");
        root.add("biomes", biomeSelector);
        // Adds one placed feature, referenced by the same verdancy:<id> name, to the
        // vegetal_decoration step. The file is named add_<id>.json.
        root.addProperty("features", "verdancy:" + featureId);
        root.addProperty("step", "vegetal_decoration");
        JsonUtil.writeJson(GeneratedAssetPaths.getBiomeModifiersDir().resolve("add_" + featureId + ".json"), root);
    }

    private static JsonElement biomeSelectorForFeature(String featureId) {
        return switch (featureId) {
            case "ground_plants" -> biomeSelectorForPlantGroup(PlantPlacementMode.ON_GROUND, PlantType.CROP, PlantType.GROUND, PlantType.BUSH_CROP);
            case "tall_plants" -> biomeSelectorForPlantGroup(PlantPlacementMode.ON_GROUND, PlantType.TALL);
            case "floating_plants" -> biomeSelectorForPlantGroup(PlantPlacementMode.WATER_SURFACE, PlantType.FLOATING, PlantType.FLOATING_CROP);
            case "submerged_plants" -> biomeSelectorForPlantGroup(PlantPlacementMode.UNDERWATER, PlantType.SUBMERGED, PlantType.SUBMERGED_CROP);
            case "emergent_plants" -> biomeSelectorForPlantGroup(PlantPlacementMode.ABOVE_WATER, PlantType.EMERGENT);
            case "surface_crops" -> biomeSelectorForCropGroup(CropKind.SURFACE_CROP);
            case "gourd_crops" -> biomeSelectorForCropGroup(CropKind.GOURD_CROP);
            // Reached only for an id outside the seven groups, and it targets the
            // #minecraft:is_overworld tag directly.
            default -> new JsonPrimitive("#minecraft:is_overworld");
        };
    }

    /**
     * Uses the same three filters as countPlants, then also drops definitions that fail
     * targetsOverworld. Every remaining definition marks the group eligible.
     */
    private static JsonElement biomeSelectorForPlantGroup(PlantPlacementMode placementMode, PlantType... types) {
        Set<PlantType> wanted = Set.of(types);
        LinkedHashSet<String> selectors = new LinkedHashSet<>();
        boolean unrestrictedOverworld = false;
        boolean foundOverworldEligible = false;

        for (PlantDefinition definition : PlantRegistry.getWorldgenPlants()) {
            if (!definition.worldgen().enabled()) {
                continue;
            }
            if (definition.worldgen().placement() != placementMode) {
                continue;
            }
            if (!wanted.contains(definition.type())) {
                continue;
            }
            if (!targetsOverworld(definition.worldgen().dimensions(), definition.worldgen().requireNaturalBiomes())) {
                continue;
            }

            foundOverworldEligible = true;
            // A definition with neither biomes nor biome tags makes the whole group unrestricted.
            // Selectors from other definitions are then ignored by buildBiomeSelector.
            if (definition.worldgen().biomes().isEmpty() && definition.worldgen().biomeTags().isEmpty()) {
                unrestrictedOverworld = true;
                continue;
            }

            // Biome ids are added unchanged, while tags get a # prefix. The LinkedHashSet drops
            // duplicates across definitions and keeps first-seen order.
            definition.worldgen().biomes().forEach(selectors::add);
            definition.worldgen().biomeTags().forEach(tag -> selectors.add(asBiomeTagSelector(tag)));
        }

        return buildBiomeSelector(foundOverworldEligible, unrestrictedOverworld, selectors);
    }

    private static JsonElement biomeSelectorForCropGroup(CropKind kind) {
        LinkedHashSet<String> selectors = new LinkedHashSet<>();
        boolean unrestrictedOverworld = false;
        boolean foundOverworldEligible = false;

        for (SpecialCropDefinition definition : CropRegistry.getWorldgen()) {
            if (!definition.worldgen().enabled() || definition.kind() != kind) {
                continue;
            }
            // Crop definitions never pass a natural-biome requirement, so only their dimension
            // list is checked.
            if (!targetsOverworld(definition.worldgen().dimensions(), false)) {
                continue;
            }

            foundOverworldEligible = true;
            if (definition.worldgen().biomes().isEmpty() && definition.worldgen().biomeTags().isEmpty()) {
                unrestrictedOverworld = true;
                continue;
            }

            definition.worldgen().biomes().forEach(selectors::add);
            definition.worldgen().biomeTags().forEach(tag -> selectors.add(asBiomeTagSelector(tag)));
        }

        return buildBiomeSelector(foundOverworldEligible, unrestrictedOverworld, selectors);
    }

    /**
     * Null when nothing is eligible. #minecraft:is_overworld when any definition is unrestricted
     * or no selectors were gathered. A bare string for a single selector. Otherwise a forge:or
     * object. For example, the biome minecraft:plains plus the tag minecraft:is_forest gives
     * values ["minecraft:plains", "#minecraft:is_forest"].
     */
    private static JsonElement buildBiomeSelector(boolean foundOverworldEligible, boolean unrestrictedOverworld, LinkedHashSet<String> selectors) {
        if (!foundOverworldEligible) {
            return null;
        }
        if (unrestrictedOverworld || selectors.isEmpty()) {
            return new JsonPrimitive("#minecraft:is_overworld");
        }
        if (selectors.size() == 1) {
            return new JsonPrimitive(selectors.iterator().next());
        }

        JsonObject orSelector = new JsonObject();
        orSelector.addProperty("type", "forge:or");
        JsonArray values = new JsonArray();
        for (String selector : selectors) {
            values.add(selector);
        }
        orSelector.add("values", values);
        return orSelector;
    }

    private static boolean targetsOverworld(List<String> dimensions, boolean requireNaturalBiomes) {
        // A true requireNaturalBiomes passes the definition whatever its dimension list holds.
        if (requireNaturalBiomes) {
            return true;
        }
        // An empty dimension list passes. Otherwise the list must contain the exact string form of
        // Level.f_46428_.m_135782_().
        return dimensions.isEmpty() || dimensions.contains(Level.f_46428_.m_135782_().toString());
    }

    private static String asBiomeTagSelector(String tag) {
        // Adds a leading # only when it is missing: minecraft:is_forest becomes
        // #minecraft:is_forest, and #minecraft:is_forest stays as it is.
        return tag.startsWith("#") ? tag : "#" + tag;
    }
}
