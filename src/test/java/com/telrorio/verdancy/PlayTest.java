/*
 * Each test builds its scene on a fresh TestHost.terrainOnly() level and checks the results in
 * three places: block states, the stack left in the player's hand, and the level's drops() list.
 * holding creates a server player at 0.5,70,0.5 with a stack and a creative flag. click
 * right-clicks the top face of a block through the host. randomTicks calls a block's random tick
 * only while the block reports that it ticks. hangOnLog sets a jungle log at LAND and hangs a
 * surface crop on its west side, facing the log.
 */
package com.telrorio.verdancy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrorio.verdancy.crop.AbstractSpecialCropBlock;
import com.telrorio.verdancy.crop.VerdancySurfaceCropBlock;
import com.telrorio.verdancy.plant.PlantDefinition;
import com.telrorio.verdancy.plant.PlantRegistry;
import com.telrorio.verdancy.plant.VerdancyBushCropBlock;
import com.telrorio.verdancy.plant.VerdancySubmergedCropBlock;

import examplehost.ExampleHost;
import examplehost.ExampleWorld;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The mod's blocks and items as the game calls them in play, on the example terrain with no
 * features run: right clicks through the host (Forge event, block use, item use), random ticks,
 * item use along the player's view, and entities moving inside blocks.
 */
class PlayTest {
    private static final BlockPos LAND = new BlockPos(40, 64, 40);
    private static final BlockPos RIM = new BlockPos(8, 63, 29);

    private static ExampleHost host;

    @BeforeAll
    static void boot() throws Exception {
        host = TestHost.host();
    }

