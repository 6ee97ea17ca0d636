/*
 * A crop block whose top age and seed item are given by the caller: m_7419_ returns the stored
 * maxAge, and m_6404_ fetches the seed from the supplier on each call. The supplier is not read in
 * the constructor, so the seed item need not exist yet when the block is built.
 */
package com.telrorio.verdancy.plant;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class VerdancyCropBlock extends CropBlock {

    private final Supplier<Item> seedItemSupplier;
    private final int maxAge;

    public VerdancyCropBlock(BlockBehaviour.Properties properties,
                             Supplier<Item> seedItemSupplier,
                             int maxAge) {
        super(properties);
        this.seedItemSupplier = seedItemSupplier;
        this.maxAge = maxAge;
    }

    protected Item getBaseSeedId() {
        return this.seedItemSupplier.get();
    }

    @Override
    public int m_7419_() {
        return this.maxAge;
    }

    @Override
    protected ItemLike m_6404_() {
        return getBaseSeedId();
    }
}
