/*
 * Configures the shared placement logic of AbstractVerdancyPlacementFeature for tall plants alone:
 * its type set holds only PlantType.TALL, and placement uses the ON_GROUND mode.
 */
package com.telrorio.verdancy.worldgen;

import com.mojang.serialization.Codec;
import com.telrorio.verdancy.plant.PlantPlacementMode;
import com.telrorio.verdancy.plant.PlantType;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class VerdancyTallPlantFeature extends AbstractVerdancyPlacementFeature {
    /**
     * Built once and returned on every call, so all instances share this one set.
     */
    private static final Set<PlantType> TYPES = EnumSet.of(PlantType.TALL);

    public VerdancyTallPlantFeature(Codec<NoneFeatureConfiguration> codec) { super(codec); }

    @Override protected PlantPlacementMode placementMode() { return PlantPlacementMode.ON_GROUND; }
    @Override protected Set<PlantType> supportedTypes() { return TYPES; }
}
