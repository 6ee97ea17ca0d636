/*
 * Optional effect inside bushDamage; absent keys keep these defaults, so effects start disabled.
 */
package com.telrorio.verdancy.plant.config;

public class RawBushDamageEffectDefinition {
    public boolean enabled = false;
    public String effectId;
    public int duration = 60;
    public int amplifier = 0;
    public float chance = 1.0F;
}
