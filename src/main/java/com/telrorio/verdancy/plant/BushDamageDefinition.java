/*
 * Validated settings for damage dealt by a bush crop block, with an optional status effect.
 * Negative damage or movement delta is rejected, and a null effect becomes a disabled one.
 */
package com.telrorio.verdancy.plant;

public record BushDamageDefinition(boolean enabled, float damage, boolean requireMovement, double minMovementDelta, BushDamageEffectDefinition effect) {
    public BushDamageDefinition {
        if (damage < 0.0F) {
            throw new IllegalArgumentException("damage must not be negative");
        }

        if (minMovementDelta < 0.0D) {
            throw new IllegalArgumentException("minMovementDelta must not be negative");
        }

        if (effect == null) {
            effect = BushDamageEffectDefinition.disabled();
        }
    }

    /**
     * Only enabled and damage differ from vanillaDefault; the movement settings and disabled
     * effect are the same.
     */
    public static BushDamageDefinition disabled() {
        return new BushDamageDefinition(false, 0.0F, true, 0.003D, BushDamageEffectDefinition.disabled());
    }

    public static BushDamageDefinition vanillaDefault() {
        return new BushDamageDefinition(true, 1.0F, true, 0.003D, BushDamageEffectDefinition.disabled());
    }
}
