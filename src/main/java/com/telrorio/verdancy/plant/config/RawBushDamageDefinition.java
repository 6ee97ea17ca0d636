/*
 * Gson target for a bush crop's bushDamage section; the field initializers supply defaults for
 * absent keys.
 */
package com.telrorio.verdancy.plant.config;

public class RawBushDamageDefinition {
    public boolean enabled = true;
    public float damage = 1.0F;
    public boolean requireMovement = true;
    public double minMovementDelta = 0.003D;
    public RawBushDamageEffectDefinition effect;
}
