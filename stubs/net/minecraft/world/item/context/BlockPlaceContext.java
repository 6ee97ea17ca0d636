// Stand-in for Minecraft's BlockPlaceContext, written from the mod's calls; not the game's code.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/**
 * Placement against a clicked face: a replaceable clicked block is replaced, otherwise the block
 * goes in front of the face.
 */
public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context);
    }

    @Override
    public BlockPos m_8083_() {
        BlockPos clicked = super.m_8083_();
        return m_43725_().m_8055_(clicked).m_247087_() ? clicked : clicked.m_121945_(m_43719_());
    }
}
