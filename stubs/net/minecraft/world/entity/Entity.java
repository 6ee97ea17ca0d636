// Stand-in for Minecraft's Entity, written from the mod's calls; not the game's code.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * An entity with a position, its position at the previous tick, and a motion slowdown that blocks
 * it stands in may set.
 */
public class Entity {
    private final EntityType<?> type;
    private final Level level;
    protected double x;
    protected double y;
    protected double z;
    public double f_19790_;
    public double f_19792_;
    private Vec3 stuckSpeedMultiplier;

    public Entity(EntityType<?> type, Level level, double x, double y, double z) {
        this.type = type;
        this.level = level;
        moveTo(x, y, z);
        moveTo(x, y, z);
    }

    /**
     * Moves the entity, keeping the former position as the previous tick's.
     */
    public void moveTo(double x, double y, double z) {
        // The former position becomes the previous tick's here; the game's moveTo sets both to the
        // new one.
        this.f_19790_ = this.x;
        this.f_19792_ = this.z;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Level level() {
        return level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20189_() {
        return z;
    }

    public void m_7601_(BlockState state, Vec3 motionMultiplier) {
        this.stuckSpeedMultiplier = motionMultiplier;
    }

    /** The slowdown a block set, or null when none did. */
    public Vec3 stuckSpeedMultiplier() {
        return stuckSpeedMultiplier;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }
}
