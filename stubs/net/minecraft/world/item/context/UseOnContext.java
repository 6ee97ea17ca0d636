// Stand-in for Minecraft's UseOnContext, written from the mod's calls; not the game's code.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/**
 * An item used on a block face by a player.
 */
public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hit;

    public UseOnContext(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.hit = hit;
    }

    protected UseOnContext(UseOnContext other) {
        this(other.level, other.player, other.hand, other.hit);
    }

    public BlockPos m_8083_() {
        return hit.m_82425_();
    }

    public Direction m_43719_() {
        return hit.m_82434_();
    }

    public Level m_43725_() {
        return level;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Reads the player's hand on every call; the game's context keeps the stack it was built with.
     */
    public ItemStack getItemInHand() {
        return player.m_21120_(hand);
    }

    /**
     * The horizontal direction the player faces, north without a player.
     */
    public Direction m_8125_() {
        if (player == null) {
            return Direction.NORTH;
        }
        double x = player.lookAngle().f_82479_;
        double z = player.lookAngle().f_82481_;
        if (Math.abs(x) > Math.abs(z)) {
            return x > 0 ? Direction.EAST : Direction.WEST;
        }
        return z > 0 ? Direction.SOUTH : Direction.NORTH;
    }
}
