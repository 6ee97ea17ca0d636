// Stand-in for Minecraft's Item, written from the mod's calls; not the game's code.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private static final double REACH = 5.0D;

    /**
     * Properties are ignored, so stack size, durability and other settings have no effect here.
     */
    public Item(Properties properties) {
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return new InteractionResultHolder<>(InteractionResult.PASS, player.m_21120_(hand));
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /**
     * Walks the player's line of sight through the block grid, up to the reach, and answers the
     * first block that has a collision shape, or with SOURCE_ONLY the first still water source.
     * The face is the one the ray entered through.
     */
    protected static BlockHitResult m_41435_(Level level, Player player, ClipContext.Fluid fluidMode) {
        Vec3 eye = player.eyePosition();
        Vec3 look = player.lookAngle();
        BlockPos previous = BlockPos.m_274446_(eye);
        // Samples the ray every 0.05 blocks instead of the game's exact clip, so a ray grazing a
        // block corner can pass it by.
        for (double travelled = 0.0D; travelled <= REACH; travelled += 0.05D) {
            BlockPos pos = BlockPos.m_274446_(new Vec3(eye.f_82479_ + look.f_82479_ * travelled,
                    eye.f_82480_ + look.f_82480_ * travelled, eye.f_82481_ + look.f_82481_ * travelled));
            if (pos.equals(previous) && travelled > 0.0D) {
                continue;
            }
            BlockState state = level.m_8055_(pos);
            boolean solid = !state.m_60734_().m_5939_(state, level, pos, net.minecraft.world.phys.shapes.CollisionContext.empty()).isEmpty();
            boolean source = fluidMode == ClipContext.Fluid.SOURCE_ONLY && state.m_60819_().m_76170_();
            if (solid || source) {
                return new BlockHitResult(false, faceBetween(previous, pos), pos);
            }
            previous = pos;
        }
        // A miss reports UP at the last block visited, where the game reports a miss at the ray's
        // end.
        return new BlockHitResult(true, Direction.UP, previous);
    }

    private static Direction faceBetween(BlockPos from, BlockPos to) {
        int dx = from.m_123341_() - to.m_123341_();
        int dy = from.m_123342_() - to.m_123342_();
        int dz = from.m_123343_() - to.m_123343_();
        if (dy != 0 && Math.abs(dy) >= Math.abs(dx) && Math.abs(dy) >= Math.abs(dz)) {
            return dy > 0 ? Direction.UP : Direction.DOWN;
        }
        if (Math.abs(dx) >= Math.abs(dz) && dx != 0) {
            return dx > 0 ? Direction.EAST : Direction.WEST;
        }
        return dz >= 0 ? Direction.SOUTH : Direction.NORTH;
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ITEMS.getKey(this));
    }

    public static class Properties {
    }
}
