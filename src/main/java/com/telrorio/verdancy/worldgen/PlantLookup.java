/*
 * The public getters differ only in which PlantRegistry list they pass to find and whether the
 * block comes from cropBlock or block. The registry list is fetched on every call, before the
 * cache is consulted. find compares ids with String.equals, so the match is exact and
 * case-sensitive. The first matching plant wins.
 */
package com.telrorio.verdancy.worldgen;

import com.telrorio.verdancy.plant.PlantRegistry;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;

/**
 * Answers the block registered for a plant id in each PlantRegistry list, or null when there is
 * none; found blocks are kept in PlantLookupCache.
 */
public final class PlantLookup {
    private PlantLookup() {
    }

    public static Block getCropBlock(String id) {
        return find("crop", id, PlantRegistry.getRegisteredCropPlants(), p -> p.id(), p -> p.cropBlock());
    }

    public static Block getGroundBlock(String id) {
        return find("ground", id, PlantRegistry.getRegisteredGroundPlants(), p -> p.id(), p -> p.block());
    }

    public static Block getBushCropBlock(String id) {
        return find("bush", id, PlantRegistry.getRegisteredBushCropPlants(), p -> p.id(), p -> p.block());
    }

    public static Block getTallBlock(String id) {
        return find("tall", id, PlantRegistry.getRegisteredTallPlants(), p -> p.id(), p -> p.block());
    }

    public static Block getFloatingBlock(String id) {
        return find("floating", id, PlantRegistry.getRegisteredFloatingPlants(), p -> p.id(), p -> p.block());
    }

    public static Block getFloatingCropBlock(String id) {
        return find("floating_crop", id, PlantRegistry.getRegisteredFloatingCropPlants(), p -> p.id(), p -> p.cropBlock());
    }

    public static Block getSubmergedBlock(String id) {
        return find("submerged", id, PlantRegistry.getRegisteredSubmergedPlants(), p -> p.id(), p -> p.block());
    }

    public static Block getSubmergedCropBlock(String id) {
        return find("submerged_crop", id, PlantRegistry.getRegisteredSubmergedCropPlants(), p -> p.id(), p -> p.cropBlock());
    }

    public static Block getEmergentBlock(String id) {
        return find("emergent", id, PlantRegistry.getRegisteredEmergentPlants(), p -> p.id(), p -> p.block());
    }

    /**
     * The cache key carries the list's name, so one id registered in two lists resolves per list.
     */
    private static <P> Block find(String listName, String id, List<P> plants, Function<P, String> idOf,
                                  Function<P, Supplier<Block>> blockOf) {
        // For example, getCropBlock("wild_barley") uses the key crop:wild_barley, while
        // getGroundBlock("wild_barley") uses ground:wild_barley, so the two never share an entry.
        return PlantLookupCache.get(listName + ":" + id, () -> {
            for (P plant : plants) {
                if (idOf.apply(plant).equals(id)) {
                    // The block supplier is called here, inside the cache computation. Later
                    // plants with the same id are never reached.
                    return blockOf.apply(plant).get();
                }
            }
            // When no id matches, the result is null. Whether that null is cached is up to
            // PlantLookupCache.
            return null;
        });
    }
}
