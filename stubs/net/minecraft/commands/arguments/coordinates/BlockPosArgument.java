// Stand-in for Minecraft's BlockPosArgument, written from the mod's calls; not the game's code.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/**
 * A block position typed as three coordinates; "~" or "~n" is relative to the source's position.
 */
public final class BlockPosArgument implements ArgumentType<BlockPosArgument.Coordinates> {
    /**
     * The parsed coordinates, each absolute or relative.
     */
    public record Coordinates(int[] values, boolean[] relative) {
        BlockPos resolve(Vec3 origin) {
            double[] base = {origin.f_82479_, origin.f_82480_, origin.f_82481_};
            int[] out = new int[3];
            for (int i = 0; i < 3; i++) {
                out[i] = relative[i] ? (int) Math.floor(base[i]) + values[i] : values[i];
            }
            return new BlockPos(out[0], out[1], out[2]);
        }
    }

    private BlockPosArgument() {
    }

    public static BlockPosArgument m_118239_() {
        return new BlockPosArgument();
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        int[] values = new int[3];
        boolean[] relative = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') {
                    throw new CommandSyntaxException("Incomplete (expected 3 coordinates)");
                }
                reader.skip();
            }
            if (reader.canRead() && reader.peek() == '~') {
                reader.skip();
                relative[i] = true;
                values[i] = !reader.canRead() || reader.peek() == ' ' ? 0 : reader.readInt();
            } else {
                values[i] = reader.readInt();
            }
        }
        return new Coordinates(values, relative);
    }

    /**
     * The position, resolved against the source; a position outside the world's height is an
     * error, as in the game.
     */
    public static BlockPos m_118242_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        BlockPos pos = context.getArgument(name, Coordinates.class).resolve(source.m_81371_());
        ServerLevel level = source.m_81372_();
        if (pos.m_123342_() < level.m_141937_() || pos.m_123342_() >= level.m_151558_()) {
            throw new CommandSyntaxException("Out of world");
        }
        return pos;
    }
}
