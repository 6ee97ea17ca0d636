/*
 * Writes JSON client assets (blockstates, block models and item models) for every plant held by
 * PlantRegistry. generateAll walks each registry list and picks one of four asset shapes for each
 * kind: age-staged crop, two-half tall plant, lily-pad floating plant, or a single cross model,
 * which is shared by the submerged, emergent, ground and bush crop kinds. Each shape builds Gson
 * JsonObjects and hands them to JsonUtil.writeJson. The output directories come from
 * GeneratedAssetPaths, and the file names come from definition.id() plus a suffix. Blockstates
 * refer to models as "verdancy:block/<name>", so the names used in blockstate variants and the
 * names the model generators write must stay in step.
 */
package com.telrorio.verdancy.datagen;

import com.google.gson.JsonObject;
import com.telrorio.verdancy.Verdancy;
import com.telrorio.verdancy.plant.PlantDefinition;
import com.telrorio.verdancy.plant.PlantRegistry;
import com.telrorio.verdancy.plant.PlantTextureResolver;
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

/**
 * Generates blockstates, models, and item models for registered plants.
 */
public final class PlantAssetGenerator {
    /**
     * Private so the class cannot be created; all of its behaviour is in static methods.
     */
    private PlantAssetGenerator() {
    }

    /**
     * Visits the registries in a fixed order: crop, tall, floating, floating crop, submerged,
     * emergent, submerged crop, ground, bush crop. Each plant gets its own try block, so an
     * exception for one plant (an IOException or any runtime failure) is logged with its id and
     * the export moves on. Nothing is rethrown, so the caller cannot tell whether any plant
     * failed. Output paths are built from the id alone, so two plants with the same id in
     * different lists target the same files.
     */
    public static void generateAll() {
        Verdancy.LOGGER.info("[Verdancy] Starting generated asset export...");

        for (RegisteredCropPlant registered : PlantRegistry.getRegisteredCropPlants()) {
            try {
                generateCropAssets(registered.definition());
            } catch (Exception e) {
                Verdancy.LOGGER.error("[Verdancy] Failed to generate crop assets for plant '{}'.", registered.id(), e);
            }
        }

        for (RegisteredTallPlant registered : PlantRegistry.getRegisteredTallPlants()) {
            try {
                generateTallPlantAssets(registered.definition());
            } catch (Exception e) {
                Verdancy.LOGGER.error("[Verdancy] Failed to generate tall plant assets for plant '{}'.", registered.id(), e);
            }
        }

        for (RegisteredFloatingPlant registered : PlantRegistry.getRegisteredFloatingPlants()) {
            try {
                generateFloatingPlantAssets(registered.definition());
            } catch (Exception e) {
                Verdancy.LOGGER.error("[Verdancy] Failed to generate floating plant assets for plant '{}'.", registered.id(), e);
            }
        }

        // Floating crops reuse the crop shape rather than the floating one, so they get age-staged
        // crop models and a "_seeds" item model instead of lily pad geometry.
        for (RegisteredFloatingCropPlant registered : PlantRegistry.getRegisteredFloatingCropPlants()) {
            try {
                generateCropAssets(registered.definition());
            } catch (Exception e) {
                Verdancy.LOGGER.error("[Verdancy] Failed to generate floating crop assets for plant '{}'.", registered.id(), e);
            }
        }

        for (RegisteredSubmergedPlant registered : PlantRegistry.getRegisteredSubmergedPlants()) {
            try {
                generateSubmergedPlantAssets(registered.definition());
            } catch (Exception e) {
                Verdancy.LOGGER.error("[Verdancy] Failed to generate submerged plant assets for plant '{}'.", registered.id(), e);
            }
        }

        // Emergent plants reuse the single-cross shape, which gives one model for every block
        // state.
        for (RegisteredEmergentPlant registered : PlantRegistry.getRegisteredEmergentPlants()) {
            try {
                generateSubmergedPlantAssets(registered.definition());
            } catch (Exception e) {
                Verdancy.LOGGER.error("[Verdancy] Failed to generate emergent plant assets for plant '{}'.", registered.id(), e);
            }
        }

        for (RegisteredSubmergedCropPlant registered : PlantRegistry.getRegisteredSubmergedCropPlants()) {
            try {
                generateCropAssets(registered.definition());
            } catch (Exception e) {
                Verdancy.LOGGER.error("[Verdancy] Failed to generate submerged crop assets for plant '{}'.", registered.id(), e);
            }
        }

        // Ground plants also use the single-cross shape.
        for (RegisteredGroundPlant registered : PlantRegistry.getRegisteredGroundPlants()) {
            try {
                generateSubmergedPlantAssets(registered.definition());
            } catch (Exception e) {
                Verdancy.LOGGER.error("[Verdancy] Failed to generate ground plant assets for plant '{}'.", registered.id(), e);
            }
        }

        // Bush crops use the single-cross shape too, so they get no per-age variants, and their
        // item model is named by the plain id rather than with a "_seeds" suffix.
        for (RegisteredBushCropPlant registered : PlantRegistry.getRegisteredBushCropPlants()) {
            try {
                generateSubmergedPlantAssets(registered.definition());
            } catch (Exception e) {
                Verdancy.LOGGER.error("[Verdancy] Failed to generate bush crop assets for plant '{}'.", registered.id(), e);
            }
        }

        Verdancy.LOGGER.info("[Verdancy] Generated asset export complete.");
    }

