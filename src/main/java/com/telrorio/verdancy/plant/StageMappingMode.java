/*
 * Lists four named stage mapping choices; no behavior is attached to them.
 */
package com.telrorio.verdancy.plant;

public enum StageMappingMode {
    DIRECT,
    CLAMP,
    SCALE,
    FINAL_STAGE_RESERVED
}
