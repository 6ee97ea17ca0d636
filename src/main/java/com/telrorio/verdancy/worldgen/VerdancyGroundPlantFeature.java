/*
 * Configures the shared placement base class for land plants by supplying the ON_GROUND mode and
 * the CROP, GROUND and BUSH_CROP types.
 */
package com.telrorio.verdancy.worldgen;

import com.mojang.serialization.Codec;
import com.telrorio.verdancy.plant.PlantPlacementMode;
import com.telrorio.verdancy.plant.PlantType;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class VerdancyGroundPlantFeature extends AbstractVerdancyPlacementFeature {
    /**
     * The set is built once, and every supportedTypes call returns this same instance, covering
     * all three land types.
     */
    private static final Set<PlantType> TYPES =
            EnumSet.of(PlantType.CROP, PlantType.GROUND, PlantType.BUSH_CROP);

    public VerdancyGroundPlantFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    protected PlantPlacementMode placementMode() {
        return PlantPlacementMode.ON_GROUND;
    }

    @Override
    protected Set<PlantType> supportedTypes() {
        return TYPES;
    }
}
