/*
 * Queues the block and item for a plant definition on the mod's deferred block and item registers,
 * with one method per plant type. Each method returns a handle that bundles the definition with
 * both registry objects. Nothing is built here: each register call stores a supplier that
 * constructs the object later, when the registry runs, which is why the logs say queued.
 * Crop-style types pair a growing block with a seed item named id plus _seeds. The other types
 * pair the block with an item under the same id, allowed because blocks and items live in separate
 * registries.
 */
package com.telrorio.verdancy.plant;

import com.telrorio.verdancy.registry.ModBlocks;
import com.telrorio.verdancy.registry.ModItems;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.RegistryObject;

public final class PlantRegistrar {
    private PlantRegistrar() {
    }

    /**
     * For id mint, the block is named mint and the seed item mint_seeds. The definition's type is
     * not checked, so the caller must pick the matching method.
     */
    public static RegisteredCropPlant registerCropPlant(PlantDefinition definition) {
        com.telrorio.verdancy.Verdancy.diag("PlantRegistrar.registerCropPlant start: " + definition.id());
        String cropBlockName = definition.id();
        String seedItemName = definition.id() + "_seeds";

        // Filled after the seed item is registered; the block resolves it lazily.
        @SuppressWarnings("unchecked")
        RegistryObject<Item>[] seedHolder = new RegistryObject[1];

        // The block needs its seed item and the item needs its block, so the block gets a supplier
        // that reads seedHolder rather than the item itself. The one-element array lets the lambda
        // see a value assigned after the item is queued. maxAge is passed straight from the
        // definition.
        RegistryObject<Block> cropBlock = ModBlocks.BLOCKS.register(cropBlockName, () ->
                new VerdancyCropBlock(
                        BlockBehaviour.Properties.m_284310_()
                                .m_284180_(MapColor.f_283915_)
                                .m_60910_()
                                .m_60977_()
                                .m_60966_()
                                .m_60918_(SoundType.f_56758_),
                        () -> seedHolder[0].get(),
                        definition.maxAge()
                )
        );

        // cropBlock.get() runs only inside the supplier, at item registration time. Forge
        // registers blocks before items, so the block exists by then.
        RegistryObject<Item> seedItem = ModItems.ITEMS.register(seedItemName, () ->
                new VerdancySeedItem(
                        cropBlock.get(),
                        new Item.Properties()
                )
        );

        // If the block's seed supplier ran while this slot was still null, get() would throw
        // NullPointerException. Both registrations are deferred, so assigning it right after
        // queuing the item is in time.
        seedHolder[0] = seedItem;

        com.telrorio.verdancy.Verdancy.diag("PlantRegistrar.registerCropPlant queued block='" + cropBlockName + "', item='" + seedItemName + "'.");
        // get() must not be called on the returned handles before the registry events have run.
        return new RegisteredCropPlant(definition, cropBlock, seedItem);
    }

    /**
     * Compared with the crop, the property chain drops m_60977_ and adds OffsetType.XZ, and the
     * item is a plain BlockItem.
     */
    public static RegisteredGroundPlant registerGroundPlant(PlantDefinition definition) {
        com.telrorio.verdancy.Verdancy.diag("PlantRegistrar.registerGroundPlant start: " + definition.id());

        RegistryObject<Block> block = ModBlocks.BLOCKS.register(definition.id(), () ->
                new VerdancyGroundPlantBlock(
                        BlockBehaviour.Properties.m_284310_()
                                .m_284180_(MapColor.f_283915_)
                                .m_60910_()
                                .m_60966_()
                                .m_60918_(SoundType.f_56740_)
                                .m_222979_(BlockBehaviour.OffsetType.XZ)
                )
        );

        RegistryObject<Item> item = ModItems.ITEMS.register(definition.id(), () ->
                new BlockItem(
                        block.get(),
                        new Item.Properties()
                )
        );

        com.telrorio.verdancy.Verdancy.diag("PlantRegistrar.registerGroundPlant queued id='" + definition.id() + "'.");
        return new RegisteredGroundPlant(definition, block, item);
    }

