// Example host, part of the stand-in for the game and Forge's loader: it loads the mod as Forge
// does, lays a small world and runs typed commands as the server console. Not Forge's or the
// game's code.
package examplehost;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Boots the mod once per JVM, in the working directory, as a client with its integrated server
 * would: loading context, @Mod construction, @Mod.EventBusSubscriber registration, registry events,
 * pack finders, colour handlers, commands, then the world around spawn.
 */
public final class ExampleHost {
    public static final long SEED = 20261212L;

    private static ExampleHost booted;

    public final IEventBus modBus = new EventBus();
    public final IEventBus forgeBus = new EventBus();
    public final ForgeRegistry<CreativeModeTab> creativeTabs = new ForgeRegistry<>(Registries.f_279569_, null);
    public final List<Pack> packs = new ArrayList<>();
    public final Map<Block, BlockColor> blockColors = new LinkedHashMap<>();
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public ServerLevel level;

    private ExampleHost() {
    }

    public static synchronized ExampleHost boot() throws Exception {
        if (booted == null) {
            ExampleHost host = new ExampleHost();
            host.load();
            booted = host;
        }
        return booted;
    }

    private void load() throws Exception {
        List<Class<?>> modClasses = findModClasses();
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        for (Class<?> type : modClasses) {
            if (type.isAnnotationPresent(Mod.class)) {
                type.getConstructor().newInstance();
            }
        }
        for (Class<?> type : modClasses) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : forgeBus).register(type);
            }
        }

        // Forge posts a RegisterEvent for every registry; this host posts one only for these four.
        for (ForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.FEATURES, creativeTabs)) {
            modBus.post(new RegisterEvent(registry));
        }
        System.out.println("[Host] Blocks under verdancy: " + verdancyIds(ForgeRegistries.BLOCKS.getKeys()));
        System.out.println("[Host] Items under verdancy: " + verdancyIds(ForgeRegistries.ITEMS.getKeys()));
        System.out.println("[Host] Features under verdancy: " + verdancyIds(ForgeRegistries.FEATURES.getKeys()));
        for (CreativeModeTab tab : creativeTabs.getValues()) {
            System.out.println("[Host] Creative tab '" + tab.getDisplayName().getString() + "': icon " + tab.getIconItem()
                    + ", " + tab.getDisplayItems().size() + " items");
        }

        for (PackType type : PackType.values()) {
            modBus.post(new AddPackFindersEvent(type, source -> source.loadPacks(pack -> {
                packs.add(pack);
                System.out.println("[Host] Pack added: " + pack.getId() + " (" + type + ") '" + pack.getTitle().getString()
                        + "' from " + pack.resources().root().toAbsolutePath().normalize());
            })));
        }
        modBus.post(new RegisterColorHandlersEvent.Block(blockColors));
        modBus.post(new RegisterColorHandlersEvent.Item());
        blockColors.keySet().forEach(block -> System.out.println("[Host] Colour handler for " + ForgeRegistries.BLOCKS.getKey(block)));

        forgeBus.post(new RegisterCommandsEvent(dispatcher));

        level = new ExampleWorld(SEED).createLevel();
        int spawnChunkX = ExampleWorld.SPAWN.m_123341_() >> 4;
        int spawnChunkZ = ExampleWorld.SPAWN.m_123343_() >> 4;
        for (int cx = spawnChunkX - 2; cx <= spawnChunkX + 2; cx++) {
            for (int cz = spawnChunkZ - 2; cz <= spawnChunkZ + 2; cz++) {
                level.m_8055_(new BlockPos(cx * 16, 0, cz * 16));
            }
        }
        System.out.println("[Host] World ready: spawn " + ExampleWorld.SPAWN + ", 25 chunks prepared.");
    }

    private static List<String> verdancyIds(java.util.Collection<ResourceLocation> ids) {
        return ids.stream().filter(id -> id.m_135827_().equals("verdancy")).map(ResourceLocation::toString).toList();
    }

    /**
     * Every class in the folder the mod was compiled into, found on disk as Forge's scanner
     * does, loaded without initialising it.
     */
    private static List<Class<?>> findModClasses() throws IOException, URISyntaxException, ClassNotFoundException {
        Path root = Path.of(ExampleHost.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(java.io.File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ExampleHost.class.getClassLoader()));
            }
        }
        return classes;
    }

    /**
     * Runs one line as a command of a source at the world spawn, answering the messages it sent,
     * or the error for a bad command.
     */
    public List<String> run(String line, int permissionLevel) {
        List<String> messages = new ArrayList<>();
        Vec3 spawn = new Vec3(ExampleWorld.SPAWN.m_123341_() + 0.5D, ExampleWorld.SPAWN.m_123342_(), ExampleWorld.SPAWN.m_123343_() + 0.5D);
        CommandSourceStack source = new CommandSourceStack(level, spawn, permissionLevel, message -> messages.add(message.getString()));
        try {
            dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            messages.add("Error: " + e.getMessage());
        }
        return messages;
    }

    /**
     * A player's right click on a block face, as the server handles it: the Forge event first,
     * which may cancel it; then the block's own use; then, unless the block took the click, the
     * held item's use on that face.
     */
    public InteractionResult rightClickBlock(Player player, InteractionHand hand, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, hit.m_82425_());
        if (forgeBus.post(event)) {
            return event.getCancellationResult();
        }
        Level world = player.level();
        BlockState state = world.m_8055_(hit.m_82425_());
        InteractionResult result = state.m_60734_().m_6227_(state, world, hit.m_82425_(), player, hand, hit);
        // Vanilla also ends here on CONSUME_PARTIAL and ignores the Forge event's use-block and
        // use-item results; this host does neither.
        if (result == InteractionResult.SUCCESS || result == InteractionResult.CONSUME) {
            return result;
        }
        ItemStack stack = player.m_21120_(hand);
        // For a creative player, vanilla puts the stack's count back after the use on a block;
        // this host does not.
        return stack.isEmpty() ? InteractionResult.PASS : stack.m_41720_().m_6225_(new UseOnContext(world, player, hand, hit));
    }

    /**
     * Host lines that act in the world as a player or the server would, on the block at x y z:
     * <pre>
     * setblock x y z id [property=value ...]    sets the state, with neighbour updates
     * click x y z item count [creative]         a player above it right-clicks its top face
     * use x y z dx dy dz item count [creative]  a player standing at x y z, looking along d, uses the item
     * tick x y z times                          random ticks
     * walk x y z player|fox|bee dx dz           an entity in the block moves by dx dz
     * tint x y z index                          the block's colour handler
     * pick x y z                                the stack a player picks from a crop
     * </pre>
     * Answers what changed, or null for any other line.
     */
    public List<String> play(String line) {
        String[] words = line.trim().split("\\s+");
        if (!List.of("setblock", "click", "use", "tick", "walk", "tint", "pick").contains(words[0])) {
            return null;
        }
        List<String> out = new ArrayList<>();
        try {
            BlockPos pos = new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
            int events = level.events().size();
            int drops = level.drops().size();
            BlockState state = level.m_8055_(pos);
            switch (words[0]) {
                case "setblock" -> level.m_46597_(pos, parseState(words));
                case "click" -> {
                    ServerPlayer player = player(pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D, words, 4);
                    out.add("result " + rightClickBlock(player, InteractionHand.MAIN_HAND, new BlockHitResult(false, Direction.UP, pos))
                            + ", hand " + player.m_21120_(InteractionHand.MAIN_HAND));
                }
                case "use" -> {
                    ServerPlayer player = player(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, words, 7);
                    player.lookAlong(new Vec3(Double.parseDouble(words[4]), Double.parseDouble(words[5]), Double.parseDouble(words[6])));
                    ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
                    out.add("result " + stack.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).result() + ", hand " + stack);
                }
                case "tick" -> {
                    for (int i = Integer.parseInt(words[4]); i > 0; i--) {
                        BlockState ticked = level.m_8055_(pos);
                        if (ticked.m_60734_().m_6724_(ticked)) {
                            ticked.m_60734_().m_213898_(ticked, level, pos, level.f_46441_);
                        }
                    }
                }
                case "walk" -> {
                    EntityType<?> type = switch (words[4]) {
                        case "fox" -> EntityType.f_20452_;
                        case "bee" -> EntityType.BEE;
                        default -> EntityType.PLAYER;
                    };
                    LivingEntity entity = type == EntityType.PLAYER ? player(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, words, 99)
                            : new LivingEntity(type, level, pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
                    entity.moveTo(entity.m_20185_() + Double.parseDouble(words[5]), pos.m_123342_(), entity.m_20189_() + Double.parseDouble(words[6]));
                    state.m_60734_().m_7892_(state, level, pos, entity);
                    Vec3 slowed = entity.stuckSpeedMultiplier();
                    out.add(type + ": health " + entity.getHealth() + ", effects " + entity.getActiveEffects()
                            + (slowed == null ? ", not slowed" : ", slowed to " + slowed.f_82479_ + "/" + slowed.f_82480_ + "/" + slowed.f_82481_));
                }
                case "pick" -> out.add("picks " + (state.m_60734_() instanceof CropBlock crop ? crop.getCloneItemStack(level, pos, state) : "nothing"));
                default -> {
                    BlockColor color = blockColors.get(state.m_60734_());
                    int tint = color == null ? -1 : color.getColor(state, level, pos, Integer.parseInt(words[4]));
                    out.add("tint " + (tint < 0 ? tint : String.format("0x%06X", tint)) + " for " + state);
                }
            }
            level.events().subList(events, level.events().size()).forEach(event -> out.add("event " + event));
            level.drops().subList(drops, level.drops().size()).forEach(drop -> out.add("dropped " + drop.stack() + " at " + drop.pos()));
            if (!words[0].equals("use")) {
                out.add("block " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + ": " + level.m_8055_(pos));
            }
        } catch (RuntimeException e) {
            out.add("Error: " + e.getMessage() + " (" + e.getClass().getSimpleName() + ")");
        }
        return out;
    }

    /** A server player at x y z holding the item named at words[at], count words[at + 1], creative when "creative" follows. */
    private ServerPlayer player(double x, double y, double z, String[] words, int at) {
        ServerPlayer player = new ServerPlayer(level, x, y, z);
        if (at < words.length) {
            Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(words[at]));
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, Integer.parseInt(words[at + 1])));
            player.m_150110_().f_35937_ = words.length > at + 2 && words[at + 2].equals("creative");
        }
        return player;
    }

    /** The default state of the block named at words[4], with each property=value after it set. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState parseState(String[] words) {
        ResourceLocation id = ResourceLocation.parse(words[4]);
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        if (!id.equals(ForgeRegistries.BLOCKS.getKey(block))) {
            throw new IllegalArgumentException("Unknown block " + id);
        }
        BlockState state = block.m_49966_();
        for (int i = 5; i < words.length; i++) {
            BlockState before = state;
            for (Property property : state.getProperties()) {
                for (Object value : property.getPossibleValues()) {
                    if (words[i].equals(property.getName() + "=" + property.getName((Comparable) value))) {
                        state = state.m_61124_(property, (Comparable) value);
                    }
                }
            }
            if (state == before) {
                throw new IllegalArgumentException("No " + words[i] + " on " + state);
            }
        }
        return state;
    }

    public static void main(String[] args) throws Exception {
        ExampleHost host = boot();
        System.out.println("[Host] Type commands, one per line (e.g. verdancytest dump_definitions), or setblock, click, use, tick, walk,"
                + " tint or pick lines (see ExampleHost.play); end the input to stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            List<String> played = host.play(line);
            (played != null ? played : host.run(line.trim(), 4)).forEach(System.out::println);
        }
    }
}
