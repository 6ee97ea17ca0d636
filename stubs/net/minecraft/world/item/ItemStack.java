// Stand-in for Minecraft's ItemStack, written from the mod's calls; not the game's code.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

/**
 * An item and a count; a count of 0 or the air item is the empty stack.
 */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() {
        return isEmpty() ? Items.f_41852_ : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    @Override
    public String toString() {
        return getCount() + " " + m_41720_();
    }
}
