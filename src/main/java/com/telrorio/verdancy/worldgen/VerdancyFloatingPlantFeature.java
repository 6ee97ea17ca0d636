/*
 * Configures the shared placement base class for floating plants by supplying the WATER_SURFACE
 * mode and the FLOATING and FLOATING_CROP types.
 */
package com.telrorio.verdancy.worldgen;

import com.mojang.serialization.Codec;
import com.telrorio.verdancy.plant.PlantPlacementMode;
import com.telrorio.verdancy.plant.PlantType;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class VerdancyFloatingPlantFeature extends AbstractVerdancyPlacementFeature {
    /**
     * The set is built once, and every supportedTypes call returns this same instance, covering
     * both floating types.
     */
    private static final Set<PlantType> TYPES =
            EnumSet.of(PlantType.FLOATING, PlantType.FLOATING_CROP);

    public VerdancyFloatingPlantFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    protected PlantPlacementMode placementMode() {
        return PlantPlacementMode.WATER_SURFACE;
    }

    @Override
    protected Set<PlantType> supportedTypes() {
        return TYPES;
    }
}
