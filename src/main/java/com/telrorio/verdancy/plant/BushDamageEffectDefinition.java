/*
 * Optional status effect for bush damage. Duration and amplifier must be non-negative, and chance
 * lies between 0 and 1 inclusive.
 */
package com.telrorio.verdancy.plant;

import net.minecraft.resources.ResourceLocation;

public record BushDamageEffectDefinition(boolean enabled, ResourceLocation effectId, int duration, int amplifier, float chance) {
    public BushDamageEffectDefinition {
        if (duration < 0) {
            throw new IllegalArgumentException("duration must not be negative");
        }
        if (amplifier < 0) {
            throw new IllegalArgumentException("amplifier must not be negative");
        }
        if (chance < 0.0F || chance > 1.0F) {
            throw new IllegalArgumentException("chance must be between 0 and 1");
        }
    }

    /**
     * Has a null effectId and chance 1.0, which passes the range check; enabled false switches it
     * off.
     */
    public static BushDamageEffectDefinition disabled() {
        return new BushDamageEffectDefinition(false, null, 0, 0, 1.0F);
    }
}
