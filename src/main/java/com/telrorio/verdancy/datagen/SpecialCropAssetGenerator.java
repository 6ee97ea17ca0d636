/*
 * Writes the blockstate, per-stage block models and seed item model for each special crop in the
 * crop registry. Each crop takes one of three shapes, chosen in the same order in the blockstate
 * and model passes: surface crops with four facings, gourd crops with facing and has_fruit, and
 * otherwise a plain cross crop keyed only by age. Both passes loop age from 0 to the value from
 * renderMaxAge, so every model name a blockstate variant points at is one the model pass writes.
 */
package com.telrorio.verdancy.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telrorio.verdancy.Verdancy;
import com.telrorio.verdancy.crop.CropRegistry;
import com.telrorio.verdancy.crop.RegisteredSpecialCrop;
import com.telrorio.verdancy.crop.SpecialCropDefinition;

import java.io.IOException;

import net.minecraft.resources.ResourceLocation;

public final class SpecialCropAssetGenerator {

    private SpecialCropAssetGenerator() {
    }

    /**
     * Each crop runs in its own try block, so a failure is logged with the crop id and the next
     * crop still runs.
     */
    public static void generateAll() {
        for (RegisteredSpecialCrop crop : CropRegistry.getRegistered()) {
            try {
                generateFor(crop.definition());
            } catch (Exception e) {
                Verdancy.LOGGER.error("[Verdancy] Failed generating assets for special crop {}", crop.id(), e);
            }
        }
    }

    /**
     * Steps run as blockstate, then stage models, then the seed item model; an exception from any
     * step skips the steps after it for this crop.
     */
    private static void generateFor(SpecialCropDefinition def) throws IOException {
        generateBlockstate(def);
        generateStageModels(def);
        generateSeedItemModel(def);
    }

    /**
     * Every crop renders one stage per age of its block, up to the definition's maxAge.
     * Blockstate and model generation both read this, so they stay in step.
     */
    private static int renderMaxAge(SpecialCropDefinition def) {
        return def.maxAge();
    }

    private static void generateBlockstate(SpecialCropDefinition def) throws IOException {
        JsonObject root = new JsonObject();
        JsonObject variants = new JsonObject();

        int maxAge = renderMaxAge(def);

        // For maxAge 7 this loop writes 8 plain variants, 32 surface variants or 64 gourd
        // variants.
        for (int age = 0; age <= maxAge; age++) {
            // Surface is tested before gourd, both here and in generateStageModels, so a
            // definition that reports both is treated as a surface crop.
            if (def.isSurfaceCrop()) {
                for (String facing : new String[]{"north", "south", "east", "west"}) {
                    JsonObject variant = new JsonObject();
                    variant.addProperty("model", "verdancy:block/" + def.id() + "_stage" + age);

                    // The y field is a rotation about the vertical axis in degrees: east 90, south
                    // 180, west 270, and north needs no field.
                    int rot = switch (facing) {
                        case "south" -> 180;
                        case "west" -> 270;
                        case "east" -> 90;
                        default -> 0;
                    };
                    if (rot != 0) {
                        variant.addProperty("y", rot);
                    }

                    variants.add("age=" + age + ",facing=" + facing, variant);
                }
            } else if (def.isGourdCrop()) {
                for (String facing : new String[]{"north", "south", "east", "west"}) {
                    for (String attached : new String[]{"false", "true"}) {
                        JsonObject variant = new JsonObject();
                        // The attached model is used only at the final age with has_fruit true;
                        // every other combination, including has_fruit true at a younger age, uses
                        // the plain stem stage model.
                        boolean hasFruit = Boolean.parseBoolean(attached);
                        String modelName = "verdancy:block/" + def.id() + "_stage" + age
                                + ((age >= maxAge && hasFruit) ? "_attached" : "");
                        variant.addProperty("model", modelName);

                        int rot = switch (facing) {
                            case "south" -> 180;
                            case "west" -> 270;
                            case "east" -> 90;
                            default -> 0;
                        };
                        if (rot != 0) {
                            variant.addProperty("y", rot);
                        }

                        variants.add(
                                "age=" + age + ",facing=" + facing + ",has_fruit=" + attached,
                                variant
                        );
                    }
                }
            } else {
                // Plain crops have only the age property, so they get one unrotated variant per
                // age.
                JsonObject variant = new JsonObject();
                variant.addProperty("model", "verdancy:block/" + def.id() + "_stage" + age);
                variants.add("age=" + age, variant);
            }
        }

        root.add("variants", variants);

        JsonUtil.writeJson(
                GeneratedAssetPaths.getBlockstatesDir().resolve(def.id() + ".json"),
                root
        );
    }

