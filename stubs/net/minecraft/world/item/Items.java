// Stand-in for Minecraft's Items, written from the mod's calls; not the game's code. Only the
// items the mod and the example configs name are here, under their real ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_42499_ = register("bone_meal", new BoneMealItem(new Item.Properties()));
    public static final Item f_42780_ = register("sweet_berries", new Item(new Item.Properties()));
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new Item(new Item.Properties()));

    static {
        for (String id : new String[]{"wheat", "cocoa_beans", "pumpkin_seeds", "melon_slice"}) {
            register(id, new Item(new Item.Properties()));
        }
    }

    private Items() {
    }

    private static Item register(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
