/*
 * Reads special crop definitions from JSON files at startup and returns them as validated records.
 * loadAll finds candidate directories, lists their .json files in a stable order, and parses each
 * file with Gson into the Raw model classes. convert then fills defaults, clamps numbers, derives
 * texture paths, display names and recipes, and drops unsupported kinds. A bad file is logged and
 * skipped without stopping the others, and a later file with the same id replaces an earlier one.
 * All state is static and read-only apart from the local map built during one call.
 */
package com.telrorio.verdancy.crop.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrorio.verdancy.Verdancy;
import com.telrorio.verdancy.crop.CropGrowthDefinition;
import com.telrorio.verdancy.crop.CropKind;
import com.telrorio.verdancy.crop.CropTextureSet;
import com.telrorio.verdancy.crop.CropWorldgenDefinition;
import com.telrorio.verdancy.crop.SpecialCropDefinition;
import com.telrorio.verdancy.recipe.ItemConversionRecipeDefinition;
import com.telrorio.verdancy.recipe.RawItemConversionRecipeDefinition;
import com.telrorio.verdancy.util.ConfigPathResolver;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public final class CropConfigLoader {
    /**
     * Pretty printing only shapes written JSON; reading ignores it.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private CropConfigLoader() {
    }

    /**
     * Returns an empty list when no files exist, so callers must handle having no special crops.
     */
    public static List<SpecialCropDefinition> loadAll() {
        List<Path> candidateDirs = candidateDirectories();
        // LinkedHashMap keeps ids in the order they were first seen; replacing a duplicate keeps
        // its original slot.
        Map<String, SpecialCropDefinition> byId = new LinkedHashMap<>();

        List<Path> jsonFiles = discoverJsonFiles(candidateDirs);
        if (jsonFiles.isEmpty()) {
            Verdancy.LOGGER.info(
                "[Verdancy] No special crop configs found in any supported directory: {}. Skipping special crop bootstrap; example configs are not written automatically at runtime.",
                candidateDirs.stream().map(Path::toString).collect(Collectors.joining(", "))
            );
            return List.of();
        }

        Verdancy.LOGGER.info(
            "[Verdancy] Loading special crop configs from {} file(s): {}",
            jsonFiles.size(),
            jsonFiles.stream().map(Path::toString).collect(Collectors.joining(", "))
        );

        for (Path path : jsonFiles) {
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                // Gson leaves missing keys at the Raw classes' field initializers; an empty file
                // yields null, which convert turns into a silent skip.
                RawSpecialCropDefinition raw = GSON.fromJson(reader, RawSpecialCropDefinition.class);
                SpecialCropDefinition converted = convert(raw);
                if (converted != null) {
                    // Files are read in discovery order, so the last file with an id wins,
                    // including one from the second directory over the first.
                    if (byId.containsKey(converted.id())) {
                        Verdancy.LOGGER.warn("[Verdancy] Duplicate crop id '{}' found in '{}'. Replacing previous definition.", converted.id(), path);
                    }
                    byId.put(converted.id(), converted);
                }
            } catch (Exception e) {
                // Catches every exception per file, so an unknown kind from valueOf, a malformed
                // resource location, bad JSON or a rejected record only drops that one file.
                Verdancy.LOGGER.error("[Verdancy] Failed loading crop config '{}'", path, e);
            }
        }

        // Returns a fresh mutable list, detached from the map.
        return new ArrayList<>(byId.values());
    }

    /**
     * The "crops" locations come before the "special_crops" ones, and distinct keeps the first
     * copy of any path both lists contain, so that order is preserved.
     */
    private static List<Path> candidateDirectories() {
        List<Path> dirs = new ArrayList<>();
        dirs.addAll(ConfigPathResolver.candidateDirectories("config", "verdancy", "crops"));
        dirs.addAll(ConfigPathResolver.candidateDirectories("config", "verdancy", "special_crops"));
        return dirs.stream().distinct().toList();
    }

    /**
     * Looks only at the immediate children of each directory, not subfolders, and the suffix check
     * is case-sensitive, so "x.JSON" is ignored.
     */
    private static List<Path> discoverJsonFiles(List<Path> dirs) {
        List<Path> files = new ArrayList<>();
        for (Path dir : dirs) {
            // Missing or non-directory paths are skipped quietly; only a failed listing is logged,
            // and scanning goes on with the next directory.
            if (!Files.isDirectory(dir)) {
                continue;
            }
            try (Stream<Path> stream = Files.list(dir)) {
                // Paths are sorted within each directory, giving a repeatable load order across
                // runs.
                stream
                    .filter(path -> path.toString().endsWith(".json"))
                    .sorted()
                    .forEach(files::add);
            } catch (IOException e) {
                Verdancy.LOGGER.error("[Verdancy] Failed scanning crop config directory '{}'.", dir, e);
            }
        }
        return files;
    }

    /**
     * Returns null for a missing or blank id or an excluded kind, which loadAll treats as "skip";
     * other bad input throws instead.
     */
    private static SpecialCropDefinition convert(RawSpecialCropDefinition raw) {
        if (raw == null || raw.id == null || raw.id.isBlank()) {
            return null;
        }
        CropKind kind = parseKind(raw.kind);
        // Tree and tall kinds parse successfully but are always dropped here, so only surface and
        // gourd crops reach the registry.
        if (kind == CropKind.TREE_CROP || kind == CropKind.TALL_CROP) {
            Verdancy.LOGGER.info("[Verdancy] Ignoring disabled crop kind '{}' from config '{}'.", raw.kind, raw.id);
            return null;
        }
        // Missing sections are replaced by fresh Raw objects, so their field defaults apply just
        // as for absent keys.
        var tex = raw.textures == null ? new RawSpecialCropDefinition.RawCropTextureSet() : raw.textures;
        var growth = raw.growth == null ? new RawSpecialCropDefinition.RawCropGrowthDefinition() : raw.growth;

        // Unset textures derive from the id: id "melonette" gives seeds
        // "verdancy:item/melonette_seeds" and crop "verdancy:block/melonette"; the surface texture
        // falls back to the configured crop texture string if present, otherwise to the same block
        // path.
        CropTextureSet textures = new CropTextureSet(
            parseRl(tex.seedTexture, "verdancy:item/" + raw.id + "_seeds"),
            parseRl(tex.cropTexture, "verdancy:block/" + raw.id),
            parseRl(tex.surfaceTexture, tex.cropTexture != null ? tex.cropTexture : "verdancy:block/" + raw.id)
        );

        // Counts are clamped: stages and tick chance at least 1, min harvest at least 0, and max
        // harvest never below that min, so min 3 and max 1 become 3 and 3, and min -2 and max 1
        // become 0 and 1.
        CropGrowthDefinition cropGrowth = new CropGrowthDefinition(
            Math.max(1, growth.stages),
            growth.baseScale,
            growth.maxScale,
            growth.matureScale,
            growth.useEaseScaling,
            Math.max(1, growth.randomTickChance),
            growth.bonemealable,
            Math.max(0, growth.minHarvestCount),
            Math.max(Math.max(0, growth.minHarvestCount), growth.maxHarvestCount),
            growth.harvestItemId == null || growth.harvestItemId.isBlank() ? "minecraft:wheat" : growth.harvestItemId,
            growth.fruitBlockId
        );

        RawCropWorldgenDefinition world = raw.worldgen;
        // A present but disabled section is treated the same as an absent one; list copies are
        // immutable, tries, density and column height are raised to at least 1, chance only to at
        // least 0, and minY and maxY pass through unclamped.
        CropWorldgenDefinition worldgen = world == null || !world.enabled
            ? CropWorldgenDefinition.disabled()
            : new CropWorldgenDefinition(
                true,
                world.biomes == null ? List.of() : List.copyOf(world.biomes),
                world.biomeTags == null ? List.of() : List.copyOf(world.biomeTags),
                world.dimensions == null ? List.of() : List.copyOf(world.dimensions),
                Math.max(1, world.tries),
                Math.max(0.0f, world.chance),
                Math.max(0, world.clusterRadius),
                Math.max(1, world.density),
                world.minY,
                world.maxY,
                world.requireSkyAccess,
                world.supportBlocks == null ? List.of() : List.copyOf(world.supportBlocks),
                world.canopyLeafBlocks == null ? List.of() : List.copyOf(world.canopyLeafBlocks),
                Math.max(0, world.canopySearchHeight),
                Math.max(0, world.canopyGapMin),
                Math.max(0, world.canopyGapMax),
                world.attachmentBlocks == null ? List.of() : List.copyOf(world.attachmentBlocks),
                world.requireWaterAdjacent,
                Math.max(1, world.minColumnHeight),
                Math.max(Math.max(1, world.minColumnHeight), world.maxColumnHeight)
            );

        // The recipe is built from the raw growth section.
        ItemConversionRecipeDefinition recipe = createRecipeDefinition(raw.id, kind, growth, raw.recipe);

        // A blank display name is built from the id by humanize; maxTallHeight and
        // fruitSearchRadius pass through unclamped.
        return new SpecialCropDefinition(
            raw.id,
            raw.displayName == null || raw.displayName.isBlank() ? humanize(raw.id) : raw.displayName,
            kind,
            textures,
            cropGrowth,
            worldgen,
            raw.allowedGroundBlocks == null ? List.of() : List.copyOf(raw.allowedGroundBlocks),
            raw.allowedSurfaceBlocks == null ? List.of() : List.copyOf(raw.allowedSurfaceBlocks),
            raw.maxTallHeight,
            raw.fruitSearchRadius,
            recipe
        );
    }

    /**
     * An explicit recipe section always wins over the derived one, even when it disables
     * conversion.
     */
    private static ItemConversionRecipeDefinition createRecipeDefinition(
        String cropId,
        CropKind kind,
        RawSpecialCropDefinition.RawCropGrowthDefinition growth,
        RawItemConversionRecipeDefinition rawRecipe
    ) {
        if (rawRecipe != null) {
            if (!rawRecipe.enabled) {
                return ItemConversionRecipeDefinition.disabled();
            }
            // The input id is passed as given and may be null if the section leaves it out.
            return new ItemConversionRecipeDefinition(
                true,
                rawRecipe.inputItemId,
                rawRecipe.outputItemIds == null ? List.of() : List.copyOf(rawRecipe.outputItemIds)
            );
        }

        // Without a recipe section, a gourd crop with a fruit block gets a derived recipe: fruit
        // "minecraft:pumpkin" for id "squash" converts into four "verdancy:squash_seeds".
        if (kind == CropKind.GOURD_CROP && growth != null && growth.fruitBlockId != null && !growth.fruitBlockId.isBlank()) {
            return new ItemConversionRecipeDefinition(
                true,
                growth.fruitBlockId,
                List.of(
                    "verdancy:" + cropId + "_seeds",
                    "verdancy:" + cropId + "_seeds",
                    "verdancy:" + cropId + "_seeds",
                    "verdancy:" + cropId + "_seeds"
                )
            );
        }

        return ItemConversionRecipeDefinition.disabled();
    }

    /**
     * A missing kind means SURFACE_CROP.
     */
    private static CropKind parseKind(String raw) {
        if (raw == null) {
            return CropKind.SURFACE_CROP;
        }
        // Accepts case, hyphen and space variants: " gourd-crop " becomes "GOURD_CROP"; any name
        // that is not a constant makes valueOf throw, which fails the whole file.
        String normalized = raw.trim().toUpperCase(Locale.ROOT).replace('-', '_').replace(' ', '_');
        return CropKind.valueOf(normalized);
    }

    /**
     * Null or blank input uses the fallback; any other text is parsed as written and may throw.
     */
    private static ResourceLocation parseRl(String raw, String fallback) {
        return ResourceLocation.parse(raw == null || raw.isBlank() ? fallback : raw);
    }

    /**
     * Splits on underscores and capitalises each part's first letter, keeping the rest:
     * "sweet_berry" becomes "Sweet Berry", and empty parts from doubled underscores are skipped.
     */
    private static String humanize(String id) {
        String[] parts = id.split("_");
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part.isBlank()) continue;
            if (builder.length() > 0) builder.append(' ');
            builder.append(Character.toUpperCase(part.charAt(0)));
            if (part.length() > 1) builder.append(part.substring(1));
        }
        return builder.toString();
    }

    /**
     * Writes the two example files into defaultDir, but only when no .json file exists in any
     * candidate directory; an IO failure is logged rather than thrown.
     */
    private static void ensureExamples(Path defaultDir, List<Path> candidateDirs) {
        try {
            boolean anyExisting = !discoverJsonFiles(candidateDirs).isEmpty();
            if (anyExisting) {
                return;
            }
            Files.createDirectories(defaultDir);
            writeIfMissing(defaultDir.resolve("test_surface_crop.json"), EX_SURFACE);
            writeIfMissing(defaultDir.resolve("test_gourd_crop.json"), EX_GOURD);
            Verdancy.LOGGER.info("[Verdancy] No special crop configs found. Wrote example configs to '{}'.", defaultDir);
        } catch (IOException e) {
            Verdancy.LOGGER.error("[Verdancy] Failed to create crop example configs.", e);
        }
    }

    /**
     * Never overwrites an existing file, so user edits survive.
     */
    private static void writeIfMissing(Path path, String contents) throws IOException {
        if (!Files.exists(path)) {
            Files.writeString(path, contents, StandardCharsets.UTF_8);
        }
    }

    /**
     * Example surface crop file with an explicit disabled recipe and jungle-limited worldgen.
     */
    private static final String EX_SURFACE = """
        {
          "id": "test_surface_crop",
          "displayName": "Test Surface Crop",
          "kind": "surface_crop",
          "textures": {
            "seedTexture": "verdancy:item/test_surface_crop_seeds",
            "cropTexture": "verdancy:block/test_surface_crop",
            "surfaceTexture": "verdancy:block/test_surface_crop"
          },
          "growth": {
            "stages": 4,
            "baseScale": 0.45,
            "maxScale": 0.95,
            "matureScale": 1.0,
            "useEaseScaling": true,
            "randomTickChance": 4,
            "bonemealable": true,
            "minHarvestCount": 1,
            "maxHarvestCount": 2,
            "harvestItemId": "minecraft:cocoa_beans"
          },
          "allowedSurfaceBlocks": [
            "minecraft:jungle_log",
            "minecraft:stripped_jungle_log"
          ],
          "recipe": {
            "enabled": false,
            "outputItemIds": ["minecraft:brown_dye"]
          },
          "worldgen": {
            "enabled": true,
            "chance": 0.20,
            "tries": 3,
            "clusterRadius": 4,
            "density": 10,
            "biomeTags": ["minecraft:is_jungle"],
            "attachmentBlocks": [
              "minecraft:jungle_log",
              "minecraft:stripped_jungle_log"
            ]
          }
        }
        """;

    /**
     * Example gourd crop whose explicit recipe matches what the derived gourd rule would produce.
     */
    private static final String EX_GOURD = """
        {
          "id": "test_gourd_crop",
          "displayName": "Test Gourd Crop",
          "kind": "gourd_crop",
          "textures": {
            "seedTexture": "verdancy:item/test_gourd_crop_seeds",
            "cropTexture": "verdancy:block/test_gourd_crop_stem",
            "surfaceTexture": "verdancy:block/test_gourd_crop_stem"
          },
          "growth": {
            "stages": 4,
            "baseScale": 0.35,
            "maxScale": 0.85,
            "matureScale": 0.85,
            "useEaseScaling": true,
            "randomTickChance": 4,
            "bonemealable": true,
            "minHarvestCount": 1,
            "maxHarvestCount": 2,
            "harvestItemId": "minecraft:pumpkin_seeds",
            "fruitBlockId": "minecraft:pumpkin"
          },
          "allowedGroundBlocks": [
            "minecraft:grass_block",
            "minecraft:dirt",
            "minecraft:coarse_dirt",
            "minecraft:podzol",
            "minecraft:farmland"
          ],
          "recipe": {
            "enabled": true,
            "outputItemIds": [
              "verdancy:test_gourd_crop_seeds",
              "verdancy:test_gourd_crop_seeds",
              "verdancy:test_gourd_crop_seeds",
              "verdancy:test_gourd_crop_seeds"
            ]
          },
          "worldgen": {
            "enabled": true,
            "chance": 0.15,
            "tries": 3,
            "clusterRadius": 4,
            "density": 8,
            "biomeTags": ["minecraft:is_overworld"]
          }
        }
        """;
}
