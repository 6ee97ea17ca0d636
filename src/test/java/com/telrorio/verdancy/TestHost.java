/*
 * Prepares a scratch working directory and boots the example host at most once per JVM, so every
 * test class shares one booted game. The first host() call wipes config, copies the run configs
 * and then the test configs over them, and plants a stale blockstate file in both generated roots
 * before booting. run() sends commands through the booted dispatcher and collects replies as
 * strings. terrainOnly() builds a fresh level whose chunk generator lays terrain but never
 * decorates it. The file helpers resolve paths against the process working directory.
 */
package com.telrorio.verdancy;

import examplehost.ExampleHost;
import examplehost.ExampleWorld;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Boots the mod once per test JVM through the example host, in target/test-run: the example
 * configs of run/ plus the test's own (an extra, a broken, a duplicate, an invalid and a misplaced
 * plant, and special crops with odd kinds), and stale files in both generated roots.
 */
public final class TestHost {
    /**
     * Null until the first host() call and never reset afterwards, so the directory setup below
     * runs at most once per JVM.
     */
    private static ExampleHost host;

    private TestHost() {
    }

    public static synchronized ExampleHost host() throws Exception {
        if (host == null) {
            Path cwd = Path.of("").toAbsolutePath();
            // The working directory is expected to be target/test-run, so going up two levels
            // reaches the project root.
            Path project = cwd.getParent().getParent();
            deleteTree(cwd.resolve("config"));
            copyTree(project.resolve("run/config"), cwd.resolve("config"));
            // The test configs are copied second, so any file with the same relative path as one
            // under run/config replaces it.
            copyTree(project.resolve("src/test/resources/configs"), cwd.resolve("config"));
            // An empty stale.json is written into both generated roots before boot, so tests can
            // see what the mod does with files it did not generate.
            for (Path root : List.of(cwd.resolve("verdancy_generated"), cwd.resolve("run/verdancy_generated"))) {
                Files.createDirectories(root.resolve("assets/verdancy/blockstates"));
                Files.writeString(root.resolve("assets/verdancy/blockstates/stale.json"), "{}");
            }
            host = ExampleHost.boot();
        }
        return host;
    }

    /**
     * Runs a command through the dispatcher the mod registered its tree on, from a source at pos.
     */
    public static List<String> run(String command, BlockPos pos, int permission) throws Exception {
        // Replies arrive through the source's message callback in the order they are sent. A
        // syntax failure is appended as one "Error: " line instead of being thrown, while any
        // other exception propagates to the test.
        List<String> lines = new ArrayList<>();
        ExampleHost booted = host();
        CommandSourceStack source = new CommandSourceStack(booted.level,
                new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D), permission,
                message -> lines.add(message.getString()));
        try {
            booted.dispatcher.execute(command, source);
        } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
            lines.add("Error: " + e.getMessage());
        }
        return lines;
    }

    /** The example world's terrain, with no features run on it. */
    public static ServerLevel terrainOnly() {
        // Each call returns an independent level, so blocks set by one test never leak into
        // another. Biomes depend only on the third coordinate, and decorate is left empty so that
        // features run only when a test calls them itself.
        ExampleWorld world = new ExampleWorld(ExampleHost.SEED);
        return new ServerLevel(Level.f_46428_, ExampleHost.SEED, ExampleWorld.MIN_Y, ExampleWorld.HEIGHT,
                pos -> ExampleWorld.biomeAt(pos.m_123343_()), new ServerLevel.ChunkGenerator() {
                    @Override
                    public void layTerrain(ServerLevel level, int chunkX, int chunkZ) {
                        world.layTerrain(level, chunkX, chunkZ);
                    }

                    @Override
                    public void decorate(ServerLevel level, int chunkX, int chunkZ) {
                    }
                });
    }

    /**
     * The path is resolved against the working directory, that is, the scratch directory the host
     * was prepared in.
     */
    public static String read(String relativePath) throws IOException {
        return Files.readString(Path.of(relativePath), StandardCharsets.UTF_8);
    }

    /**
     * Reverse lexical order puts every child before its parent, so each directory is already empty
     * when it is deleted. A missing root does nothing.
     */
    public static void deleteTree(Path root) throws IOException {
        if (Files.exists(root)) {
            try (Stream<Path> walk = Files.walk(root)) {
                for (Path path : walk.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(path);
                }
            }
        }
    }

    /**
     * The walk yields the source root first; it relativizes to an empty path, so the target root
     * itself is created before anything inside it. Existing files are overwritten.
     */
    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> walk = Files.walk(from)) {
            for (Path path : walk.toList()) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
