// Example host, part of the stand-in for the game: it lays a small world as a world generator
// would. Written for the mod's example configs; not the game's code.
package examplehost;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Grass over dirt over stone with its top at y=63; north of z=16 a jungle with two jungle-log
 * trunks in every chunk, south of it plains with one pond of still water, 4 deep in the middle
 * and 1 deep at its rim, centred on x=8, z=24.
 */
public final class ExampleWorld implements ServerLevel.ChunkGenerator {
    public static final int MIN_Y = -64;
    public static final int HEIGHT = 384;
    public static final int TOP_Y = 63;
    public static final BlockPos SPAWN = new BlockPos(8, TOP_Y + 1, 8);
    public static final BlockPos POND_CENTER = new BlockPos(8, TOP_Y, 24);
    public static final Holder<Biome> JUNGLE = biome("jungle", 0.95F, 0.9F, "is_jungle", "is_overworld");
    public static final Holder<Biome> PLAINS = biome("plains", 0.8F, 0.4F, "is_overworld");

    private static final int[][] TRUNKS_IN_CHUNK = {{3, 3}, {12, 10}};
    private final long seed;

    public ExampleWorld(long seed) {
        this.seed = seed;
    }

    public ServerLevel createLevel() {
        return new ServerLevel(Level.f_46428_, seed, MIN_Y, HEIGHT, pos -> biomeAt(pos.m_123343_()), this);
    }

    public static Holder<Biome> biomeAt(int z) {
        return z < 16 ? JUNGLE : PLAINS;
    }

    private static Holder<Biome> biome(String id, float temperature, float downfall, String... tags) {
        ResourceKey<Biome> key = ResourceKey.create(Registries.f_256952_, new ResourceLocation("minecraft", id));
        Set<TagKey<Biome>> tagKeys = Set.of(java.util.Arrays.stream(tags)
                .map(tag -> TagKey.m_203882_(Registries.f_256952_, new ResourceLocation("minecraft", tag)))
                .toArray(TagKey[]::new));
        return new Holder.Reference<>(key, new Biome(temperature, downfall), tagKeys);
    }

    private static BlockState block(String id) {
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", id));
        return block.m_49966_();
    }

    /** Depth of the pond's water at a column, 0 outside it. */
    public static int pondDepth(int x, int z) {
        int dx = x - POND_CENTER.m_123341_();
        int dz = z - POND_CENTER.m_123343_();
        int distance = dx * dx + dz * dz;
        return distance <= 16 ? 4 : distance <= 36 ? 1 : 0;
    }

    @Override
    public void layTerrain(ServerLevel level, int chunkX, int chunkZ) {
        BlockState stone = block("stone");
        BlockState dirt = block("dirt");
        BlockState grass = block("grass_block");
        BlockState water = block("water");
        BlockState log = block("jungle_log");
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int x = chunkX * 16 + lx;
                int z = chunkZ * 16 + lz;
                for (int y = MIN_Y; y <= TOP_Y; y++) {
                    level.m_7731_(pos.m_122178_(x, y, z), y < TOP_Y - 3 ? stone : y < TOP_Y ? dirt : grass, 2);
                }
                int depth = pondDepth(x, z);
                for (int d = 0; d < depth; d++) {
                    level.m_7731_(pos.m_122178_(x, TOP_Y - d, z), water, 2);
                }
                if (depth > 0) {
                    level.m_7731_(pos.m_122178_(x, TOP_Y - depth, z), dirt, 2);
                }
            }
        }
        if (chunkZ * 16 + 15 < 16) {
            for (int[] trunk : TRUNKS_IN_CHUNK) {
                for (int y = TOP_Y + 1; y <= TOP_Y + 5; y++) {
                    level.m_7731_(pos.m_122178_(chunkX * 16 + trunk[0], y, chunkZ * 16 + trunk[1]), log, 2);
                }
            }
        }
    }

    /**
     * Runs every registered feature once on the chunk, from a random column of it at the bottom
     * of the world, with the chunk's seeded random.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void decorate(ServerLevel level, int chunkX, int chunkZ) {
        RandomSource random = RandomSource.m_216335_(seed ^ (chunkX * 341873128712L) ^ (chunkZ * 132897987541L));
        List<Feature<?>> features = List.copyOf(ForgeRegistries.FEATURES.getValues());
        for (Feature<?> feature : features) {
            BlockPos origin = new BlockPos(chunkX * 16 + random.m_188503_(16), MIN_Y, chunkZ * 16 + random.m_188503_(16));
            ((Feature<NoneFeatureConfiguration>) feature).m_142674_(
                    new FeaturePlaceContext<>(level, random, origin, NoneFeatureConfiguration.INSTANCE));
        }
    }
}
