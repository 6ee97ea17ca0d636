/*
 * Registers seven world-generation features under the "verdancy" namespace, one for each plant or
 * crop placement kind, and none of them takes a configuration. Each supplier creates its feature
 * only when Forge fires the registry event, after register has attached FEATURES to the mod event
 * bus. Other code may hold these RegistryObject fields at any time, but calling get() works only
 * once that event has run.
 */
package com.telrorio.verdancy.registry;

import com.telrorio.verdancy.worldgen.VerdancyEmergentPlantFeature;
import com.telrorio.verdancy.worldgen.VerdancyFloatingPlantFeature;
import com.telrorio.verdancy.worldgen.VerdancyGourdCropFeature;
import com.telrorio.verdancy.worldgen.VerdancyGroundPlantFeature;
import com.telrorio.verdancy.worldgen.VerdancySubmergedPlantFeature;
import com.telrorio.verdancy.worldgen.VerdancySurfaceCropFeature;
import com.telrorio.verdancy.worldgen.VerdancyTallPlantFeature;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModFeatures {
    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(ForgeRegistries.FEATURES, "verdancy");

    /**
     * Each name becomes a verdancy: id such as verdancy:ground_plants, so renaming one changes the
     * id that any data referring to the feature has to use.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> GROUND_PLANTS = FEATURES.register(
            "ground_plants",
            () -> new VerdancyGroundPlantFeature(NoneFeatureConfiguration.f_67815_)
    );

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> TALL_PLANTS = FEATURES.register(
            "tall_plants",
            () -> new VerdancyTallPlantFeature(NoneFeatureConfiguration.f_67815_)
    );

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> FLOATING_PLANTS = FEATURES.register(
            "floating_plants",
            () -> new VerdancyFloatingPlantFeature(NoneFeatureConfiguration.f_67815_)
    );

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> SUBMERGED_PLANTS = FEATURES.register(
            "submerged_plants",
            () -> new VerdancySubmergedPlantFeature(NoneFeatureConfiguration.f_67815_)
    );

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> EMERGENT_PLANTS = FEATURES.register(
            "emergent_plants",
            () -> new VerdancyEmergentPlantFeature(NoneFeatureConfiguration.f_67815_)
    );

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> SURFACE_CROPS = FEATURES.register(
            "surface_crops",
            () -> new VerdancySurfaceCropFeature(NoneFeatureConfiguration.f_67815_)
    );

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> GOURD_CROPS = FEATURES.register(
            "gourd_crops",
            () -> new VerdancyGourdCropFeature(NoneFeatureConfiguration.f_67815_)
    );

    private ModFeatures() {
    }

    /**
     * Call once during mod construction; the features only appear once this has hooked the
     * register to the bus.
     */
    public static void register(IEventBus modEventBus) {
        FEATURES.register(modEventBus);
    }
}
