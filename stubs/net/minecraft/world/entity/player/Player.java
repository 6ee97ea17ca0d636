// Stand-in for Minecraft's Player, written from the mod's calls; not the game's code.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A player standing at a position and looking along a direction, with abilities and statistics.
 */
public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final Map<Stat<?>, Integer> stats = new HashMap<>();
    private Vec3 look = new Vec3(0, -1, 0);

    public Player(Level level, double x, double y, double z) {
        super(EntityType.PLAYER, level, x, y, z);
    }

    public Vec3 eyePosition() {
        // A fixed standing eye height; the game's changes with pose, lower when crouching.
        return new Vec3(x, y + 1.62D, z);
    }

    public Vec3 lookAngle() {
        return look;
    }

    public void lookAlong(Vec3 direction) {
        double length = Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82480_ * direction.f_82480_ + direction.f_82481_ * direction.f_82481_);
        this.look = new Vec3(direction.f_82479_ / length, direction.f_82480_ / length, direction.f_82481_ / length);
    }

    public Abilities m_150110_() {
        return abilities;
    }

    /**
     * A player may use items wherever the level lets it interact; there is no spawn protection.
     */
    public boolean m_36204_(BlockPos pos, Direction face, ItemStack stack) {
        return level().m_7966_(this, pos);
    }

    public void m_36246_(Stat<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }
}
