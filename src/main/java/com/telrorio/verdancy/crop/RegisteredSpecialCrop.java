/*
 * Ties a crop definition to its deferred block and seed item registrations, and id() reads through
 * to the definition.
 */
package com.telrorio.verdancy.crop;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;

public record RegisteredSpecialCrop(
        SpecialCropDefinition definition,
        RegistryObject<Block> block,
        RegistryObject<Item> seedItem
) {
    public String id() {
        return definition.id();
    }
}
