/*
 * Lists the nine plant kinds, one for each registration list in PlantRegistry.
 */
package com.telrorio.verdancy.plant;

public enum PlantType {
    CROP,
    GROUND,
    BUSH_CROP,
    TALL,
    FLOATING,
    FLOATING_CROP,
    SUBMERGED,
    EMERGENT,
    SUBMERGED_CROP;
}
