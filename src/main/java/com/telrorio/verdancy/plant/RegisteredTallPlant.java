/*
 * Bundles a plant definition with its registered block and item handles so callers reach all three
 * from one object that cannot be changed after construction. id() reads through to the definition,
 * so it reflects whatever id that definition reports.
 */
package com.telrorio.verdancy.plant;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;

public final class RegisteredTallPlant {
    private final PlantDefinition definition;
    private final RegistryObject<Block> block;
    private final RegistryObject<Item> item;

    public RegisteredTallPlant(PlantDefinition definition, RegistryObject<Block> block, RegistryObject<Item> item) {
        this.definition = definition;
        this.block = block;
        this.item = item;
    }

    public String id() {
        return definition.id();
    }

    public PlantDefinition definition() {
        return definition;
    }

    public RegistryObject<Block> block() {
        return block;
    }

    public RegistryObject<Item> item() {
        return item;
    }
}