    /**
     * The steps run in order: blockstate, then stage models, then seed item. An exception in any
     * step skips the later ones, so a plant can be left with only part of its files written.
     */
    private static void generateCropAssets(PlantDefinition definition) throws IOException {
        Verdancy.LOGGER.info("[Verdancy] Generating crop assets for plant '{}'.", definition.id());
        generateCropBlockstate(definition);
        generateCropBlockModels(definition);
        generateSeedItemModel(definition);
    }

    private static void generateTallPlantAssets(PlantDefinition definition) throws IOException {
        Verdancy.LOGGER.info("[Verdancy] Generating tall plant assets for plant '{}'.", definition.id());
        generateTallBlockstate(definition);
        generateTallBlockModels(definition);
        generateTallItemModel(definition);
    }

    private static void generateFloatingPlantAssets(PlantDefinition definition) throws IOException {
        Verdancy.LOGGER.info("[Verdancy] Generating floating plant assets for plant '{}'.", definition.id());
        generateFloatingBlockstate(definition);
        generateFloatingBlockModel(definition);
        generateFloatingItemModel(definition);
    }

    private static void generateSubmergedPlantAssets(PlantDefinition definition) throws IOException {
        Verdancy.LOGGER.info("[Verdancy] Generating submerged plant assets for plant '{}'.", definition.id());
        generateSubmergedBlockstate(definition);
        generateSubmergedBlockModel(definition);
        generateSubmergedItemModel(definition);
    }

    /**
     * The only variant key is the empty string. In the blockstate format that key matches every
     * state of the block, so all states render "verdancy:block/<id>", which is the file
     * generateSubmergedBlockModel writes.
     */
    private static void generateSubmergedBlockstate(PlantDefinition definition) throws IOException {
        JsonObject root = new JsonObject();
        JsonObject variants = new JsonObject();

        JsonObject variant = new JsonObject();
        variant.addProperty("model", "verdancy:block/" + definition.id());

        variants.add("", variant);
        root.add("variants", variants);

        Path output = GeneratedAssetPaths.getBlockstatesDir().resolve(definition.id() + ".json");
        JsonUtil.writeJson(output, root);
        Verdancy.LOGGER.info("[Verdancy] Wrote submerged blockstate: {}", output);
    }

    /**
     * The cross parent draws two crossed planes. Only lowerTexture is used, and "cutout" lets the
     * texture's transparent pixels stay see-through.
     */
    private static void generateSubmergedBlockModel(PlantDefinition definition) throws IOException {
        JsonObject root = new JsonObject();
        root.addProperty("parent", "minecraft:block/cross");
        root.addProperty("render_type", "cutout");

        JsonObject textures = new JsonObject();
        textures.addProperty("cross", definition.textures().lowerTexture().toString());

        root.add("textures", textures);

        Path output = GeneratedAssetPaths.getBlockModelsDir().resolve(definition.id() + ".json");
        JsonUtil.writeJson(output, root);
        Verdancy.LOGGER.info("[Verdancy] Wrote submerged block model: {}", output);
    }

