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
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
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
                level.m_8055_(new net.minecraft.core.BlockPos(cx * 16, 0, cz * 16));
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

    public static void main(String[] args) throws Exception {
        ExampleHost host = boot();
        System.out.println("[Host] Type commands, one per line (e.g. verdancytest dump_definitions); end the input to stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            host.run(line.trim(), 4).forEach(System.out::println);
        }
    }
}
