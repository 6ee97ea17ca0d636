// Stand-in for Minecraft's DirectionProperty, written from the mod's calls; not the game's code.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public final class DirectionProperty extends EnumProperty<Direction> {
    DirectionProperty(String name, List<Direction> values) {
        super(name, values);
    }
}
