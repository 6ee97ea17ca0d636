/*
 * Seed item that places its block purely through the inherited block-item behaviour and adds
 * nothing of its own.
 */
package com.telrorio.verdancy.plant;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.level.block.Block;

public class VerdancySeedItem extends ItemNameBlockItem {
    public VerdancySeedItem(Block block, Item.Properties properties) {
        super(block, properties);
    }
}
