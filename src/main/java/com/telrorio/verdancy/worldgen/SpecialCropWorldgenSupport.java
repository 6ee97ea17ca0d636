/*
 * Decides whether a special crop definition may generate for a given biome, dimension and height,
 * and tests support blocks and neighbouring fluid for the placement helpers. An empty filter list
 * means no restriction on that property.
 */
package com.telrorio.verdancy.worldgen;

import com.telrorio.verdancy.crop.CropWorldgenDefinition;
import com.telrorio.verdancy.crop.SpecialCropDefinition;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class SpecialCropWorldgenSupport {
    private SpecialCropWorldgenSupport() {
    }

    /**
     * Checks the enabled flag, then exact dimension id strings, then exact biome ids, then biome
     * tags, where a single matching tag is enough. The tag result is returned directly because it
     * is the last filter. A biome holder without a key fails any non-empty biome list.
     */
    public static boolean matchesStaticFilters(
            SpecialCropDefinition definition,
            Holder<Biome> biome,
            ResourceKey<Level> dimension
    ) {
        CropWorldgenDefinition worldgen = definition.worldgen();

        if (!worldgen.enabled()) {
            return false;
        }

        if (!worldgen.dimensions().isEmpty()) {
            String dim = String.valueOf(dimension.m_135782_());

            if (!worldgen.dimensions().contains(dim)) {
                return false;
            }
        }

        if (!worldgen.biomes().isEmpty()) {
            ResourceLocation biomeId = biome.m_203543_().map(ResourceKey::m_135782_).orElse(null);

            if (biomeId == null || !worldgen.biomes().contains(String.valueOf(biomeId))) {
                return false;
            }
        }

        if (!worldgen.biomeTags().isEmpty()) {
            boolean matched = false;

            for (String tagString : worldgen.biomeTags()) {
                // Each tag string is turned into a biome TagKey on every call, in list order, and
                // the loop stops at the first match.
                TagKey<Biome> tag = TagKey.m_203882_(Registries.f_256952_, ResourceLocation.parse(tagString));

                if (biome.m_203656_(tag)) {
                    matched = true;
                    break;
                }
            }

            return matched;
        }

        return true;
    }

    public static boolean matchesFilters(
            SpecialCropDefinition definition,
            Holder<Biome> biome,
            ResourceKey<Level> dimension,
            int y
    ) {
        // Adds an inclusive height window: with minY 60 and maxY 120, y values 60 and 120 pass and
        // 59 fails.
        return matchesStaticFilters(definition, biome, dimension)
                && y >= definition.worldgen().minY()
                && y <= definition.worldgen().maxY();
    }

    public static boolean isAllowedSupport(BlockState state, List<String> allowedBlocks) {
        if (allowedBlocks == null || allowedBlocks.isEmpty()) {
            return true;
        }

        // Compares the block's registry key, as a namespace:path string, against the list entries.
        String id = String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_()));
        return allowedBlocks.contains(id);
    }

    /**
     * Any non-empty fluid state in the four horizontal neighbours counts, not only water; the cell
     * itself and the cells above and below are not checked.
     */
    public static boolean hasWaterAdjacent(LevelAccessor accessor, BlockPos pos) {
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            if (!accessor.m_6425_(pos.m_121945_(direction)).m_76178_()) {
                return true;
            }
        }

        return false;
    }
}