    private static Block block(String namespace, String id) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(namespace, id));
    }

    private static Item item(String namespace, String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(namespace, id));
    }

    private static ServerPlayer holding(ServerLevel level, Item item, int count, boolean creative) {
        ServerPlayer player = new ServerPlayer(level, 0.5D, 70.0D, 0.5D);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, count));
        // This abilities flag is what the tests treat as creative: stacks held by such players are
        // not used up below.
        player.m_150110_().f_35937_ = creative;
        return player;
    }

    private static InteractionResult click(Player player, BlockPos pos) {
        // The hit is always on the UP face, so placement items click the block below the spot
        // where the plant should end up.
        return host.rightClickBlock(player, InteractionHand.MAIN_HAND, new BlockHitResult(false, Direction.UP, pos));
    }

    private static int age(Level level, BlockPos pos) {
        return level.m_8055_(pos).m_61143_(AbstractSpecialCropBlock.AGE);
    }

    private static void randomTicks(ServerLevel level, BlockPos pos, int times) {
        for (int i = 0; i < times; i++) {
            BlockState state = level.m_8055_(pos);
            // The random tick is called only while m_6724_ returns true, as the game does. Once a
            // block stops asking for ticks, the rest of the loop leaves it alone.
            if (state.m_60734_().m_6724_(state)) {
                state.m_60734_().m_213898_(state, level, pos, level.f_46441_);
            }
        }
    }

    /** Hangs a surface crop of the given id on the west side of a fresh jungle log at LAND. */
    private static BlockPos hangOnLog(ServerLevel level, String id, int age) {
        // The log is set first with flag 3 (notify neighbours and clients), so the crop placed
        // next already has its support.
        level.m_7731_(LAND, block("minecraft", "jungle_log").m_49966_(), 3);
        BlockPos pos = LAND.m_121945_(Direction.WEST);
        // pos is one block west of LAND, so FACING EAST points from the crop back at the log.
        level.m_7731_(pos, block("verdancy", id).m_49966_().m_61124_(VerdancySurfaceCropBlock.FACING, Direction.EAST)
                .m_61124_(AbstractSpecialCropBlock.AGE, age), 3);
        return pos;
    }

    @Test
    void specialCropGrowsInLightTakesBoneMealAndIsHarvestedWhenMature() {
        ServerLevel level = TestHost.terrainOnly();
        BlockPos pos = hangOnLog(level, "test_surface_crop", 0);
        // Stone three blocks above darkens the crop. 200 ticks with no growth are taken to mean it
        // cannot grow.
        level.m_7731_(pos.m_6630_(3), block("minecraft", "stone").m_49966_(), 3);
        randomTicks(level, pos, 200);
        assertEquals(0, age(level, pos), "no growth without light above");
        level.m_7731_(pos.m_6630_(3), Blocks.f_50016_.m_49966_(), 3);
        // The loop ticks until the first growth, so the test does not depend on how often a tick
        // succeeds.
        while (age(level, pos) == 0) {
            randomTicks(level, pos, 1);
        }
        assertEquals(1, age(level, pos), "one age per tick");

        ServerPlayer player = holding(level, Items.f_42499_, 3, false);
        assertEquals(InteractionResult.SUCCESS, click(player, pos));
        // One bone meal from age 1 raises the crop by one or two ages and uses one item.
        assertTrue(age(level, pos) == 2 || age(level, pos) == 3);
        assertEquals(2, player.m_21120_(InteractionHand.MAIN_HAND).getCount());
        // The crop is reset to age 2, so a creative bone meal can only land on 3. This shows the
        // cap at maximum age while the creative stack stays at 3.
        level.m_7731_(pos, level.m_8055_(pos).m_61124_(AbstractSpecialCropBlock.AGE, 2), 3);
        ServerPlayer creative = holding(level, Items.f_42499_, 3, true);
        assertEquals(InteractionResult.SUCCESS, click(creative, pos));
        assertEquals(3, age(level, pos));
        assertEquals(3, creative.m_21120_(InteractionHand.MAIN_HAND).getCount());

        // An empty hand on a mature crop harvests it: the block becomes air, and exactly one stack
        // of 1 to 2 cocoa beans drops.
        assertEquals(InteractionResult.CONSUME, click(holding(level, Items.f_41852_, 0, false), pos));
        assertTrue(level.m_8055_(pos).m_60795_());
        assertEquals(1, level.drops().size());
        ItemStack harvest = level.drops().get(0).stack();
        assertEquals("minecraft:cocoa_beans", harvest.m_41720_().toString());
        assertTrue(harvest.getCount() >= 1 && harvest.getCount() <= 2);
    }

    @Test
    void specialCropRulesForBoneMealHarvestAndOutline() {
        ServerLevel level = TestHost.terrainOnly();
        BlockPos pos = hangOnLog(level, "test_surface_crop", 3);
        BlockState mature = level.m_8055_(pos);
        PlayerInteractEvent.RightClickBlock onMature = new PlayerInteractEvent.RightClickBlock(holding(level, Items.f_42499_, 1, false),
                InteractionHand.MAIN_HAND, pos);
        // post returns false, meaning the event was not cancelled, and the state stays exactly as
        // it was.
        assertFalse(host.forgeBus.post(onMature), "bone meal leaves a mature crop to the vanilla click");
        assertEquals(mature, level.m_8055_(pos));

        // Only server players apply it; an immature crop passes an empty-handed click.
        level.m_7731_(pos, mature.m_61124_(AbstractSpecialCropBlock.AGE, 1), 3);
        assertFalse(host.forgeBus.post(new PlayerInteractEvent.RightClickBlock(new Player(level, 0, 70, 0), InteractionHand.MAIN_HAND, pos)));
        assertEquals(InteractionResult.PASS, click(holding(level, Items.f_41852_, 0, false), pos));
        assertEquals(1, age(level, pos));

        // hanging_pod is not bonemealable and names an unknown harvest item.
        BlockPos pod = hangOnLog(level, "hanging_pod", 0);
        ServerPlayer player = holding(level, Items.f_42499_, 2, false);
        // The click returns PASS, the age stays at 0 and the stack stays at 2, so bone meal was
        // neither applied nor used.
        assertEquals(InteractionResult.PASS, click(player, pod));
        assertEquals(0, age(level, pod));
        assertEquals(2, player.m_21120_(InteractionHand.MAIN_HAND).getCount());
        level.m_7731_(pod, level.m_8055_(pod).m_61124_(AbstractSpecialCropBlock.AGE, 3), 3);
        // The mature pod is still harvested and cleared, but nothing drops.
        assertEquals(InteractionResult.CONSUME, click(player, pod));
        assertTrue(level.m_8055_(pod).m_60795_());
        assertTrue(level.drops().isEmpty());

        // mini_gourd asks for 3..1, raised to exactly 3, of the default wheat.
        Block gourd = block("verdancy", "mini_gourd");
        level.m_7731_(LAND, gourd.m_49966_().m_61124_(AbstractSpecialCropBlock.AGE, 3), 3);
        click(player, LAND);
        // ItemStack text shows the count and then the item, so this is a single stack of three
        // wheat.
        assertEquals("3 minecraft:wheat", level.drops().get(0).stack().toString());

        AbstractSpecialCropBlock crop = (AbstractSpecialCropBlock) block("verdancy", "test_surface_crop");
        double previous = 0;
        for (int age = 0; age <= 3; age++) {
            // The outline height must rise strictly with every age from 0 to 3, starting above
            // zero.
            double height = crop.m_5940_(mature.m_61124_(AbstractSpecialCropBlock.AGE, age), level, pos, CollisionContext.empty()).maxY();
            assertTrue(height > previous, "outline at age " + age);
            previous = height;
        }
    }

    @Test
    void bushGrowsIsPickedAndHurtsWhatMovesThroughIt() {
        ServerLevel level = TestHost.terrainOnly();
        VerdancyBushCropBlock bush = (VerdancyBushCropBlock) block("verdancy", "thornberry_bush");
        // LAND can hold the bush, but 40,51,40 cannot.
        assertTrue(bush.m_49966_().m_60710_(level, LAND));
        assertFalse(bush.m_49966_().m_60710_(level, new BlockPos(40, 51, 40)), "stone is no support");
        level.m_7731_(LAND, bush.m_49966_(), 3);
        // 300 ticks are expected to bring the bush to its top age, 3.
        randomTicks(level, LAND, 300);
        assertEquals(3, level.m_8055_(LAND).m_61143_(VerdancyBushCropBlock.AGE));

        ServerPlayer player = holding(level, Items.f_42499_, 2, false);
        // Picking returns the bush to age 1 and drops one stack of 2 or 3 berries.
        assertEquals(InteractionResult.CONSUME, click(player, LAND), "a mature bush is picked even with bone meal in hand");
        assertEquals(1, level.m_8055_(LAND).m_61143_(VerdancyBushCropBlock.AGE));
        int berries = level.drops().get(0).stack().getCount();
        assertTrue(berries == 2 || berries == 3);
        assertEquals(InteractionResult.PASS, click(holding(level, Items.f_41852_, 0, false), LAND), "nothing to pick at age 1");

        // Below age 3 the bush passes a bone meal click, and the bone meal grows it instead.
        level.m_7731_(LAND, bush.m_49966_().m_61124_(VerdancyBushCropBlock.AGE, 2), 3);
        // At age 2 the click grows the bush to 3 without picking: one bone meal is used and the
        // drop list still holds only the earlier stack.
        assertEquals(InteractionResult.CONSUME, click(player, LAND));
        assertEquals(3, level.m_8055_(LAND).m_61143_(VerdancyBushCropBlock.AGE));
        assertEquals(1, player.m_21120_(InteractionHand.MAIN_HAND).getCount());
        assertEquals(1, level.drops().size());
        level.m_7731_(LAND, bush.m_49966_().m_61124_(VerdancyBushCropBlock.AGE, 2), 3);
        // Clicking an age-2 bush with this item picks it back to age 1 and adds a second stack of
        // at most 2.
        click(holding(level, Items.f_42780_, 1, false), LAND);
        assertTrue(level.drops().get(1).stack().getCount() <= 2);
        assertEquals(1, level.m_8055_(LAND).m_61143_(VerdancyBushCropBlock.AGE));

        BlockState state = level.m_8055_(LAND);
        int poisoned = 0;
        // Forty fresh walkers each move 0.2 blocks through the bush. Every walker loses exactly 1
        // health and gets a stuck multiplier of 0.8 on x. Their poison effects are counted across
        // all forty.
        for (int i = 0; i < 40; i++) {
            Player walker = new Player(level, 40.5D, 64.0D, 40.5D);
            walker.moveTo(40.7D, 64.0D, 40.5D);
            bush.m_7892_(state, level, LAND, walker);
            assertEquals(19.0F, walker.getHealth());
            assertEquals(0.8D, walker.stuckSpeedMultiplier().f_82479_);
            poisoned += walker.getActiveEffects().size();
        }
        // At chance 0.5 over 40 walkers the expected count is 20. The accepted band of 6 to 34
        // keeps ordinary luck from failing the test.
        assertTrue(poisoned > 5 && poisoned < 35, "poison at chance 0.5, got " + poisoned);
        Player still = new Player(level, 40.5D, 64.0D, 40.5D);
        // A move of 0.001 on each axis counts as standing still: no damage is dealt, but the stuck
        // multiplier is still set, with y at 0.75.
        still.moveTo(40.501D, 64.0D, 40.501D);
        bush.m_7892_(state, level, LAND, still);
        assertEquals(20.0F, still.getHealth());
        assertEquals(0.75D, still.stuckSpeedMultiplier().f_82480_);
        // Both listed types, one of them EntityType.BEE, take no damage and get no slowdown, so
        // their multiplier stays null.
        for (EntityType<?> exempt : List.of(EntityType.f_20452_, EntityType.BEE)) {
            LivingEntity entity = new LivingEntity(exempt, level, 40.5D, 64.0D, 40.5D);
            entity.moveTo(41.0D, 64.0D, 41.0D);
            bush.m_7892_(state, level, LAND, entity);
            assertEquals(20.0F, entity.getHealth());
            assertNull(entity.stuckSpeedMultiplier());
        }
        // An entity that is not living, such as a dropped item, takes no hit; typed as a player so
        // that only its class differs.
        List<Float> hits = new ArrayList<>();
        Entity dropped = new Entity(EntityType.PLAYER, level, 40.5D, 64.0D, 40.5D) {
            @Override
            public boolean m_6469_(DamageSource source, float amount) {
                // Every damage call would be recorded here, so an empty list shows no hit was
                // attempted.
                return hits.add(amount);
            }
        };
        dropped.moveTo(41.0D, 64.0D, 41.0D);
        bush.m_7892_(state, level, LAND, dropped);
        assertEquals(List.of(), hits);
    }

    @Test
    void cropPlantsTakeAgeAndSeedFromTheirDefinitionAndSurviveWhereTheyGrow() {
        ServerLevel level = TestHost.terrainOnly();
        ServerPlayer player = holding(level, Items.f_42499_, 64, false);
        level.m_7731_(LAND.m_7495_(), Blocks.f_50093_.m_49966_(), 3);
        BlockPos centre = ExampleWorld.POND_CENTER;
        BlockPos floor = centre.m_7918_(0, -3, 0);
        List<BlockPos> spots = List.of(LAND, centre.m_7494_(), floor);
        // The first registered crop, floating crop and submerged crop are paired, in order, with
        // LAND, the block above the pond centre, and the pond floor three blocks below the centre.
        List<PlantDefinition> definitions = List.of(PlantRegistry.getRegisteredCropPlants().get(0).definition(),
                PlantRegistry.getRegisteredFloatingCropPlants().get(0).definition(), PlantRegistry.getRegisteredSubmergedCropPlants().get(0).definition());
        for (int i = 0; i < 3; i++) {
            PlantDefinition definition = definitions.get(i);
            CropBlock crop = (CropBlock) block("verdancy", definition.id());
            BlockPos pos = spots.get(i);
            // The block's maximum age must match the definition's maxAge.
            assertEquals(definition.maxAge(), crop.m_7419_());
            assertTrue(crop.m_49966_().m_60710_(level, pos), definition.id());
            assertFalse(crop.m_49966_().m_60710_(level, new BlockPos(41, 64, 41)), definition.id() + " on grass");
            level.m_7731_(pos, crop.m_49966_(), 3);
            assertEquals(item("verdancy", definition.id() + "_seeds"), crop.getCloneItemStack(level, pos, crop.m_49966_()).m_41720_());
            // Bone meal is clicked until the crop answers PASS. No age along the way may exceed
            // the maximum, and the final age must equal it.
            while (click(player, pos) != InteractionResult.PASS) {
                assertTrue(level.m_8055_(pos).m_61143_(CropBlock.f_52244_) <= crop.m_7419_());
            }
            assertEquals(crop.m_7419_(), level.m_8055_(pos).m_61143_(CropBlock.f_52244_));
        }
        // The submerged crop placed on the pond floor reports itself waterlogged.
        assertTrue(level.m_8055_(floor).m_61143_(VerdancySubmergedCropBlock.WATERLOGGED));

        Block chestnut = block("verdancy", "water_chestnut");
        // Water at LEVEL 2 is flowing, not a source, so the floating crop cannot survive above it.
        level.m_7731_(RIM, block("minecraft", "water").m_49966_().m_61124_(LiquidBlock.LEVEL, 2), 3);
        assertFalse(chestnut.m_49966_().m_60710_(level, RIM.m_7494_()), "flowing water");
        Block rice = block("verdancy", "water_rice");
        // Replacing the ground under the rice with stone breaks the rice through the neighbour
        // update of flag 3.
        level.m_7731_(floor.m_7495_(), block("minecraft", "stone").m_49966_(), 3);
        assertTrue(level.m_8055_(floor).m_60795_(), "rice breaks on stone");
        // A rice state that is not waterlogged fails the survival check one block east of the
        // floor spot.
        assertFalse(rice.m_49966_().m_61124_(VerdancySubmergedCropBlock.WATERLOGGED, false).m_60710_(level, floor.m_121945_(Direction.EAST)));
    }

    @Test
    void waterItemsPlaceWhereThePlayerLooksAndUseOneItem() {
        ServerLevel level = TestHost.terrainOnly();
        BlockPos centre = ExampleWorld.POND_CENTER;
        // Each use pairs an item with the column the player stands over and the spot where the
        // plant must appear. The pad and the chestnut go on the surface, eelgrass and rice go
        // three blocks down on the floor, and the cattail goes above RIM.
        record Use(String item, BlockPos water, BlockPos placed) {
        }
        List<Use> uses = List.of(new Use("duckweed_pad", centre.m_7918_(0, 0, -1), centre.m_7918_(0, 1, -1)),
                new Use("water_chestnut_seeds", centre, centre.m_7494_()),
                new Use("eelgrass", centre.m_7918_(0, 0, 1), centre.m_7918_(0, -3, 1)),
                new Use("water_rice_seeds", centre.m_7918_(1, 0, 0), centre.m_7918_(1, -3, 0)),
                new Use("cattail_sprout", RIM, RIM.m_7494_()));
        // Flowing water at 60,63,60 and the unset spot at 64,66,64 are the refusal cases used
        // below.
        level.m_7731_(new BlockPos(60, 63, 60), block("minecraft", "water").m_49966_().m_61124_(LiquidBlock.LEVEL, 1), 3);
        for (Use use : uses) {
            Item item = item("verdancy", use.item());
            Player player = holding(level, item, 2, false);
            player.moveTo(use.water().m_123341_() + 0.5D, 66.0D, use.water().m_123343_() + 0.5D);
            player.lookAlong(new Vec3(0, -1, 0));
            // Each item is used from y 66 while looking straight down. It must return CONSUME,
            // place its block and use exactly one item.
            assertEquals(InteractionResult.CONSUME, item.m_7203_(level, player, InteractionHand.MAIN_HAND).result(), use.item());
            // Blocks are matched by path prefix with _seeds removed, so water_chestnut_seeds must
            // place a block whose path starts with water_chestnut.
            assertTrue(ForgeRegistries.BLOCKS.getKey(level.m_8055_(use.placed()).m_60734_()).m_135815_().startsWith(use.item().replace("_seeds", "")),
                    use.item() + " at " + use.placed());
            assertEquals(1, player.m_21120_(InteractionHand.MAIN_HAND).getCount());

            // Flowing water, land and the sky refuse it; creative players keep their item.
            Player creative = holding(level, item, 2, true);
            for (Vec3 look : List.of(new Vec3(0, -1, 0), new Vec3(0, 1, 0))) {
                for (BlockPos at : List.of(new BlockPos(60, 66, 60), new BlockPos(64, 66, 64))) {
                    creative.moveTo(at.m_123341_() + 0.5D, at.m_123342_(), at.m_123343_() + 0.5D);
                    creative.lookAlong(look);
                    // All four combinations of look direction and spot must return FAIL for every
                    // item.
                    assertEquals(InteractionResult.FAIL, item.m_7203_(level, creative, InteractionHand.MAIN_HAND).result(), use.item());
                }
            }
        }
        Item pad = item("verdancy", "duckweed_pad");
        Player creative = holding(level, pad, 2, true);
        creative.moveTo(centre.m_123341_() + 0.5D, 66.0D, centre.m_123343_() + 1.5D);
        creative.lookAlong(new Vec3(0, -1, 0));
        // A creative use over the eelgrass column still places a pad, and both items stay in hand.
        assertEquals(InteractionResult.CONSUME, pad.m_7203_(level, creative, InteractionHand.MAIN_HAND).result());
        assertEquals(2, creative.m_21120_(InteractionHand.MAIN_HAND).getCount());
        Player deep = holding(level, item("verdancy", "cattail_sprout"), 1, false);
        deep.moveTo(centre.m_123341_() - 0.5D, 66.0D, centre.m_123343_() + 0.5D);
        deep.lookAlong(new Vec3(0, -1, 0));
        // Standing over the column at centre x - 1, the cattail sprout must fail.
        assertEquals(InteractionResult.FAIL, deep.m_21120_(InteractionHand.MAIN_HAND).m_41720_().m_7203_(level, deep, InteractionHand.MAIN_HAND).result(),
                "emergent plants need shallow water");
    }

    @Test
    void groundAndTallPlantsStandOnTheirSupports() {
        ServerLevel level = TestHost.terrainOnly();
        Player player = holding(level, item("verdancy", "meadow_clover"), 8, false);
        for (String ground : List.of("grass_block", "sand", "farmland", "stone")) {
            // x is 40 plus the length of the name, so each ground gets its own column: grass_block
            // 51, sand 44, farmland 48, stone 45.
            BlockPos below = new BlockPos(40 + ground.length(), 63, 40);
            level.m_7731_(below, block("minecraft", ground).m_49966_(), 3);
            InteractionResult result = click(player, below);
            // Only stone refuses the clover; grass, sand and farmland all accept it.
            assertEquals(ground.equals("stone") ? InteractionResult.FAIL : InteractionResult.CONSUME, result, ground);
        }

        Player reeds = holding(level, item("verdancy", "reed_mace"), 2, false);
        // A click on the block under LAND fills LAND with the lower half and the block above with
        // the upper half.
        assertEquals(InteractionResult.CONSUME, click(reeds, LAND.m_7495_()));
        assertEquals(DoubleBlockHalf.LOWER, level.m_8055_(LAND).m_61143_(DoublePlantBlock.HALF));
        assertEquals(DoubleBlockHalf.UPPER, level.m_8055_(LAND.m_7494_()).m_61143_(DoublePlantBlock.HALF));
        // Removing the lower half with flag 3 also removes the upper half.
        level.m_7731_(LAND, Blocks.f_50016_.m_49966_(), 3);
        assertTrue(level.m_8055_(LAND.m_7494_()).m_60795_(), "the upper half falls with the lower");
        // Stone one block above LAND blocks the upper half. Placement fails and the stack keeps
        // its one remaining item.
        level.m_7731_(LAND.m_6630_(1), block("minecraft", "stone").m_49966_(), 3);
        assertEquals(InteractionResult.FAIL, click(reeds, LAND.m_7495_()), "no room for the upper half");
        assertEquals(1, reeds.m_21120_(InteractionHand.MAIN_HAND).getCount());
    }

    @Test
    void stemColourFollowsAgeOnTintIndexZeroOnly() {
        Block stem = block("verdancy", "test_gourd_crop");
        BlockColor color = host.blockColors.get(stem);
        // Only the two stem blocks, test_gourd_crop and mini_gourd, have a colour handler
        // registered.
        assertEquals(java.util.Set.of(stem, block("verdancy", "mini_gourd")), host.blockColors.keySet());
        // Tint index 0 goes from 0x00FF00 at age 0 to 0x60E70C at age 3. Index 1 returns -1, which
        // leaves the texture untinted.
        assertEquals(0x00FF00, color.getColor(stem.m_49966_(), null, LAND, 0));
        assertEquals(0x60E70C, color.getColor(stem.m_49966_().m_61124_(AbstractSpecialCropBlock.AGE, 3), null, LAND, 0));
        assertEquals(-1, color.getColor(stem.m_49966_(), null, LAND, 1));
    }
}
