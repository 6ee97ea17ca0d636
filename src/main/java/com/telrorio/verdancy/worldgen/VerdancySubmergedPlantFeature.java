/*
 * Configures the shared placement base class for underwater plants by supplying the UNDERWATER
 * mode and the SUBMERGED and SUBMERGED_CROP types.
 */
package com.telrorio.verdancy.worldgen;

import com.mojang.serialization.Codec;
import com.telrorio.verdancy.plant.PlantPlacementMode;
import com.telrorio.verdancy.plant.PlantType;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class VerdancySubmergedPlantFeature extends AbstractVerdancyPlacementFeature {
    /**
     * The set is built once, and every supportedTypes call returns this same instance, covering
     * both submerged types.
     */
    private static final Set<PlantType> TYPES =
            EnumSet.of(PlantType.SUBMERGED, PlantType.SUBMERGED_CROP);

    public VerdancySubmergedPlantFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    protected PlantPlacementMode placementMode() {
        return PlantPlacementMode.UNDERWATER;
    }

    @Override
    protected Set<PlantType> supportedTypes() {
        return TYPES;
    }
}
