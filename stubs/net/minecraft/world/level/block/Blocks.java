// Stand-in for Minecraft's Blocks, written from the mod's calls; not the game's code. Only the
// blocks the mod, the example configs and the example world name are here, under their real ids
// and tags.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    /**
     * A plain Block here, so its outline shape is a full cube; the game's air block has an empty
     * shape.
     */
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().air()));
    public static final Block f_49992_ = register("sand", new Block(Properties.m_284310_()));
    public static final Block f_49993_ = register("red_sand", new Block(Properties.m_284310_()));
    public static final Block f_49994_ = register("gravel", new Block(Properties.m_284310_()));
    /**
     * A stateless Block here; the game's farmland is a FarmBlock with a moisture property.
     */
    public static final Block f_50093_ = register("farmland", new Block(Properties.m_284310_()));
    public static final Block f_50129_ = register("clay", new Block(Properties.m_284310_()));
    public static final Block f_220864_ = register("mud", new Block(Properties.m_284310_()), true);
    public static final Block f_220834_ = register("muddy_mangrove_roots", new Block(Properties.m_284310_()), true);

    static {
        register("stone", new Block(Properties.m_284310_()));
        register("dirt", new Block(Properties.m_284310_()), true);
        register("grass_block", new Block(Properties.m_284310_()), true);
        register("coarse_dirt", new Block(Properties.m_284310_()), true);
        register("podzol", new Block(Properties.m_284310_()), true);
        register("water", new LiquidBlock(Fluids.f_76193_, Properties.m_284310_().m_60910_().replaceable()));
        register("jungle_log", new Block(Properties.m_284310_()));
        register("stripped_jungle_log", new Block(Properties.m_284310_()));
        register("pumpkin", new Block(Properties.m_284310_()));
        register("melon", new Block(Properties.m_284310_()));
    }

    private Blocks() {
    }

    private static Block register(String id, Block block) {
        return register(id, block, false);
    }

    private static Block register(String id, Block block, boolean dirt) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), block);
        if (dirt) {
            BlockTags.f_144274_.add(block);
        }
        return block;
    }
}
