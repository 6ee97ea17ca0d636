// Stand-in for Minecraft's ItemNameBlockItem, written from the mod's calls; not the game's code.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/**
 * A block item named after the item rather than the block, such as seeds.
 */
public class ItemNameBlockItem extends BlockItem {
    public ItemNameBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }
}