    private static void generateStageModels(SpecialCropDefinition def) throws IOException {
        int maxAge = renderMaxAge(def);

        for (int age = 0; age <= maxAge; age++) {
            if (def.isSurfaceCrop()) {
                JsonUtil.writeJson(
                        GeneratedAssetPaths.getBlockModelsDir().resolve(def.id() + "_stage" + age + ".json"),
                        makeSurfaceModel(def, age)
                );
            } else if (def.isGourdCrop()) {
                JsonUtil.writeJson(
                        GeneratedAssetPaths.getBlockModelsDir().resolve(def.id() + "_stage" + age + ".json"),
                        makeGourdStemModel(def, age, maxAge)
                );

                // Mirrors the blockstate's age >= maxAge check, so an _attached model exists for
                // exactly the variants that name one; given the loop bound, that is only the last
                // age.
                if (age >= maxAge) {
                    JsonUtil.writeJson(
                            GeneratedAssetPaths.getBlockModelsDir().resolve(def.id() + "_stage" + age + "_attached.json"),
                            makeAttachedGourdModel(def, age, maxAge)
                    );
                }
            } else {
                JsonUtil.writeJson(
                        GeneratedAssetPaths.getBlockModelsDir().resolve(def.id() + "_stage" + age + ".json"),
                        makeCrossModel(def, age, maxAge)
                );
            }
        }
    }

    /**
     * Uses the cross parent with the crop texture, and only the fixed display scale changes with
     * age. The scale runs from 0.25 at age 0 to 1.0 at maxAge, so maxAge 4 and age 2 give 0.625.
     */
    private static JsonObject makeCrossModel(SpecialCropDefinition def, int age, int maxAge) {
        JsonObject root = new JsonObject();
        root.addProperty("parent", "minecraft:block/cross");
        root.addProperty("render_type", "cutout");

        JsonObject textures = new JsonObject();
        textures.addProperty("cross", def.textures().cropTexture().toString());
        root.add("textures", textures);

        JsonObject display = new JsonObject();
        JsonObject fixed = new JsonObject();

        // Casting before dividing avoids integer division, which would give 0 for every age below
        // maxAge; a maxAge of 0 or less skips the division and uses full size.
        float t = (maxAge <= 0) ? 1.0F : ((float) age / maxAge);
        float scale = 0.25F + (0.75F * t);

        JsonArray scaleValues = new JsonArray();
        scaleValues.add(scale);
        scaleValues.add(scale);
        scaleValues.add(scale);
        fixed.add("scale", scaleValues);

        display.add("fixed", fixed);
        root.add("display", display);

        return root;
    }

    /**
     * The particle, surface and stem texture keys all resolve to the same age-specific texture
     * from surfaceTextureForAge, and ambient occlusion is turned off for the boxes.
     */
    private static JsonObject makeSurfaceModel(SpecialCropDefinition def, int age) {
        JsonObject root = new JsonObject();
        root.addProperty("parent", "minecraft:block/block");
        root.addProperty("render_type", "cutout");
        root.addProperty("ambientocclusion", false);

        JsonObject textures = new JsonObject();
        textures.addProperty("particle", surfaceTextureForAge(def, age).toString());
        textures.addProperty("surface", surfaceTextureForAge(def, age).toString());
        textures.addProperty("stem", surfaceTextureForAge(def, age).toString());

        root.add("textures", textures);

        JsonArray elements = new JsonArray();

        // Surface body grows with age; the stem stays a thin box on the back face
        switch (age) {
            case 0 -> {
                elements.add(makeTexturedBox(6, 7, 1, 10, 12, 5, "#surface", false));
                elements.add(makeTexturedBox(7, 8, 0, 9, 10, 1, "#stem", false));
            }
            case 1 -> {
                elements.add(makeTexturedBox(5, 5, 1, 11, 12, 7, "#surface", false));
                elements.add(makeTexturedBox(7, 7, 0, 9, 9, 1, "#stem", false));
            }
            // Every age of 2 or more uses the largest shape.
            default -> {
                elements.add(makeTexturedBox(4, 3, 1, 12, 12, 9, "#surface", false));
                elements.add(makeTexturedBox(7, 6, 0, 9, 8, 1, "#stem", false));
            }
        }

        root.add("elements", elements);
        return root;
    }

