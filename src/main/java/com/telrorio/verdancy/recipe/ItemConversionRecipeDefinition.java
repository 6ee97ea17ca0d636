/*
 * Immutable conversion recipe holding an optional input item id and output item ids; the
 * constructor ensures the output list is never null and cannot be changed afterward, even through
 * the caller's list.
 */
package com.telrorio.verdancy.recipe;

import java.util.List;

public record ItemConversionRecipeDefinition(
        boolean enabled,
        String inputItemId,
        List<String> outputItemIds
) {
    public ItemConversionRecipeDefinition {
        if (outputItemIds == null) {
            outputItemIds = List.of();
        } else {
            outputItemIds = List.copyOf(outputItemIds);
        }
    }

    public static ItemConversionRecipeDefinition disabled() {
        return new ItemConversionRecipeDefinition(false, null, List.of());
    }

    public boolean hasOutputs() {
        return !outputItemIds.isEmpty();
    }

    public boolean hasInputOverride() {
        // Null, empty and whitespace-only ids all count as no override.
        return inputItemId != null && !inputItemId.isBlank();
    }
}
