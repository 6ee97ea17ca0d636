// Stand-in for Minecraft's LevelAccessor (with LevelWriter folded in), written from the mod's
// calls; not the game's code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;

public interface LevelAccessor extends LevelReader {
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    boolean m_7471_(BlockPos pos, boolean isMoving);

    void m_186469_(BlockPos pos, Fluid fluid, int delay);

    void m_142346_(Entity entity, GameEvent event, BlockPos pos);

    void m_220407_(GameEvent event, BlockPos pos, GameEvent.Context context);

    void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
}
