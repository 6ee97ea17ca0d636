/*
 * Carries a floating crop plant's definition alongside handles to its crop block and seed item;
 * PlantRegistry.registerFloatingCropPlant returns this and records it.
 */
package com.telrorio.verdancy.plant;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;

public final class RegisteredFloatingCropPlant {

    private final PlantDefinition definition;
    /**
     * Forge registry handles; the crop block and seed item behind them are available only after
     * Forge has run registration.
     */
    private final RegistryObject<Block> cropBlock;
    private final RegistryObject<Item> seedItem;

    public RegisteredFloatingCropPlant(
            PlantDefinition definition,
            RegistryObject<Block> cropBlock,
            RegistryObject<Item> seedItem
    ) {
        this.definition = definition;
        this.cropBlock = cropBlock;
        this.seedItem = seedItem;
    }

    /**
     * Nothing is cached: each call asks the definition, so an id change in the definition would
     * show here too.
     */
    public String id() {
        return definition.id();
    }

    public PlantDefinition definition() {
        return definition;
    }

    public RegistryObject<Block> cropBlock() {
        return cropBlock;
    }

    public RegistryObject<Item> seedItem() {
        return seedItem;
    }
}
