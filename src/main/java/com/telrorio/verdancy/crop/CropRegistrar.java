/*
 * Creates the deferred block and seed item registrations for one special crop and returns them
 * bundled as a RegisteredSpecialCrop. The block class is chosen from the definition's kind inside
 * the supplier, so the block is built when the supplier runs, not during this call. The seed item
 * is registered under the crop id plus "_seeds".
 */
package com.telrorio.verdancy.crop;

import com.telrorio.verdancy.registry.ModBlocks;
import com.telrorio.verdancy.registry.ModItems;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.RegistryObject;

public final class CropRegistrar {
    private CropRegistrar() {
    }

    public static RegisteredSpecialCrop register(SpecialCropDefinition definition) {
        // Throws before anything is registered, so a rejected kind leaves no block or item entry
        // behind.
        if (definition.kind() == CropKind.TREE_CROP || definition.kind() == CropKind.TALL_CROP) {
            throw new IllegalArgumentException("Tree crops and tall crops are disabled: " + definition.id());
        }

        // The default branch throws only when the supplier is called, so an unsupported kind fails
        // then rather than here.
        RegistryObject<Block> block = ModBlocks.BLOCKS.register(definition.id(), () -> switch (definition.kind()) {
            // Surface and gourd crops use identical properties and differ only in block class.
            case SURFACE_CROP -> new VerdancySurfaceCropBlock(definition, BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283915_)
                    .m_60910_()
                    .m_60977_()
                    .m_60966_()
                    .m_60918_(SoundType.f_56758_)
                    .m_60955_());
            case GOURD_CROP -> new VerdancyGourdCropBlock(definition, BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283915_)
                    .m_60910_()
                    .m_60977_()
                    .m_60966_()
                    .m_60918_(SoundType.f_56758_)
                    .m_60955_());
            default -> throw new IllegalArgumentException("Unsupported crop kind: " + definition.kind());
        });

        // block.get() is called inside the supplier, so this depends on the block having been
        // created before the item supplier runs.
        RegistryObject<Item> seedItem = ModItems.ITEMS.register(definition.id() + "_seeds", () -> new SpecialCropSeedItem(block.get(), new Item.Properties()));
        return new RegisteredSpecialCrop(definition, block, seedItem);
    }
}
