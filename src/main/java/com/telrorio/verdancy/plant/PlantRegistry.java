/*
 * Keeps the mod's registered plants in static lists, one list per plant kind, plus one list of
 * definitions that take part in world generation. Each registerX method logs a diagnostic line,
 * hands the definition to PlantRegistrar for the matching kind, appends the returned handle to
 * that kind's list and then passes the definition to registerWorldgen. The getters return
 * read-only views over the same lists, so a plant registered later still shows up in a view taken
 * earlier. Nothing checks for duplicate ids: registering one definition twice adds it twice to its
 * kind list and, if it has worldgen, twice to the worldgen list.
 */
package com.telrorio.verdancy.plant;

import com.telrorio.verdancy.Verdancy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlantRegistry {

    /**
     * Each list holds registration results in registration order. Only its own registerX method
     * fills it, and no code here clears it or removes from it.
     */
    private static final List<RegisteredCropPlant> REGISTERED_CROP_PLANTS = new ArrayList<>();
    private static final List<RegisteredGroundPlant> REGISTERED_GROUND_PLANTS = new ArrayList<>();
    private static final List<RegisteredBushCropPlant> REGISTERED_BUSH_CROP_PLANTS = new ArrayList<>();
    private static final List<RegisteredTallPlant> REGISTERED_TALL_PLANTS = new ArrayList<>();
    private static final List<RegisteredFloatingPlant> REGISTERED_FLOATING_PLANTS = new ArrayList<>();
    private static final List<RegisteredFloatingCropPlant> REGISTERED_FLOATING_CROP_PLANTS = new ArrayList<>();
    private static final List<RegisteredSubmergedPlant> REGISTERED_SUBMERGED_PLANTS = new ArrayList<>();
    private static final List<RegisteredEmergentPlant> REGISTERED_EMERGENT_PLANTS = new ArrayList<>();
    private static final List<RegisteredSubmergedCropPlant> REGISTERED_SUBMERGED_CROP_PLANTS = new ArrayList<>();

    /**
     * Holds definitions, not registered handles, for every plant whose hasWorldgen() was true,
     * whatever its kind, in registration order.
     */
    private static final List<PlantDefinition> WORLDGEN_PLANTS = new ArrayList<>();

    /**
     * All state and methods are static, so the constructor is private and no instance is ever
     * made.
     */
    private PlantRegistry() {
    }

    /**
     * The diagnostic reads definition.id() first, so a null definition fails with a
     * NullPointerException before anything is registered. If PlantRegistrar throws, neither the
     * crop list nor the worldgen list is touched. The other eight register methods follow this
     * same sequence.
     */
    public static RegisteredCropPlant registerCropPlant(PlantDefinition definition) {
        Verdancy.diag("PlantRegistry.registerCropPlant(" + definition.id() + ")");

        // PlantRegistrar creates the block and item registrations; this class only records what it
        // returns.
        RegisteredCropPlant registeredPlant = PlantRegistrar.registerCropPlant(definition);
        REGISTERED_CROP_PLANTS.add(registeredPlant);
        registerWorldgen(definition);

        return registeredPlant;
    }

    public static RegisteredGroundPlant registerGroundPlant(PlantDefinition definition) {
        Verdancy.diag("PlantRegistry.registerGroundPlant(" + definition.id() + ")");

        RegisteredGroundPlant registeredPlant = PlantRegistrar.registerGroundPlant(definition);
        REGISTERED_GROUND_PLANTS.add(registeredPlant);
        registerWorldgen(definition);

        return registeredPlant;
    }

    public static RegisteredBushCropPlant registerBushCropPlant(PlantDefinition definition) {
        Verdancy.diag("PlantRegistry.registerBushCropPlant(" + definition.id() + ")");

        RegisteredBushCropPlant registeredPlant = PlantRegistrar.registerBushCropPlant(definition);
        REGISTERED_BUSH_CROP_PLANTS.add(registeredPlant);
        registerWorldgen(definition);

        return registeredPlant;
    }

    public static RegisteredTallPlant registerTallPlant(PlantDefinition definition) {
        Verdancy.diag("PlantRegistry.registerTallPlant(" + definition.id() + ")");

        RegisteredTallPlant registeredPlant = PlantRegistrar.registerTallPlant(definition);
        REGISTERED_TALL_PLANTS.add(registeredPlant);
        registerWorldgen(definition);

        return registeredPlant;
    }

    public static RegisteredFloatingPlant registerFloatingPlant(
            PlantDefinition definition
    ) {
        Verdancy.diag("PlantRegistry.registerFloatingPlant(" + definition.id() + ")");

        RegisteredFloatingPlant registeredPlant =
                PlantRegistrar.registerFloatingPlant(definition);

        REGISTERED_FLOATING_PLANTS.add(registeredPlant);
        registerWorldgen(definition);

        return registeredPlant;
    }

    public static RegisteredFloatingCropPlant registerFloatingCropPlant(
            PlantDefinition definition
    ) {
        Verdancy.diag("PlantRegistry.registerFloatingCropPlant(" + definition.id() + ")");

        RegisteredFloatingCropPlant registeredPlant =
                PlantRegistrar.registerFloatingCropPlant(definition);

        REGISTERED_FLOATING_CROP_PLANTS.add(registeredPlant);
        registerWorldgen(definition);

        return registeredPlant;
    }

    public static RegisteredSubmergedPlant registerSubmergedPlant(
            PlantDefinition definition
    ) {
        Verdancy.diag("PlantRegistry.registerSubmergedPlant(" + definition.id() + ")");

        RegisteredSubmergedPlant registeredPlant =
                PlantRegistrar.registerSubmergedPlant(definition);

        REGISTERED_SUBMERGED_PLANTS.add(registeredPlant);
        registerWorldgen(definition);

        return registeredPlant;
    }

    public static RegisteredEmergentPlant registerEmergentPlant(
            PlantDefinition definition
    ) {
        Verdancy.diag("PlantRegistry.registerEmergentPlant(" + definition.id() + ")");

        RegisteredEmergentPlant registeredPlant =
                PlantRegistrar.registerEmergentPlant(definition);

        REGISTERED_EMERGENT_PLANTS.add(registeredPlant);
        registerWorldgen(definition);

        return registeredPlant;
    }

    public static RegisteredSubmergedCropPlant registerSubmergedCropPlant(
            PlantDefinition definition
    ) {
        Verdancy.diag("PlantRegistry.registerSubmergedCropPlant(" + definition.id() + ")");

        RegisteredSubmergedCropPlant registeredPlant =
                PlantRegistrar.registerSubmergedCropPlant(definition);

        REGISTERED_SUBMERGED_CROP_PLANTS.add(registeredPlant);
        registerWorldgen(definition);

        return registeredPlant;
    }

    /**
     * Adds the definition only when hasWorldgen() is true. Plants without it still sit in their
     * kind list but never reach getWorldgenPlants().
     */
    private static void registerWorldgen(PlantDefinition definition) {
        if (definition.hasWorldgen()) {
            WORLDGEN_PLANTS.add(definition);
            Verdancy.diag("Added plant to WORLDGEN_PLANTS: " + definition.id());
        }
    }

    /**
     * Returns a view, not a copy: add or set through it throws UnsupportedOperationException,
     * while later registrations become visible through it. Every getter below works the same way.
     */
    public static List<RegisteredCropPlant> getRegisteredCropPlants() {
        return Collections.unmodifiableList(REGISTERED_CROP_PLANTS);
    }

    public static List<RegisteredGroundPlant> getRegisteredGroundPlants() {
        return Collections.unmodifiableList(REGISTERED_GROUND_PLANTS);
    }

    public static List<RegisteredBushCropPlant> getRegisteredBushCropPlants() {
        return Collections.unmodifiableList(REGISTERED_BUSH_CROP_PLANTS);
    }

    public static List<RegisteredTallPlant> getRegisteredTallPlants() {
        return Collections.unmodifiableList(REGISTERED_TALL_PLANTS);
    }

    public static List<RegisteredFloatingPlant> getRegisteredFloatingPlants() {
        return Collections.unmodifiableList(REGISTERED_FLOATING_PLANTS);
    }

    public static List<RegisteredFloatingCropPlant> getRegisteredFloatingCropPlants() {
        return Collections.unmodifiableList(REGISTERED_FLOATING_CROP_PLANTS);
    }

    public static List<RegisteredSubmergedPlant> getRegisteredSubmergedPlants() {
        return Collections.unmodifiableList(REGISTERED_SUBMERGED_PLANTS);
    }

    public static List<RegisteredEmergentPlant> getRegisteredEmergentPlants() {
        return Collections.unmodifiableList(REGISTERED_EMERGENT_PLANTS);
    }

    public static List<RegisteredSubmergedCropPlant> getRegisteredSubmergedCropPlants() {
        return Collections.unmodifiableList(REGISTERED_SUBMERGED_CROP_PLANTS);
    }

    /**
     * Lists the definitions collected by registerWorldgen. It stays empty until a plant with
     * worldgen has been registered.
     */
    public static List<PlantDefinition> getWorldgenPlants() {
        return Collections.unmodifiableList(WORLDGEN_PLANTS);
    }
}