    /**
     * The flat item model is drawn from seedTexture, not from the block texture. It is written as
     * <id>.json in the item models directory.
     */
    private static void generateSubmergedItemModel(PlantDefinition definition) throws IOException {
        JsonObject root = new JsonObject();
        root.addProperty("parent", "minecraft:item/generated");

        JsonObject textures = new JsonObject();
        textures.addProperty("layer0", definition.textures().seedTexture().toString());

        root.add("textures", textures);

        Path output = GeneratedAssetPaths.getItemModelsDir().resolve(definition.id() + ".json");
        JsonUtil.writeJson(output, root);
        Verdancy.LOGGER.info("[Verdancy] Wrote submerged item model: {}", output);
    }

    /**
     * Produces the same structure as the submerged blockstate: one empty-key variant that points
     * at the single model named by the id.
     */
    private static void generateFloatingBlockstate(PlantDefinition definition) throws IOException {
        JsonObject root = new JsonObject();
        JsonObject variants = new JsonObject();

        JsonObject variant = new JsonObject();
        variant.addProperty("model", "verdancy:block/" + definition.id());

        variants.add("", variant);
        root.add("variants", variants);

        Path output = GeneratedAssetPaths.getBlockstatesDir().resolve(definition.id() + ".json");
        JsonUtil.writeJson(output, root);
        Verdancy.LOGGER.info("[Verdancy] Wrote floating blockstate: {}", output);
    }

    private static void generateFloatingBlockModel(PlantDefinition definition) throws IOException {
        JsonObject root = new JsonObject();
        // Geometry comes from the parent model. Its face texture and the particle texture are
        // overridden here.
        root.addProperty("parent", "minecraft:block/lily_pad");
        root.addProperty("render_type", "cutout");

        JsonObject textures = new JsonObject();
        textures.addProperty("texture", definition.textures().lowerTexture().toString());
        textures.addProperty("particle", definition.textures().lowerTexture().toString());

        root.add("textures", textures);

        Path output = GeneratedAssetPaths.getBlockModelsDir().resolve(definition.id() + ".json");
        JsonUtil.writeJson(output, root);
        Verdancy.LOGGER.info("[Verdancy] Wrote floating block model: {}", output);
    }

    /**
     * The item icon comes from seedTexture, as it does for the other non-crop shapes.
     */
    private static void generateFloatingItemModel(PlantDefinition definition) throws IOException {
        JsonObject root = new JsonObject();
        root.addProperty("parent", "minecraft:item/generated");

        JsonObject textures = new JsonObject();
        textures.addProperty("layer0", definition.textures().seedTexture().toString());

        root.add("textures", textures);

        Path output = GeneratedAssetPaths.getItemModelsDir().resolve(definition.id() + ".json");
        JsonUtil.writeJson(output, root);
        Verdancy.LOGGER.info("[Verdancy] Wrote floating item model: {}", output);
    }

    /**
     * Writes one variant per age, from 0 through maxAge inclusive, each keyed "age=N". For
     * example, maxAge 7 gives the eight keys age=0 to age=7. If maxAge is negative, the loop never
     * runs and the variants object is empty.
     */
    private static void generateCropBlockstate(PlantDefinition definition) throws IOException {
        JsonObject root = new JsonObject();
        JsonObject variants = new JsonObject();

        for (int age = 0; age <= definition.maxAge(); age++) {
            // Several ages may resolve to the same stage index, so neighbouring ages can share one
            // model. Each index returned here must be below textureCount; otherwise the variant
            // names a stage model that generateCropBlockModels never writes.
            int textureIndex = PlantTextureResolver.resolveTextureIndex(definition, age);

            JsonObject variant = new JsonObject();
            variant.addProperty("model", "verdancy:block/" + definition.id() + "_stage" + textureIndex);

            variants.add("age=" + age, variant);
        }

        root.add("variants", variants);

        Path output = GeneratedAssetPaths.getBlockstatesDir().resolve(definition.id() + ".json");
        JsonUtil.writeJson(output, root);
        Verdancy.LOGGER.info("[Verdancy] Wrote crop blockstate: {}", output);
    }

    /**
     * Writes one model per texture index, from 0 to textureCount - 1. For example, a textureCount
     * of 4 writes <id>_stage0.json through <id>_stage3.json. A count of 0 writes none, which
     * leaves every blockstate variant without its model.
     */
    private static void generateCropBlockModels(PlantDefinition definition) throws IOException {
        for (int textureIndex = 0; textureIndex < definition.textures().textureCount(); textureIndex++) {
            JsonObject root = new JsonObject();
            root.addProperty("parent", "minecraft:block/crop");
            root.addProperty("render_type", "cutout");

            JsonObject textures = new JsonObject();
            // If textureCount exceeds the length of cropStageTextures, this throws
            // ArrayIndexOutOfBoundsException. generateAll catches it after the lower stages have
            // already been written.
            textures.addProperty("crop", definition.textures().cropStageTextures()[textureIndex].toString());

            root.add("textures", textures);

            Path output = GeneratedAssetPaths.getBlockModelsDir()
                    .resolve(definition.id() + "_stage" + textureIndex + ".json");
            JsonUtil.writeJson(output, root);
            Verdancy.LOGGER.info("[Verdancy] Wrote crop block model: {}", output);
        }
    }

