// Stand-in for Forge's RegisterColorHandlersEvent, written from the mod's calls; not Forge's code.
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraft.client.color.block.BlockColor;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted on a client's mod bus to collect colour handlers.
 */
public abstract class RegisterColorHandlersEvent extends Event {
    public static final class Block extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.level.block.Block, BlockColor> colors;

        public Block(Map<net.minecraft.world.level.block.Block, BlockColor> colors) {
            this.colors = colors;
        }

        public void register(BlockColor color, net.minecraft.world.level.block.Block... blocks) {
            for (net.minecraft.world.level.block.Block block : blocks) {
                colors.put(block, color);
            }
        }
    }

    /**
     * The mod registers no item colours; the event only has to be posted.
     */
    public static final class Item extends RegisterColorHandlersEvent {
    }
}
