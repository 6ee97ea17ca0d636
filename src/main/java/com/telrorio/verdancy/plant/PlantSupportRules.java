/*
 * Holds a single predicate that accepts the block state below a plant when it matches one block
 * tag or one of seven specific blocks.
 */
package com.telrorio.verdancy.plant;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class PlantSupportRules {

    private PlantSupportRules() {
    }

    public static boolean isValidGroundSupport(BlockState below) {
        // The eight checks are joined with short-circuit OR, so the first match returns true;
        // accepting another support block means adding one more check to this chain.
        return below.m_204336_(BlockTags.f_144274_) ||
                below.m_60713_(Blocks.f_49992_) ||
                below.m_60713_(Blocks.f_49993_) ||
                below.m_60713_(Blocks.f_50129_) ||
                below.m_60713_(Blocks.f_49994_) ||
                below.m_60713_(Blocks.f_220864_) ||
                below.m_60713_(Blocks.f_220834_) ||
                below.m_60713_(Blocks.f_50093_)
                ;
    }
}
