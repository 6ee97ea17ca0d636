// Stand-in for Minecraft's BoneMealItem, written from the mod's calls; not the game's code.
package net.minecraft.world.item;

public class BoneMealItem extends Item {
    public BoneMealItem(Item.Properties properties) {
        super(properties);
    }
}
