/*
 * Memoizes blocks by string key for the whole process; the supplier runs only on the first lookup
 * of a key, and clear makes every key resolve again.
 */
package com.telrorio.verdancy.worldgen;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;

public final class PlantLookupCache {
    private static final Map<String, Block> CACHE = new ConcurrentHashMap<>();

    private PlantLookupCache() {
    }

    public static Block get(String key, Supplier<Block> supplier) {
        return CACHE.computeIfAbsent(key, ignored -> supplier.get());
    }

    public static void clear() {
        CACHE.clear();
    }
}
