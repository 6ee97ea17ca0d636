// Stand-in for Minecraft's LivingEntity, written from the mod's calls; not the game's code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * An entity with health, effects and items in its hands.
 */
public class LivingEntity extends Entity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private float health = 20.0F;

    public LivingEntity(EntityType<?> type, Level level, double x, double y, double z) {
        super(type, level, x, y, z);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.f_41583_);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public float getHealth() {
        return health;
    }

    public List<MobEffectInstance> getActiveEffects() {
        return effects;
    }

    /**
     * Appends every effect, duplicates included, where the game merges a repeated effect into the
     * active one.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        return effects.add(effect);
    }

    /**
     * Subtracts damage whole, with no armor or hurt cooldown as in the game.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (health <= 0.0F) {
            return false;
        }
        health = Math.max(0.0F, health - amount);
        return true;
    }
}