    /**
     * If the string from m_135815_ ends in _stage followed only by digits, those digits are
     * replaced by the age. So a base ending _stage3 gives _stage0 at age 0 and _stage2 at age 2,
     * keeping the string from m_135827_ as the first argument. A base without that suffix, or with
     * non-digits after it, is returned unchanged for every age.
     */
    private static ResourceLocation surfaceTextureForAge(SpecialCropDefinition def, int age) {
        ResourceLocation base = def.textures().surfaceTexture();
        String path = base.m_135815_();

        int stageIndex = path.lastIndexOf("_stage");
        // The 6 is the length of _stage, and requiring a character after it rules out a bare
        // trailing _stage.
        if (stageIndex >= 0 && stageIndex + 6 < path.length()) {
            String suffix = path.substring(stageIndex + 6);

            boolean numeric = !suffix.isEmpty()
                    && suffix.chars().allMatch(Character::isDigit);

            if (numeric) {
                return ResourceLocation.fromNamespaceAndPath(
                        base.m_135827_(),
                        path.substring(0, stageIndex + 6) + age
                );
            }
        }

        return base;
    }

    /**
     * Builds one tinted column, 2 units wide, in the block's centre, using the surface texture for
     * every age. Its top rises from 2 at age 0 to 16 at maxAge, so maxAge 7 and age 3 give 2 + 14
     * * 3/7 = 8. A maxAge of 0 or less gives full height 16.
     */
    private static JsonObject makeGourdStemModel(SpecialCropDefinition def, int age, int maxAge) {
        JsonObject root = new JsonObject();
        root.addProperty("parent", "minecraft:block/block");
        root.addProperty("render_type", "cutout");

        JsonObject textures = new JsonObject();
        textures.addProperty("stem", def.textures().surfaceTexture().toString());
        root.add("textures", textures);

        JsonArray elements = new JsonArray();
        double height = 2.0 + (14.0 * ((maxAge <= 0) ? 1.0 : ((double) age / maxAge)));
        elements.add(makeTexturedBox(7, 0, 7, 9, height, 9, "#stem", true));
        root.add("elements", elements);

        return root;
    }

    /**
     * Builds the full stem for this age, then appends a horizontal arm at heights 10 to 12 that
     * runs from the column toward z 0. The blockstate's y rotation turns that arm toward each
     * facing. The arm is added to the same elements array the stem model holds.
     */
    private static JsonObject makeAttachedGourdModel(SpecialCropDefinition def, int age, int maxAge) {
        JsonObject root = makeGourdStemModel(def, age, maxAge);
        JsonArray elements = root.getAsJsonArray("elements");

        elements.add(makeTexturedBox(7, 10, 0, 9, 12, 8, "#stem", true));
        return root;
    }

    /**
     * Coordinates are in the block model's 0 to 16 units, and every face gets the same texture
     * with no uv. Tinted boxes set tintindex 0 so a block color handler can tint them.
     */
    private static JsonObject makeTexturedBox(
            double minX, double minY, double minZ,
            double maxX, double maxY, double maxZ,
            String texture,
            boolean tinted
    ) {
        JsonObject element = new JsonObject();

        JsonArray from = new JsonArray();
        from.add(minX);
        from.add(minY);
        from.add(minZ);

        JsonArray to = new JsonArray();
        to.add(maxX);
        to.add(maxY);
        to.add(maxZ);

        element.add("from", from);
        element.add("to", to);

        JsonObject faces = new JsonObject();
        for (String direction : new String[]{"north", "south", "east", "west", "up", "down"}) {
            JsonObject face = new JsonObject();
            face.addProperty("texture", texture);
            if (tinted) {
                face.addProperty("tintindex", 0);
            }
            faces.add(direction, face);
        }

        element.add("faces", faces);
        return element;
    }

    /**
     * Builds a flat generated item model with the seed texture as its only layer and writes it as
     * <id>_seeds.json.
     */
    private static void generateSeedItemModel(SpecialCropDefinition def) throws IOException {
        JsonObject root = new JsonObject();
        root.addProperty("parent", "minecraft:item/generated");

        JsonObject tex = new JsonObject();
        tex.addProperty("layer0", def.textures().seedTexture().toString());
        root.add("textures", tex);

        JsonUtil.writeJson(
                GeneratedAssetPaths.getItemModelsDir().resolve(def.id() + "_seeds.json"),
                root
        );
    }
}