    /**
     * definition.bushDamage() is never null, because PlantDefinition falls back to a disabled
     * setting. The property chain adds m_60955_ to the crop-style calls.
     */
    public static RegisteredBushCropPlant registerBushCropPlant(PlantDefinition definition) {
        com.telrorio.verdancy.Verdancy.diag("PlantRegistrar.registerBushCropPlant start: " + definition.id());

        RegistryObject<Block> block = ModBlocks.BLOCKS.register(definition.id(), () ->
                new VerdancyBushCropBlock(
                        BlockBehaviour.Properties.m_284310_()
                                .m_284180_(MapColor.f_283915_)
                                .m_60910_()
                                .m_60977_()
                                .m_60966_()
                                .m_60918_(SoundType.f_56757_)
                                .m_60955_(),
                        definition.bushDamage()
                )
        );

        RegistryObject<Item> item = ModItems.ITEMS.register(definition.id(), () ->
                new BlockItem(
                        block.get(),
                        new Item.Properties()
                )
        );

        com.telrorio.verdancy.Verdancy.diag("PlantRegistrar.registerBushCropPlant queued id='" + definition.id() + "'.");
        return new RegisteredBushCropPlant(definition, block, item);
    }

    /**
     * Same as the ground plant except for OffsetType.XYZ in place of XZ.
     */
    public static RegisteredTallPlant registerTallPlant(PlantDefinition definition) {
        com.telrorio.verdancy.Verdancy.diag("PlantRegistrar.registerTallPlant start: " + definition.id());

        RegistryObject<Block> block = ModBlocks.BLOCKS.register(definition.id(), () ->
                new VerdancyTallPlantBlock(
                        BlockBehaviour.Properties.m_284310_()
                                .m_284180_(MapColor.f_283915_)
                                .m_60910_()
                                .m_60966_()
                                .m_60918_(SoundType.f_56740_)
                                .m_222979_(BlockBehaviour.OffsetType.XYZ)
                )
        );

        RegistryObject<Item> item = ModItems.ITEMS.register(definition.id(), () ->
                new BlockItem(
                        block.get(),
                        new Item.Properties()
                )
        );

        com.telrorio.verdancy.Verdancy.diag("PlantRegistrar.registerTallPlant queued id='" + definition.id() + "'.");
        return new RegisteredTallPlant(definition, block, item);
    }


    /**
     * Passes definition.walkable() to the block and uses VerdancyFloatingPlantItem rather than a
     * plain BlockItem.
     */
    public static RegisteredFloatingPlant registerFloatingPlant(PlantDefinition definition) {
        com.telrorio.verdancy.Verdancy.diag("PlantRegistrar.registerFloatingPlant start: " + definition.id());

        RegistryObject<Block> block = ModBlocks.BLOCKS.register(definition.id(), () ->
                new VerdancyFloatingPlantBlock(
                        BlockBehaviour.Properties.m_284310_()
                                .m_284180_(MapColor.f_283915_)
                                .m_60910_()
                                .m_60966_()
                                .m_60918_(SoundType.f_56741_),
                        definition.walkable()
                )
        );

        RegistryObject<Item> item = ModItems.ITEMS.register(definition.id(), () ->
                new VerdancyFloatingPlantItem(
                        block.get(),
                        new Item.Properties()
                )
        );

        com.telrorio.verdancy.Verdancy.diag("PlantRegistrar.registerFloatingPlant queued id='" + definition.id() + "'.");
        return new RegisteredFloatingPlant(definition, block, item);
    }

    /**
     * Follows the seedHolder pattern of registerCropPlant, with the floating crop block and seed
     * item classes.
     */
    public static RegisteredFloatingCropPlant registerFloatingCropPlant(PlantDefinition definition) {
        com.telrorio.verdancy.Verdancy.diag("PlantRegistrar.registerFloatingCropPlant start: " + definition.id());

        // Filled after the seed item is registered; the block resolves it lazily.
        @SuppressWarnings("unchecked")
        RegistryObject<Item>[] seedHolder = new RegistryObject[1];

        RegistryObject<Block> cropBlock = ModBlocks.BLOCKS.register(definition.id(), () ->
                new VerdancyFloatingCropBlock(
                        BlockBehaviour.Properties.m_284310_()
                                .m_284180_(MapColor.f_283915_)
                                .m_60910_()
                                .m_60977_()
                                .m_60966_()
                                .m_60918_(SoundType.f_56758_),
                        () -> seedHolder[0].get(),
                        definition.maxAge()
                )
        );

        RegistryObject<Item> seedItem = ModItems.ITEMS.register(definition.id() + "_seeds", () ->
                new VerdancyFloatingCropSeedItem(
                        cropBlock.get(),
                        new Item.Properties()
                )
        );

        seedHolder[0] = seedItem;

        com.telrorio.verdancy.Verdancy.diag("PlantRegistrar.registerFloatingCropPlant queued id='" + definition.id() + "'.");
        return new RegisteredFloatingCropPlant(definition, cropBlock, seedItem);
    }

