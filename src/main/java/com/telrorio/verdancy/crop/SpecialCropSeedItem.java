/*
 * Seed item tied to a block; it adds no behaviour of its own beyond its parent class.
 */
package com.telrorio.verdancy.crop;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;

public class SpecialCropSeedItem extends ItemNameBlockItem {
    public SpecialCropSeedItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    /**
     * Forwards the context to the superclass and returns its result unchanged.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return super.m_6225_(context);
    }
}
