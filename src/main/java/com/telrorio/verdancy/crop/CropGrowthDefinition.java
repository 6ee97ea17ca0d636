/*
 * Immutable growth settings for one special crop. maxAge and scaleAtAge turn the stage count and
 * scale fields into the age limit and per-age size used by the crop block.
 */
package com.telrorio.verdancy.crop;

public record CropGrowthDefinition(
        int stages,
        float baseScale,
        float maxScale,
        float matureScale,
        boolean useEaseScaling,
        int randomTickChance,
        boolean bonemealable,
        int minHarvestCount,
        int maxHarvestCount,
        String harvestItemId,
        String fruitBlockId
) {
    public int maxAge() {
        // Both 0 and 1 stages give a maxAge of 0.
        return Math.max(0, stages - 1);
    }

    /**
     * Example: base 0.4, max 1.0 and 5 stages give maxAge 4; age 2 gives t 0.5 (easing leaves 0.5
     * unchanged), so the result is 0.7. The divisor is clamped to 1 so it is never zero. At max
     * age the result is at least matureScale.
     */
    public float scaleAtAge(int age) {
        int maxAge = Math.max(1, maxAge());
        float t = (float) Math.min(maxAge, Math.max(0, age)) / maxAge;
        if (useEaseScaling) {
            t = t * t * (3.0F - (2.0F * t));
        }
        float scaled = baseScale + ((maxScale - baseScale) * t);
        if (age >= maxAge()) {
            return Math.max(matureScale, scaled);
        }
        return scaled;
    }

    public boolean hasFruitBlock() {
        return fruitBlockId != null && !fruitBlockId.isBlank();
    }
}