    /**
     * The "_seeds" suffix sets the crop's item model apart from the plain-id names the other
     * shapes use for their item models.
     */
    private static void generateSeedItemModel(PlantDefinition definition) throws IOException {
        JsonObject root = new JsonObject();
        root.addProperty("parent", "minecraft:item/generated");

        JsonObject textures = new JsonObject();
        textures.addProperty("layer0", definition.textures().seedTexture().toString());

        root.add("textures", textures);

        Path output = GeneratedAssetPaths.getItemModelsDir().resolve(definition.id() + "_seeds.json");
        JsonUtil.writeJson(output, root);
        Verdancy.LOGGER.info("[Verdancy] Wrote seed item model: {}", output);
    }

    /**
     * Maps the half property to two models: lower uses the "_bottom" model and upper uses the
     * "_top" model. These suffixes must match the file names generateTallBlockModels writes.
     */
    private static void generateTallBlockstate(PlantDefinition definition) throws IOException {
        JsonObject root = new JsonObject();
        JsonObject variants = new JsonObject();

        JsonObject lower = new JsonObject();
        lower.addProperty("model", "verdancy:block/" + definition.id() + "_bottom");

        JsonObject upper = new JsonObject();
        upper.addProperty("model", "verdancy:block/" + definition.id() + "_top");

        variants.add("half=lower", lower);
        variants.add("half=upper", upper);

        root.add("variants", variants);

        Path output = GeneratedAssetPaths.getBlockstatesDir().resolve(definition.id() + ".json");
        JsonUtil.writeJson(output, root);
        Verdancy.LOGGER.info("[Verdancy] Wrote tall blockstate: {}", output);
    }

    /**
     * Writes two cross models, one per half. The bottom model uses lowerTexture and the top model
     * uses upperTexture. The bottom file is written first, so if that write fails the top file is
     * not written.
     */
    private static void generateTallBlockModels(PlantDefinition definition) throws IOException {
        JsonObject bottom = new JsonObject();
        bottom.addProperty("parent", "minecraft:block/cross");
        bottom.addProperty("render_type", "cutout");

        JsonObject bottomTextures = new JsonObject();
        bottomTextures.addProperty("cross", definition.textures().lowerTexture().toString());

        bottom.add("textures", bottomTextures);

        Path bottomOutput = GeneratedAssetPaths.getBlockModelsDir().resolve(definition.id() + "_bottom.json");
        JsonUtil.writeJson(bottomOutput, bottom);
        Verdancy.LOGGER.info("[Verdancy] Wrote tall bottom block model: {}", bottomOutput);

        JsonObject top = new JsonObject();
        top.addProperty("parent", "minecraft:block/cross");
        top.addProperty("render_type", "cutout");

        JsonObject topTextures = new JsonObject();
        topTextures.addProperty("cross", definition.textures().upperTexture().toString());

        top.add("textures", topTextures);

        Path topOutput = GeneratedAssetPaths.getBlockModelsDir().resolve(definition.id() + "_top.json");
        JsonUtil.writeJson(topOutput, top);
        Verdancy.LOGGER.info("[Verdancy] Wrote tall top block model: {}", topOutput);
    }

    /**
     * The item icon uses seedTexture rather than either half's block texture, and the file is
     * named by the plain id.
     */
    private static void generateTallItemModel(PlantDefinition definition) throws IOException {
        JsonObject root = new JsonObject();
        root.addProperty("parent", "minecraft:item/generated");

        JsonObject textures = new JsonObject();
        textures.addProperty("layer0", definition.textures().seedTexture().toString());

        root.add("textures", textures);

        Path output = GeneratedAssetPaths.getItemModelsDir().resolve(definition.id() + ".json");
        JsonUtil.writeJson(output, root);
        Verdancy.LOGGER.info("[Verdancy] Wrote tall item model: {}", output);
    }
}
