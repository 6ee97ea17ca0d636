/*
 * Configures the shared placement base class for emergent plants by supplying the ABOVE_WATER mode
 * and a type set holding only PlantType.EMERGENT.
 */
package com.telrorio.verdancy.worldgen;

import com.mojang.serialization.Codec;
import com.telrorio.verdancy.plant.PlantPlacementMode;
import com.telrorio.verdancy.plant.PlantType;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class VerdancyEmergentPlantFeature extends AbstractVerdancyPlacementFeature {
    /**
     * The set is built once, and every supportedTypes call returns this same instance.
     */
    private static final Set<PlantType> TYPES =
            EnumSet.of(PlantType.EMERGENT);

    public VerdancyEmergentPlantFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    protected PlantPlacementMode placementMode() {
        return PlantPlacementMode.ABOVE_WATER;
    }

    @Override
    protected Set<PlantType> supportedTypes() {
        return TYPES;
    }
}
