// Stand-in for Minecraft's BlockItem, written from the mod's calls; not the game's code.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Places its block against the clicked face: the block gives its placement state, which must be
 * able to survive there.
 */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPlaceContext placeContext = new BlockPlaceContext(context);
        Level level = placeContext.m_43725_();
        BlockPos pos = placeContext.m_8083_();
        if (!level.m_8055_(pos).m_247087_()) {
            return InteractionResult.FAIL;
        }
        BlockState state = block.m_5573_(placeContext);
        if (state == null || !state.m_60710_(level, pos)) {
            return InteractionResult.FAIL;
        }
        // Only the server places and shrinks here; the game's BlockItem also does so client side,
        // and plays a sound.
        if (!level.f_46443_) {
            level.m_7731_(pos, state, 11);
            block.setPlacedBy(level, pos, state, context.getPlayer(), context.getItemInHand());
            if (context.getPlayer() == null || !context.getPlayer().m_150110_().f_35937_) {
                context.getItemInHand().m_41774_(1);
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
