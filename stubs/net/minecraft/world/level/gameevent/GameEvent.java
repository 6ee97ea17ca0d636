// Stand-in for Minecraft's GameEvent, written from the mod's calls; not the game's code.
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public record GameEvent(String name) {
    public static final GameEvent f_157792_ = new GameEvent("block_change");
    public static final GameEvent f_157794_ = new GameEvent("block_destroy");
    public static final GameEvent f_157797_ = new GameEvent("block_place");

    public record Context(Entity sourceEntity, BlockState affectedState) {
        public static Context m_223719_(Entity entity, BlockState state) {
            return new Context(entity, state);
        }
    }
}
