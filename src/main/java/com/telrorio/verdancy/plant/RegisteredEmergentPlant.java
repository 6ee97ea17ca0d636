/*
 * Couples an emergent plant's definition with Forge handles for its block and item;
 * PlantRegistry.registerEmergentPlant returns this and keeps it in its emergent list.
 */
package com.telrorio.verdancy.plant;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;

public final class RegisteredEmergentPlant {

    private final PlantDefinition definition;
    /**
     * These handles resolve to the real Block and Item only once Forge registration is done.
     */
    private final RegistryObject<Block> block;
    private final RegistryObject<Item> item;

    public RegisteredEmergentPlant(
            PlantDefinition definition,
            RegistryObject<Block> block,
            RegistryObject<Item> item
    ) {
        this.definition = definition;
        this.block = block;
        this.item = item;
    }

    /**
     * Reads the id from the definition each time, so a definition passed in as null fails at this
     * call, not at construction.
     */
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
