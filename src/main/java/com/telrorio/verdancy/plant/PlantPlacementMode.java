/*
 * Four positions a plant can take relative to ground and water.
 */
package com.telrorio.verdancy.plant;

public enum PlantPlacementMode {
    ON_GROUND,
    WATER_SURFACE,
    UNDERWATER,
    ABOVE_WATER
}
