/*
 * Names the step a diagnostic record came from; the shown helpers use TERRAIN_SEARCH and
 * PLACEMENT.
 */
package com.telrorio.verdancy.debug;

public enum VerdancyDiagnosticStage {
    DISCOVERY,
    BIOME_FILTER,
    ROUTING,
    TERRAIN_SEARCH,
    SUPPORT_VALIDATION,
    FLUID_VALIDATION,
    REPLACEABILITY,
    ATTACHMENT,
    SURVIVAL,
    PLACEMENT,
    RESOURCE_CHECK,
    SUMMARY
}
