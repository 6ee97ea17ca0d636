/*
 * Checks a bound RawPlantDefinition before conversion and throws IllegalArgumentException on the
 * first rule it breaks. It also records each id that gets past the duplicate check in a static
 * set. That set lasts until reset() is called, so ids must be unique across every file validated
 * since then.
 */
package com.telrorio.verdancy.plant.config;

import com.telrorio.verdancy.Verdancy;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class PlantConfigValidator {
    /**
     * Shared across all calls, and the loader in this document never clears it. A second load
     * without reset() rejects every id from the first load as a duplicate.
     */
    private static final Set<String> REGISTERED_IDS = new HashSet<>();

    private PlantConfigValidator() {
    }

    public static void reset(){
        REGISTERED_IDS.clear();
    }

    public static void validate(RawPlantDefinition raw){
        Verdancy.diag("Validating raw plant config: " + (raw == null ? "<null>" : raw.id));

        if(raw == null){
            throw new IllegalArgumentException("Raw plant config was null");
        }

        if(raw.id == null || raw.id.isBlank()){
            throw new IllegalArgumentException("Plant config missing 'id'");
        }

        if(REGISTERED_IDS.contains(raw.id)){
            throw new IllegalArgumentException("Duplicate plant id '" + raw.id + "'");
        }

        // The id is recorded before the remaining checks. A file that fails later still claims its
        // id, so a second file using that id is rejected as a duplicate.
        REGISTERED_IDS.add(raw.id);

        if(raw.type == null || raw.type.isBlank()){
            throw new IllegalArgumentException("Plant '" + raw.id + "' missing type");
        }

        if(raw.textures == null){
            throw new IllegalArgumentException("Plant '" + raw.id + "' missing textures section");
        }

        if(raw.drops == null){
            throw new IllegalArgumentException("Plant '" + raw.id + "' must define drops");
        }

        // Uppercased with Locale.ROOT, as in convert, so "floating_crop" matches the case below
        // and the same PlantType name.
        String type = raw.type.toUpperCase(Locale.ROOT);

        Verdancy.diag("Validation details for '" + raw.id + "': type=" + type
                + ", dropCount=" + raw.drops.size());

        // Crop types need maxAge of 1 or more and at least one stage texture. Single-block types
        // need lowerTexture, and TALL needs both halves. Any other type string is rejected here,
        // before the enum lookup in convert.
        switch(type){
            case "CROP", "FLOATING_CROP", "SUBMERGED_CROP" -> {
                if(raw.maxAge < 1){
                    throw new IllegalArgumentException("Crop '" + raw.id + "' has invalid maxAge: " + raw.maxAge);
                }

                if(raw.textures.cropStageTextures == null || raw.textures.cropStageTextures.isEmpty()){
                    throw new IllegalArgumentException("Crop '" + raw.id + "' must define cropStageTextures");
                }
            }
            case "GROUND", "FLOATING", "SUBMERGED", "EMERGENT", "BUSH_CROP" -> {
                if(raw.textures.lowerTexture == null){
                    throw new IllegalArgumentException("Plant '" + raw.id + "' must define lowerTexture");
                }
            }
            case "TALL" -> {
                if(raw.textures.lowerTexture == null || raw.textures.upperTexture == null){
                    throw new IllegalArgumentException("Tall plant '" + raw.id + "' must define lowerTexture and upperTexture");
                }
            }
            default -> throw new IllegalArgumentException("Unsupported plant type '" + raw.type + "' for plant '" + raw.id + "'");
        }

        raw.drops.forEach(drop -> {
            if(drop.itemId == null || drop.itemId.isBlank()){
                throw new IllegalArgumentException("Plant '" + raw.id + "' has drop with empty itemId");
            }

            // Bounds are inclusive: minCount 0 with maxCount 0, and chance 0.0 or 1.0, all pass.
            // minCount 3 with maxCount 2, or chance 1.5, fails.
            if(drop.minCount < 0 || drop.maxCount < 0){
                throw new IllegalArgumentException("Plant '" + raw.id + "' has negative drop counts");
            }

            if(drop.minCount > drop.maxCount){
                throw new IllegalArgumentException("Plant '" + raw.id + "' has minCount > maxCount");
            }

            if(drop.chance < 0.0f || drop.chance > 1.0f){
                throw new IllegalArgumentException("Plant '" + raw.id + "' has invalid drop chance");
            }
        });

        Verdancy.diag("Validation succeeded for plant config '" + raw.id + "'.");
    }

}
