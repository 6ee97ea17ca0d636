/*
 * One drop entry; with all keys absent it gives exactly one item at chance 1.0, without requiring
 * maturity.
 */
package com.telrorio.verdancy.plant.config;

public class RawPlantDropDefinition {
    public String itemId;
    public float chance = 1.0f;
    public int minCount = 1;
    public int maxCount = 1;
    public boolean requiresMaturity = false;
}
