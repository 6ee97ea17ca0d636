/*
 * Defines the mod's one creative tab, whose icon and contents come from PlantRegistry and
 * CropRegistry. Both lambdas run only when the tab is built or its contents are requested, so they
 * see the registries as filled at that time, not at class load. The tab exists only after register
 * attaches CREATIVE_MODE_TABS to the mod event bus.
 */
package com.telrorio.verdancy.registry;

import com.telrorio.verdancy.crop.CropRegistry;
import com.telrorio.verdancy.plant.PlantRegistry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "verdancy");

    /**
     * The builder supplier itself runs only when the register creates the tab during registration.
     */
    public static final RegistryObject<CreativeModeTab> VERDANCY_TAB = CREATIVE_MODE_TABS.register(
            "verdancy",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.verdancy"))
                    .m_257737_(() -> {
                        // The icon falls through four choices in order: the first crop plant's
                        // seed, else the first CropRegistry seed, else the first ground plant's
                        // item, else a constant stack from ItemStack. Example: with no crop plants
                        // but two registered crops, the icon is the seed of the crop at index 0.
                        if (!PlantRegistry.getRegisteredCropPlants().isEmpty()) {
                            return new ItemStack(PlantRegistry.getRegisteredCropPlants().get(0).seedItem().get());
                        }
                        if (!CropRegistry.getRegistered().isEmpty()) {
                            return new ItemStack(CropRegistry.getRegistered().get(0).seedItem().get());
                        }
                        if (!PlantRegistry.getRegisteredGroundPlants().isEmpty()) {
                            return new ItemStack(PlantRegistry.getRegisteredGroundPlants().get(0).item().get());
                        }
                        return ItemStack.f_41583_;
                    })
                    .m_257501_((parameters, output) -> {
                        // Entries are added in this fixed order, one per registered plant or crop.
                        // Tab order therefore follows group order, then each registry's list
                        // order. Crop-style groups contribute their seed item and the others their
                        // plant item; calling get() here needs every item to be registered
                        // already.
                        PlantRegistry.getRegisteredCropPlants().forEach(plant -> output.m_246326_(plant.seedItem().get()));
                        PlantRegistry.getRegisteredGroundPlants().forEach(plant -> output.m_246326_(plant.item().get()));
                        PlantRegistry.getRegisteredBushCropPlants().forEach(plant -> output.m_246326_(plant.item().get()));
                        PlantRegistry.getRegisteredTallPlants().forEach(plant -> output.m_246326_(plant.item().get()));
                        PlantRegistry.getRegisteredFloatingPlants().forEach(plant -> output.m_246326_(plant.item().get()));
                        PlantRegistry.getRegisteredFloatingCropPlants().forEach(plant -> output.m_246326_(plant.seedItem().get()));
                        PlantRegistry.getRegisteredSubmergedPlants().forEach(plant -> output.m_246326_(plant.item().get()));
                        PlantRegistry.getRegisteredEmergentPlants().forEach(plant -> output.m_246326_(plant.item().get()));
                        PlantRegistry.getRegisteredSubmergedCropPlants().forEach(plant -> output.m_246326_(plant.seedItem().get()));
                        CropRegistry.getRegistered().forEach(crop -> output.m_246326_(crop.seedItem().get()));
                    })
                    .m_257652_()
    );

    private ModCreativeTabs() {
    }

    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
