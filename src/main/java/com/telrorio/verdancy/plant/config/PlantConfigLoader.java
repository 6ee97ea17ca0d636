/*
 * Loads every plant definition from the JSON files in the candidate config directories and turns
 * each one into a PlantDefinition. loadAllPlantDefinitions first writes an example file when no
 * directory holds any JSON, then scans each directory in order. Each file goes through
 * loadPlantDefinition, which parses it, drops special crop configs, binds it to RawPlantDefinition
 * with Gson, passes it to PlantConfigValidator and then to convert. convert resolves enums and
 * resource locations and builds the worldgen, bush damage and recipe parts through their own
 * helpers. A file that fails at any step is logged and left out, so one bad file does not stop the
 * rest from loading.
 */
package com.telrorio.verdancy.plant.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrorio.verdancy.Verdancy;
import com.telrorio.verdancy.plant.BushDamageDefinition;
import com.telrorio.verdancy.plant.BushDamageEffectDefinition;
import com.telrorio.verdancy.plant.PlantDefinition;
import com.telrorio.verdancy.plant.PlantDropDefinition;
import com.telrorio.verdancy.plant.PlantPlacementMode;
import com.telrorio.verdancy.plant.PlantTextureSet;
import com.telrorio.verdancy.plant.PlantType;
import com.telrorio.verdancy.plant.PlantWorldgenDefinition;
import com.telrorio.verdancy.plant.StageMappingMode;
import com.telrorio.verdancy.recipe.ItemConversionRecipeDefinition;
import com.telrorio.verdancy.recipe.RawItemConversionRecipeDefinition;
import com.telrorio.verdancy.util.ConfigPathResolver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public final class PlantConfigLoader {
    /**
     * Only used here to bind already parsed JSON trees to the raw classes, so the pretty printing
     * setting has no effect on loading.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private PlantConfigLoader() {
    }

    /**
     * Returns definitions in directory order, then in sorted file order within each directory. The
     * list is empty, never null, when nothing loads. Ids must be unique across all directories,
     * because the validator keeps every accepted id between files.
     */
    public static List<PlantDefinition> loadAllPlantDefinitions(){
        List<PlantDefinition> loaded = new ArrayList<>();

        // The LinkedHashSet drops repeated paths but keeps the resolver's order, so a directory
        // listed twice is scanned once and its ids are not flagged as duplicates of themselves.
        List<Path> candidateDirs = new ArrayList<>(new LinkedHashSet<>(ConfigPathResolver.candidateDirectories("config", "verdancy", "plants")));

        Verdancy.diag("PlantConfigLoader.loadAllPlantDefinitions() entered.");
        Verdancy.diag("Current working dir absolute path: " + java.nio.file.Path.of("").toAbsolutePath());

        // This runs before the scan, so a freshly written example file is loaded in this same
        // call.
        ensureExamplesIfMissing(candidateDirs);

        for(Path dir : candidateDirs){
            try {
                Verdancy.diag("Inspecting plant config dir: " + dir.toAbsolutePath());
                Verdancy.diag("Exists=" + Files.exists(dir) + ", isDirectory=" + Files.isDirectory(dir));

                // A candidate that is missing or is not a directory is skipped, with only the
                // diagnostics above.
                if(!Files.exists(dir) || !Files.isDirectory(dir)) {
                    continue;
                }

                try(Stream<Path> stream = Files.list(dir)){
                    // Only names ending in lowercase ".json" are taken, so "mint.JSON" is ignored.
                    // Sorting by path makes the load order stable across runs, and so also which
                    // of two files with the same id is accepted.
                    List<Path> jsons = stream.filter(p -> p.toString().endsWith(".json")).sorted().toList();

                    Verdancy.diag("Found " + jsons.size() + " json config(s) in " + dir.toAbsolutePath());

                    for(Path path : jsons){
                        Verdancy.diag("About to load plant config file: " + path.toAbsolutePath());

                        try{
                            PlantDefinition definition = loadPlantDefinition(path);
                            // null means the file was recognised as a special crop config, not
                            // that it failed.
                            if (definition == null) {
                                Verdancy.diag("Skipping non-plant config file in plant directory: " + path.toAbsolutePath());
                                continue;
                            }

                            loaded.add(definition);
                            Verdancy.diag("SUCCESS loading plant config: id=" + definition.id() + ", type=" + definition.type());
                        }catch(Exception e){
                            // Any exception, including validation errors and failed enum lookups,
                            // drops only this file.
                            Verdancy.diagErr("FAILED loading plant config file: " + path.toAbsolutePath(), e);
                        }
                    }
                }
            }catch(IOException e){
                // Listing failed for this directory only; the remaining directories are still
                // scanned.
                Verdancy.diagErr("FAILED scanning plant config directory: " + dir.toAbsolutePath(), e);
            }
        }

        Verdancy.diag("PlantConfigLoader finished with total definitions loaded=" + loaded.size());
        return loaded;
    }

    /**
     * Returns null for special crop configs and throws for anything unreadable or invalid; the
     * caller skips the first case quietly and logs the second as a failure.
     */
    private static PlantDefinition loadPlantDefinition(Path path) throws IOException {
        String json = Files.readString(path, StandardCharsets.UTF_8);
        // getAsJsonObject throws when the top level is not a JSON object, such as an array, and
        // that fails the file.
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();

        // This check runs on the JSON tree before binding, so special crop files never reach the
        // validator and never register an id.
        if (isMisplacedSpecialCropConfig(root)) {
            return null;
        }

        RawPlantDefinition raw = GSON.fromJson(root, RawPlantDefinition.class);

        Verdancy.diag("Parsed raw json from " + path.getFileName()
                + ": id=" + (raw == null ? "<null>" : raw.id)
                + ", type=" + (raw == null ? "<null>" : raw.type));

        // Validation must come before convert, because convert reads id, type and drops without
        // checking them all. The validator also records the id here for the duplicate check.
        PlantConfigValidator.validate(raw);

        PlantDefinition converted = convert(raw, path);

        Verdancy.diag("Converted plant definition from " + path.getFileName() + ": " + converted.id());

        return converted;
    }


    // Special crop configs (with "kind" or a special crop type) are not plant definitions and get skipped here.
    private static boolean isMisplacedSpecialCropConfig(JsonObject root) {
        // Example: {"kind": "x"} with no type is skipped, and so is "type": " Tree_Crop ", which
        // normalises to "tree_crop". {"type": "crop"}, or a file with neither key, goes on to
        // normal loading.
        if (root == null) {
            return false;
        }

        if (!root.has("type") && root.has("kind")) {
            return true;
        }

        if (!root.has("type")) {
            return false;
        }

        String rawType = root.get("type").getAsString();
        if (rawType == null) {
            return false;
        }

        String normalized = rawType.trim().toLowerCase();
        return normalized.equals("surface_crop")
                || normalized.equals("gourd_crop")
                || normalized.equals("tree_crop")
                || normalized.equals("tall_crop");
    }

    private static PlantDefinition convert(RawPlantDefinition raw, Path sourcePath) {
        if (raw == null) {
            throw new IllegalArgumentException("Config file is empty: " + sourcePath);
        }

        if (raw.textures == null) {
            throw new IllegalArgumentException("Missing textures section in: " + sourcePath);
        }

        if (raw.drops == null) {
            throw new IllegalArgumentException("Missing drops section in: " + sourcePath);
        }

        // Enum lookups throw IllegalArgumentException on an unknown name. A missing
        // stageMappingMode or placement throws NullPointerException, since it is uppercased directly.
        PlantType plantType = PlantType.valueOf(raw.type.toUpperCase(Locale.ROOT));
        StageMappingMode mappingMode = StageMappingMode.valueOf(raw.textures.stageMappingMode.toUpperCase(Locale.ROOT));

        // The validator does not check seedTexture, so a malformed string makes parse throw and
        // fails the whole file.
        ResourceLocation seedTexture = ResourceLocation.parse(raw.textures.seedTexture);

        // Non-crop types may leave out the stage list and get an empty array; for example, a TALL
        // plant only needs lower and upper textures.
        ResourceLocation[] cropTextures = raw.textures.cropStageTextures == null
                ? new ResourceLocation[0]
                : raw.textures.cropStageTextures.stream()
                .map(ResourceLocation::parse)
                .toArray(ResourceLocation[]::new);

        // Left null rather than given a default, so crop types without these textures carry nulls
        // into PlantTextureSet.
        ResourceLocation lowerTexture = raw.textures.lowerTexture == null
                ? null
                : ResourceLocation.parse(raw.textures.lowerTexture);

        ResourceLocation upperTexture = raw.textures.upperTexture == null
                ? null
                : ResourceLocation.parse(raw.textures.upperTexture);

        // One PlantDropDefinition per raw drop, in file order. The validator has already
        // range-checked counts and chance, but item ids are only parsed here.
        List<PlantDropDefinition> drops = raw.drops.stream()
                .map(drop -> new PlantDropDefinition(
                        ResourceLocation.parse(drop.itemId),
                        drop.chance,
                        drop.minCount,
                        drop.maxCount,
                        drop.requiresMaturity
                ))
                .toList();

        PlantWorldgenDefinition worldgen;
        // No section, or a section with enabled false, gives the disabled definition. All other
        // worldgen fields are then ignored, including an unknown placement name.
        if(raw.worldgen != null && raw.worldgen.enabled) {
            // Absent filter lists become empty lists, so PlantWorldgenDefinition never receives
            // null lists.
            List<String> biomeFilters = raw.worldgen.biomes == null ? List.of() : raw.worldgen.biomes;
            List<String> biomeTagFilters = raw.worldgen.biomeTags == null ? List.of() : raw.worldgen.biomeTags;
            List<String> dimensionFilters = raw.worldgen.dimensions == null ? List.of() : raw.worldgen.dimensions;
            List<String> allowedSupportBlocks = raw.worldgen.allowedSupportBlocks == null ? List.of() : raw.worldgen.allowedSupportBlocks;
            List<String> forbiddenSupportBlocks = raw.worldgen.forbiddenSupportBlocks == null ? List.of() : raw.worldgen.forbiddenSupportBlocks;
            // The default "on_ground" is looked up as "ON_GROUND"; a name with no matching
            // constant throws and fails the file.
            PlantPlacementMode placementMode = PlantPlacementMode.valueOf(raw.worldgen.placement.toUpperCase(Locale.ROOT));

            worldgen = new PlantWorldgenDefinition(
                    true,
                    biomeFilters,
                    biomeTagFilters,
                    dimensionFilters,
                    raw.worldgen.patchSize,
                    raw.worldgen.tries,
                    raw.worldgen.chance,
                    raw.worldgen.clusterRadius,
                    raw.worldgen.minY,
                    raw.worldgen.maxY,
                    raw.worldgen.minWaterDepth,
                    raw.worldgen.maxWaterDepth,
                    placementMode,
                    allowedSupportBlocks,
                    forbiddenSupportBlocks,
                    raw.worldgen.requireSkyAccess,
                    raw.worldgen.requireNaturalBiomes,
                    raw.worldgen.requireShoreProximity,
                    raw.worldgen.minTemperature,
                    raw.worldgen.maxTemperature,
                    raw.worldgen.minDownfall,
                    raw.worldgen.maxDownfall

            );

        }else {
            worldgen = PlantWorldgenDefinition.disabled();
        }

        // Only BUSH_CROP plants get a configured bush damage definition; see
        // createBushDamageDefinition.
        BushDamageDefinition bushDamage = createBushDamageDefinition(raw, plantType);
        // The recipe section is optional; when it is missing, the disabled recipe is used.
        ItemConversionRecipeDefinition recipe =  createRecipeDefinition(raw.recipe);

        return new PlantDefinition(raw.id, raw.displayName, plantType, raw.maxAge,
                new PlantTextureSet(seedTexture, cropTextures, lowerTexture, upperTexture, mappingMode),
                drops, raw.walkable, worldgen, bushDamage, recipe);
    }

    /**
     * The input item id is passed on as the raw string, without parsing. The outputs are copied
     * into an unmodifiable list, so later changes to the raw list do not reach the definition.
     */
    private static ItemConversionRecipeDefinition createRecipeDefinition(RawItemConversionRecipeDefinition rawRecipe) {
        if(rawRecipe == null || !rawRecipe.enabled) {
            return ItemConversionRecipeDefinition.disabled();
        }

        return new ItemConversionRecipeDefinition(
                true,
                rawRecipe.inputItemId,
                rawRecipe.outputItemIds == null ? List.of() : List.copyOf(rawRecipe.outputItemIds)
        );
    }

    /**
     * There are three outcomes. Non-bush types get the disabled definition even when the file has
     * a bushDamage section. A bush crop with no section gets the vanilla default. Otherwise the
     * configured values are used, with RawBushDamageDefinition defaults filling in absent keys.
     */
    private static BushDamageDefinition createBushDamageDefinition(RawPlantDefinition raw, PlantType plantType) {
        if (plantType != PlantType.BUSH_CROP) {
            return BushDamageDefinition.disabled();
        }

        if (raw.bushDamage == null) {
            return BushDamageDefinition.vanillaDefault();
        }

        // A missing effect block means no effect, and a blank or absent effectId is passed as null
        // instead of being parsed.
        RawBushDamageEffectDefinition rawEffect = raw.bushDamage.effect;
        BushDamageEffectDefinition effect = rawEffect == null
                ? BushDamageEffectDefinition.disabled()
                : new BushDamageEffectDefinition(
                rawEffect.enabled,
                rawEffect.effectId == null || rawEffect.effectId.isBlank()
                        ? null
                        : ResourceLocation.parse(rawEffect.effectId),
                rawEffect.duration,
                rawEffect.amplifier,
                rawEffect.chance
        );

        return new BushDamageDefinition(
                raw.bushDamage.enabled,
                raw.bushDamage.damage,
                raw.bushDamage.requireMovement,
                raw.bushDamage.minMovementDelta,
                effect
        );
    }

    /**
     * Writes the example only when no candidate directory contains any JSON file. A directory that
     * cannot be listed counts as having none.
     */
    private static void ensureExamplesIfMissing(List<Path> candidateDirs) {
        boolean anyExisting = candidateDirs.stream().anyMatch(dir -> {
            if(!Files.isDirectory(dir)) {
                return false;
            }

            try {
                try(Stream<Path> stream = Files.list(dir)){
                    return stream.anyMatch(path -> path.toString().endsWith(".json"));
                }
            }catch(IOException e){
                return false;
            }
        });

        // The isEmpty guard prevents get(0) on an empty candidate list; the example always goes
        // into the first candidate.
        if(!anyExisting && !candidateDirs.isEmpty()) {
            ensureExampleConfigsExist(candidateDirs.get(0));
        }
    }

    /**
     * Failures are logged, not thrown, so loading still goes ahead and just finds no files.
     */
    private static void ensureExampleConfigsExist(Path configDir) {
        try {
            Files.createDirectories(configDir);

            // The example is a crop with maxAge 7 and eight stage textures, which meets the
            // validator's crop rules: maxAge at least 1 and a non-empty stage list.
            writeExampleIfMissing(configDir.resolve("test_crop.json"), """
                    {
                      "id": "test_crop",
                      "type": "crop",
                      "maxAge": 7,
                      "textures": {
                        "seedTexture": "minecraft:item/wheat_seeds",
                        "cropStageTextures": [
                          "minecraft:block/wheat_stage0",
                          "minecraft:block/wheat_stage1",
                          "minecraft:block/wheat_stage2",
                          "minecraft:block/wheat_stage3",
                          "minecraft:block/wheat_stage4",
                          "minecraft:block/wheat_stage5",
                          "minecraft:block/wheat_stage6",
                          "minecraft:block/wheat_stage7"
                        ],
                        "stageMappingMode": "direct"
                      },
                      "drops": [
                        {
                          "itemId": "minecraft:wheat",
                          "chance": 1.0,
                          "minCount": 1,
                          "maxCount": 1,
                          "requiresMaturity": true
                        },
                        {
                          "itemId": "verdancy:test_crop_seeds",
                          "chance": 1.0,
                          "minCount": 1,
                          "maxCount": 3,
                          "requiresMaturity": false
                        }
                      ]
                    }
                    """);

        }catch(IOException e){
            Verdancy.diagErr("Failed to ensure example plant configs exist in: " + configDir.toAbsolutePath(), e);
        }
    }

    /**
     * An existing file is never overwritten, so edits to the example are kept.
     */
    private static void writeExampleIfMissing(Path path, String json) throws IOException {
        if(!Files.exists(path)){
            Files.writeString(path, json, StandardCharsets.UTF_8);
            Verdancy.diag("Wrote missing example plant config: " + path.toAbsolutePath());
        }
    }

}
