/*
 * Loads every plant definition through PlantConfigLoader and registers each with PlantRegistry by
 * its type, logging the texture mapping for the three crop types. After the loop it logs the count
 * for each type and rebuilds PlantWorldgenCache, so the cache is built from every definition just
 * registered. Any failure is reported through Verdancy.diagErr and rethrown, which stops the
 * bootstrap at the failing step.
 */
package com.telrorio.verdancy.content;

import com.telrorio.verdancy.Verdancy;
import com.telrorio.verdancy.plant.PlantDefinition;
import com.telrorio.verdancy.plant.PlantRegistry;
import com.telrorio.verdancy.plant.PlantTextureResolver;
import com.telrorio.verdancy.plant.config.PlantConfigLoader;
import com.telrorio.verdancy.worldgen.PlantWorldgenCache;

import java.util.List;

public final class DebugPlants {
    private DebugPlants() {
    }

    public static void bootstrap() {
        Verdancy.diag("DebugPlants.bootstrap() entered.");
        List<PlantDefinition> definitions = PlantConfigLoader.loadAllPlantDefinitions();
        Verdancy.diag("PlantConfigLoader returned " + definitions.size() + " definitions.");

        // One-based counter used only in the log line, so the first definition is reported as #1.
        int index = 0;
        for (PlantDefinition definition : definitions) {
            index++;
            Verdancy.diag("Registering definition #" + index
                    + ": id=" + definition.id()
                    + ", type=" + definition.type()
                    + ", worldgenEnabled=" + definition.worldgen().enabled());

            try {
                // Each enum constant maps to one PlantRegistry call, and the crop types also log
                // their texture mapping after registering. Because this is a switch statement, a
                // type with no case here is not registered and raises nothing, while a null type
                // throws.
                switch (definition.type()) {
                    case CROP -> {
                        PlantRegistry.registerCropPlant(definition);
                        PlantTextureResolver.logTextureMapping(definition);
                    }
                    case GROUND -> PlantRegistry.registerGroundPlant(definition);
                    case BUSH_CROP -> PlantRegistry.registerBushCropPlant(definition);
                    case TALL -> PlantRegistry.registerTallPlant(definition);
                    case FLOATING -> PlantRegistry.registerFloatingPlant(definition);
                    case FLOATING_CROP -> {
                        PlantRegistry.registerFloatingCropPlant(definition);
                        PlantTextureResolver.logTextureMapping(definition);
                    }
                    case SUBMERGED -> PlantRegistry.registerSubmergedPlant(definition);
                    case EMERGENT -> PlantRegistry.registerEmergentPlant(definition);
                    case SUBMERGED_CROP -> {
                        PlantRegistry.registerSubmergedCropPlant(definition);
                        PlantTextureResolver.logTextureMapping(definition);
                    }
                }
            } catch (Throwable t) {
                Verdancy.diagErr("Failed while registering plant definition '" + definition.id() + "'.", t);
                throw t;
            }
        }

        Verdancy.diag("Post-bootstrap registry counts: "
                + "crops=" + PlantRegistry.getRegisteredCropPlants().size()
                + ", ground=" + PlantRegistry.getRegisteredGroundPlants().size()
                + ", bush=" + PlantRegistry.getRegisteredBushCropPlants().size()
                + ", tall=" + PlantRegistry.getRegisteredTallPlants().size()
                + ", floating=" + PlantRegistry.getRegisteredFloatingPlants().size()
                + ", floatingCrop=" + PlantRegistry.getRegisteredFloatingCropPlants().size()
                + ", submerged=" + PlantRegistry.getRegisteredSubmergedPlants().size()
                + ", emergent=" + PlantRegistry.getRegisteredEmergentPlants().size()
                + ", submergedCrop=" + PlantRegistry.getRegisteredSubmergedCropPlants().size()
                + ", worldgen=" + PlantRegistry.getWorldgenPlants().size());

        // Runs only after every definition has registered. A failure here is logged and rethrown
        // in the same way as a registration failure.
        try {
            PlantWorldgenCache.rebuild();
            Verdancy.diag("PlantWorldgenCache rebuild complete.");
        } catch (Throwable t) {
            Verdancy.diagErr("PlantWorldgenCache rebuild FAILED.", t);
            throw t;
        }
    }
}
