// Stand-in for Minecraft's BlockState (with StateHolder and BlockStateBase folded in), written
// from the mod's calls; not the game's code.
package net.minecraft.world.level.block.state;

import java.util.Comparator;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * A block with one value for each of its properties. States are values: two states of the same
 * block with the same property values are equal.
 */
public final class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return (T) value;
    }

    /**
     * Each call builds a new state, even for an unchanged value, unlike Minecraft, which returns
     * one shared instance per combination of values. States there compare by identity, but here
     * they match only through equals.
     */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner + ", it is not an allowed value");
        }
        Map<Property<?>, Comparable<?>> changed = new TreeMap<>(Comparator.comparing(Property::getName));
        changed.putAll(values);
        changed.put(property, value);
        return new BlockState(owner, java.util.Collections.unmodifiableMap(changed));
    }

    public java.util.Collection<Property<?>> getProperties() {
        return values.keySet();
    }

    public <T extends Comparable<T>> boolean m_61138_(Property<T> property) {
        return values.containsKey(property);
    }

    public Block m_60734_() {
        return owner;
    }

    public boolean m_60713_(Block block) {
        return owner == block;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return tag.contains(owner);
    }

    public boolean m_60795_() {
        return owner.isAir();
    }

    public boolean m_60710_(LevelReader level, BlockPos pos) {
        return owner.m_7898_(this, level, pos);
    }

    public boolean m_247087_() {
        return owner.canBeReplaced(this);
    }

    public FluidState m_60819_() {
        return owner.m_5888_(this);
    }

    /**
     * A face is sturdy when the block's collision shape fills the whole cube.
     */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        // The face argument is ignored, and the whole collision box must fill the cube. Minecraft
        // tests only the given face's support shape, so a bottom slab is sturdy downward there but
        // sturdy on no face here.
        VoxelShape shape = owner.m_5939_(this, level, pos, CollisionContext.empty());
        return shape.minX() <= 0 && shape.minY() <= 0 && shape.minZ() <= 0
                && shape.maxX() >= 16 && shape.maxY() >= 16 && shape.maxZ() >= 16;
    }

    public SoundType getSoundType(LevelReader level, BlockPos pos, Entity entity) {
        return owner.soundType();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState other && owner == other.owner && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(owner), values);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public String toString() {
        if (values.isEmpty()) {
            return owner.toString();
        }
        return owner + values.entrySet().stream()
                .map(e -> e.getKey().getName() + "=" + ((Property) e.getKey()).getName((Comparable) e.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }
}
