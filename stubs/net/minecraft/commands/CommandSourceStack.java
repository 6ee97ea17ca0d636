// Stand-in for Minecraft's CommandSourceStack, written from the mod's calls; not the game's code.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/**
 * Who runs a command: a level, a position, a permission level, and where its messages go.
 */
public final class CommandSourceStack {
    private final ServerLevel level;
    private final Vec3 position;
    private final int permissionLevel;
    private final Consumer<Component> output;

    public CommandSourceStack(ServerLevel level, Vec3 position, int permissionLevel, Consumer<Component> output) {
        this.level = level;
        this.position = position;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    /**
     * The flag is ignored here; the game also notifies operators when it is true.
     */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public Vec3 m_81371_() {
        return position;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        output.accept(message.get());
    }
}
