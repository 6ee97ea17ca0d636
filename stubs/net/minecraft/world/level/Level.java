// Stand-in for Minecraft's Level, written from the mod's calls; not the game's code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * A level of one dimension. Sounds, game events and item drops are recorded, not simulated.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("minecraft", "overworld"));

    public final boolean f_46443_;
    public final RandomSource f_46441_;
    private final ResourceKey<Level> dimension;
    private final DamageSources damageSources = new DamageSources();
    private final List<Drop> drops = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, RandomSource random) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        this.f_46441_ = random;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    /**
     * Any player may change any block; the stand-in has no spawn protection or world border.
     */
    public boolean m_7966_(Player player, BlockPos pos) {
        // Checks build height, which the game's base Level does not; it allows any position.
        return pos.m_123342_() >= m_141937_() && pos.m_123342_() < m_151558_();
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /** Items dropped into the world, in order. */
    public List<Drop> drops() {
        return drops;
    }

    /** Sounds played and game events emitted, in order, as text. */
    public List<String> events() {
        return events;
    }

    @Override
    public void m_142346_(Entity entity, GameEvent event, BlockPos pos) {
        events.add("game_event " + event.name() + " " + pos);
    }

    @Override
    public void m_220407_(GameEvent event, BlockPos pos, GameEvent.Context context) {
        events.add("game_event " + event.name() + " " + pos);
    }

    @Override
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        events.add("sound " + sound.location() + " " + pos);
    }

    public record Drop(BlockPos pos, ItemStack stack) {
    }
}
