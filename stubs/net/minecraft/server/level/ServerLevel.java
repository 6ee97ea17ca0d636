// Stand-in for Minecraft's ServerLevel, written from the mod's calls; not the game's code.
package net.minecraft.server.level;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * One store of block states, chunk by chunk. A chunk's terrain is laid by the host's generator the
 * first time anything touches it; then, unless that touch came from inside generation, the
 * generator decorates it (runs the features) once, on a world generation thread as a server does,
 * while the caller waits. Heightmaps, sky access and light are computed from the stored blocks.
 */
public class ServerLevel extends Level implements WorldGenLevel {
    /**
     * What a world generator does for one chunk: lay its terrain, then run its features.
     */
    public interface ChunkGenerator {
        void layTerrain(ServerLevel level, int chunkX, int chunkZ);

        void decorate(ServerLevel level, int chunkX, int chunkZ);
    }

    private static final int MAX_UPDATE_DEPTH = 64;

    private final int minY;
    private final int height;
    private final Function<BlockPos, Holder<Biome>> biomes;
    private final ChunkGenerator generator;
    private final Map<Long, BlockState[]> chunks = new HashMap<>();
    private final Set<Long> decorated = new HashSet<>();
    private final ExecutorService worldgenThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Worldgen");
        thread.setDaemon(true);
        return thread;
    });
    private int generating;
    private int updateDepth;

    public ServerLevel(ResourceKey<Level> dimension, long seed, int minY, int height,
                       Function<BlockPos, Holder<Biome>> biomes, ChunkGenerator generator) {
        super(dimension, false, RandomSource.m_216335_(seed));
        this.minY = minY;
        this.height = height;
        this.biomes = biomes;
        this.generator = generator;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    @Override
    public int m_141937_() {
        return minY;
    }

    @Override
    public int m_151558_() {
        return minY + height;
    }

    private BlockState[] chunk(int chunkX, int chunkZ) {
        long key = ((long) chunkX << 32) ^ (chunkZ & 0xFFFFFFFFL);
        BlockState[] blocks = chunks.get(key);
        if (blocks == null) {
            blocks = new BlockState[16 * 16 * height];
            Arrays.fill(blocks, Blocks.f_50016_.m_49966_());
            chunks.put(key, blocks);
            generating++;
            try {
                generator.layTerrain(this, chunkX, chunkZ);
            } finally {
                generating--;
            }
        }
        if (generating == 0 && decorated.add(key)) {
            generating++;
            try {
                worldgenThread.submit(() -> generator.decorate(this, chunkX, chunkZ)).get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            } catch (ExecutionException e) {
                throw new IllegalStateException("Chunk decoration failed", e.getCause());
            } finally {
                generating--;
            }
        }
        return blocks;
    }

    private int index(BlockPos pos) {
        return ((pos.m_123342_() - minY) * 16 + (pos.m_123343_() & 15)) * 16 + (pos.m_123341_() & 15);
    }

    private boolean outside(BlockPos pos) {
        return pos.m_123342_() < minY || pos.m_123342_() >= minY + height;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Out-of-height positions read as plain air here, where the game returns void air.
        if (outside(pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return chunk(pos.m_123341_() >> 4, pos.m_123343_() >> 4)[index(pos)];
    }

    /**
     * Writes the state. Outside world generation, and unless flag 16 is set, each neighbour is
     * then asked to update its shape, which removes plants that can no longer survive.
     */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (outside(pos)) {
            return false;
        }
        BlockState[] blocks = chunk(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        int index = index(pos);
        if (blocks[index].equals(state)) {
            return false;
        }
        blocks[index] = state;
        // Flag 1 is ignored and nested shape updates stop at depth 64, whereas the game notifies
        // neighbours under flag 1 and gives a recursion budget of 512.
        if (generating == 0 && (flags & 16) == 0 && updateDepth < MAX_UPDATE_DEPTH) {
            updateDepth++;
            try {
                for (Direction direction : Direction.values()) {
                    BlockPos neighborPos = pos.m_121945_(direction);
                    BlockState neighbor = m_8055_(neighborPos);
                    BlockState updated = neighbor.m_60734_().m_7417_(neighbor, direction.m_122424_(), state, this, neighborPos, pos);
                    if (!updated.equals(neighbor)) {
                        m_7731_(neighborPos, updated, flags);
                    }
                }
            } finally {
                updateDepth--;
            }
        }
        return true;
    }

    @Override
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        // Any source fluid leaves water and flowing fluid leaves air, and isMoving is ignored; the
        // game leaves the fluid's own block at its level.
        BlockState left = m_6425_(pos).m_76170_()
                ? ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "water")).m_49966_()
                : Blocks.f_50016_.m_49966_();
        return m_7731_(pos, left, 3);
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(x, m_151558_() - 1, z);
        for (int y = m_151558_() - 1; y >= minY; y--) {
            cursor.m_122178_(x, y, z);
            BlockState state = m_8055_(cursor);
            // Types other than WORLD_SURFACE_WG count only blocks with a collision shape, so the
            // pond's water never counts, unlike the game's MOTION_BLOCKING, which counts fluids.
            boolean counts = type == Heightmap.Types.WORLD_SURFACE_WG ? !state.m_60795_() : blocksMotion(state, cursor);
            if (counts) {
                return y + 1;
            }
        }
        return minY;
    }

    private boolean blocksMotion(BlockState state, BlockPos pos) {
        return !state.m_60734_().m_5939_(state, this, pos, CollisionContext.empty()).isEmpty();
    }

    @Override
    public Holder<Biome> m_204166_(BlockPos pos) {
        return biomes.apply(pos);
    }

    /**
     * The sky is seen when every block above is air or an open block without fluid.
     */
    @Override
    public boolean m_45527_(BlockPos pos) {
        for (int y = pos.m_123342_() + 1; y < m_151558_(); y++) {
            BlockPos above = new BlockPos(pos.m_123341_(), y, pos.m_123343_());
            BlockState state = m_8055_(above);
            if (!state.m_60795_() && (blocksMotion(state, above) || !state.m_60819_().m_76178_())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sky light only: full under open sky, none elsewhere.
     */
    @Override
    public int m_45524_(BlockPos pos, int darkening) {
        return m_45527_(pos) ? Math.max(0, 15 - darkening) : 0;
    }

    @Override
    public void m_186469_(BlockPos pos, Fluid fluid, int delay) {
        // The tick is only noted as text and never runs, unlike the game, which runs it after the
        // delay.
        events().add("scheduled_tick " + pos + " +" + delay);
    }
}
