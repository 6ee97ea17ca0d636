// Stand-in for Forge's ForgeRegistries, written from the mod's calls; not Forge's code.
package net.minecraftforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;

/**
 * Holds only three registries, where Forge's class holds many more.
 */
public final class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(Registries.BLOCK, () -> Blocks.f_50016_);
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>(Registries.ITEM, () -> Items.f_41852_);
    public static final ForgeRegistry<Feature<?>> FEATURES = new ForgeRegistry<>(Registries.FEATURE, null);

    private ForgeRegistries() {
    }
}