    /**
     * Uses MapColor.f_283864_ instead of the f_283915_ most other types use, and a
     * VerdancySubmergedPlantItem.
     */
    public static RegisteredSubmergedPlant registerSubmergedPlant(PlantDefinition definition) {
        com.telrorio.verdancy.Verdancy.diag("PlantRegistrar.registerSubmergedPlant start: " + definition.id());

        RegistryObject<Block> block = ModBlocks.BLOCKS.register(definition.id(), () ->
                new VerdancySubmergedPlantBlock(
                        BlockBehaviour.Properties.m_284310_()
                                .m_284180_(MapColor.f_283864_)
                                .m_60910_()
                                .m_60966_()
                                .m_60918_(SoundType.f_56752_)
                )
        );

        RegistryObject<Item> item = ModItems.ITEMS.register(definition.id(), () ->
                new VerdancySubmergedPlantItem(
                        block.get(),
                        new Item.Properties()
                )
        );

        com.telrorio.verdancy.Verdancy.diag("PlantRegistrar.registerSubmergedPlant queued id='" + definition.id() + "'.");
        return new RegisteredSubmergedPlant(definition, block, item);
    }

    /**
     * Shares the submerged sound type but keeps MapColor.f_283915_.
     */
    public static RegisteredEmergentPlant registerEmergentPlant(PlantDefinition definition) {
        com.telrorio.verdancy.Verdancy.diag("PlantRegistrar.registerEmergentPlant start: " + definition.id());

        RegistryObject<Block> block = ModBlocks.BLOCKS.register(definition.id(), () ->
                new VerdancyEmergentPlantBlock(
                        BlockBehaviour.Properties.m_284310_()
                                .m_284180_(MapColor.f_283915_)
                                .m_60910_()
                                .m_60966_()
                                .m_60918_(SoundType.f_56752_)
                )
        );

        RegistryObject<Item> item = ModItems.ITEMS.register(definition.id(), () ->
                new VerdancyEmergentPlantItem(
                        block.get(),
                        new Item.Properties()
                )
        );

        com.telrorio.verdancy.Verdancy.diag("PlantRegistrar.registerEmergentPlant queued id='" + definition.id() + "'.");
        return new RegisteredEmergentPlant(definition, block, item);
    }

    /**
     * Follows the seedHolder pattern of registerCropPlant, with the submerged map color and sound
     * type.
     */
    public static RegisteredSubmergedCropPlant registerSubmergedCropPlant(PlantDefinition definition) {
        com.telrorio.verdancy.Verdancy.diag("PlantRegistrar.registerSubmergedCropPlant start: " + definition.id());

        // Filled after the seed item is registered; the block resolves it lazily.
        @SuppressWarnings("unchecked")
        RegistryObject<Item>[] seedHolder = new RegistryObject[1];

        RegistryObject<Block> cropBlock = ModBlocks.BLOCKS.register(definition.id(), () ->
                new VerdancySubmergedCropBlock(
                        BlockBehaviour.Properties.m_284310_()
                                .m_284180_(MapColor.f_283864_)
                                .m_60910_()
                                .m_60977_()
                                .m_60966_()
                                .m_60918_(SoundType.f_56752_),
                        () -> seedHolder[0].get(),
                        definition.maxAge()
                )
        );

        RegistryObject<Item> seedItem = ModItems.ITEMS.register(definition.id() + "_seeds", () ->
                new VerdancySubmergedCropSeedItem(
                        cropBlock.get(),
                        new Item.Properties()
                )
        );

        seedHolder[0] = seedItem;

        com.telrorio.verdancy.Verdancy.diag("PlantRegistrar.registerSubmergedCropPlant queued id='" + definition.id() + "'.");
        return new RegisteredSubmergedCropPlant(definition, cropBlock, seedItem);
    }
}
