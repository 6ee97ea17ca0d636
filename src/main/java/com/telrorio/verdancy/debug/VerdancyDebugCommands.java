/*
 * Registers a Brigadier command tree rooted at the literal "verdancytest" and routes each
 * subcommand to a static VerdancyDebugService method that returns a text report. Forge calls
 * onRegisterCommands with the server's dispatcher, and register attaches every branch. Each
 * executes lambda gets its ServerLevel and BlockPos from the command source through level and
 * blockPos, then reads any parsed arguments and calls the service. send splits the returned text
 * into lines and writes each line back to the source. Optional arguments are nested, so each one
 * can only follow the ones before it, and any that are left out take fixed defaults.
 */
package com.telrorio.verdancy.debug;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribing on the FORGE bus lets the static onRegisterCommands receive RegisterCommandsEvent
 * without manual listener registration.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VerdancyDebugCommands {

    /**
     * Only static helpers are used, so the class is never instantiated.
     */
    private VerdancyDebugCommands() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Delegates to register so the same tree can also be attached to a dispatcher supplied
        // from elsewhere.
        register(event.getDispatcher());
    }

    /**
     * Each then call adds a sibling subcommand under the root, and the requires predicate gates
     * every one of them, since it sits on the root node. Where a branch has both a bare executes
     * and an argument child, the bare form is the default; for example, biome_report with no pos
     * reports at blockPos of the source. The scan_chunk, placement_trace and probe_pos branches
     * always pass 0L as the seed argument, so none of them accepts a seed.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The literal here is the root name that all subcommands hang beneath; renaming it changes
        // every command path.
        dispatcher.register(Commands.m_82127_("verdancytest")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("dump_definitions")
                        .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.dumpDefinitions())))
                .then(Commands.m_82127_("biome_report")
                        .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.biomeReport(level(ctx.getSource()), blockPos(ctx.getSource()))))
                        .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                                .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.biomeReport(level(ctx.getSource()), BlockPosArgument.m_118242_(ctx, "pos"))))))
                .then(reportCommand("report_nearby", false, false))
                .then(reportCommand("spawn_all_nearby", true, false))
                .then(reportCommand("spawn_all_nearby_force", true, true))
                .then(testDefinitionCommand())
                .then(testFamilyCommand())
                .then(Commands.m_82127_("scan_chunk")
                        .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.scanChunk(level(ctx.getSource()), blockPos(ctx.getSource()), false, 0L)))
                        .then(Commands.m_82129_("verbose", BoolArgumentType.bool())
                                .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.scanChunk(level(ctx.getSource()), blockPos(ctx.getSource()), BoolArgumentType.getBool(ctx, "verbose"), 0L)))))
                .then(Commands.m_82127_("placement_trace")
                        .then(Commands.m_82129_("definition_id", StringArgumentType.word())
                                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                                .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.placementTrace(level(ctx.getSource()), BlockPosArgument.m_118242_(ctx, "pos"), true, 0L, StringArgumentType.getString(ctx, "definition_id")))))))
                .then(Commands.m_82127_("probe_pos")
                        .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                                .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.probePos(level(ctx.getSource()), BlockPosArgument.m_118242_(ctx, "pos"), true, 0L)))))
                .then(Commands.m_82127_("resource_probe")
                        .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                                .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.resourceProbe(level(ctx.getSource()), BlockPosArgument.m_118242_(ctx, "pos"))))))
                .then(worldgenWatchCommand()));
    }

    /**
     * Builds one of the three report-style subcommands, which differ only in placeResults and
     * forceLoadChunks: report_nearby passes false/false, spawn_all_nearby true/false, and
     * spawn_all_nearby_force true/true. The two null arguments are passed in every form.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> reportCommand(String name, boolean placeResults, boolean forceLoadChunks) {
        // Each deeper executes overrides one more default: with no arguments the call uses radius
        // 7, verbose false and seed 0L. For example, "report_nearby 3 true" uses radius 3, verbose
        // true and seed 0L. A seed can only be given after both radius and verbose.
        return Commands.m_82127_(name)
                .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.reportNearby(level(ctx.getSource()), blockPos(ctx.getSource()), 7, false, 0L, null, null, placeResults, forceLoadChunks)))
                .then(Commands.m_82129_("radius", IntegerArgumentType.integer(0, 16))
                        .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.reportNearby(level(ctx.getSource()), blockPos(ctx.getSource()), IntegerArgumentType.getInteger(ctx, "radius"), false, 0L, null, null, placeResults, forceLoadChunks)))
                        .then(Commands.m_82129_("verbose", BoolArgumentType.bool())
                                .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.reportNearby(level(ctx.getSource()), blockPos(ctx.getSource()), IntegerArgumentType.getInteger(ctx, "radius"), BoolArgumentType.getBool(ctx, "verbose"), 0L, null, null, placeResults, forceLoadChunks)))
                                .then(Commands.m_82129_("seed", LongArgumentType.longArg())
                                        .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.reportNearby(level(ctx.getSource()), blockPos(ctx.getSource()), IntegerArgumentType.getInteger(ctx, "radius"), BoolArgumentType.getBool(ctx, "verbose"), LongArgumentType.getLong(ctx, "seed"), null, null, placeResults, forceLoadChunks))))));
    }

    /**
     * definition_id is required because the literal has no executes of its own.
     * StringArgumentType.word() accepts a single token without spaces.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> testDefinitionCommand() {
        // Defaults match reportCommand: radius 7 (allowed range 0 to 16), verbose false and seed
        // 0L. The trailing true and false arguments are the same in every form.
        return Commands.m_82127_("test_definition")
                .then(Commands.m_82129_("definition_id", StringArgumentType.word())
                        .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.testDefinition(level(ctx.getSource()), blockPos(ctx.getSource()), 7, false, 0L, StringArgumentType.getString(ctx, "definition_id"), true, false)))
                        .then(Commands.m_82129_("radius", IntegerArgumentType.integer(0, 16))
                                .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.testDefinition(level(ctx.getSource()), blockPos(ctx.getSource()), IntegerArgumentType.getInteger(ctx, "radius"), false, 0L, StringArgumentType.getString(ctx, "definition_id"), true, false)))
                                .then(Commands.m_82129_("verbose", BoolArgumentType.bool())
                                        .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.testDefinition(level(ctx.getSource()), blockPos(ctx.getSource()), IntegerArgumentType.getInteger(ctx, "radius"), BoolArgumentType.getBool(ctx, "verbose"), 0L, StringArgumentType.getString(ctx, "definition_id"), true, false)))
                                        .then(Commands.m_82129_("seed", LongArgumentType.longArg())
                                                .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.testDefinition(level(ctx.getSource()), blockPos(ctx.getSource()), IntegerArgumentType.getInteger(ctx, "radius"), BoolArgumentType.getBool(ctx, "verbose"), LongArgumentType.getLong(ctx, "seed"), StringArgumentType.getString(ctx, "definition_id"), true, false)))))));
    }

    /**
     * Mirrors testDefinitionCommand with a family word in place of definition_id, and it calls
     * VerdancyDebugService.testFamily.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> testFamilyCommand() {
        // The radius range 0 to 16 and the defaults 7, false and 0L are the same as in
        // test_definition.
        return Commands.m_82127_("test_family")
                .then(Commands.m_82129_("family", StringArgumentType.word())
                        .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.testFamily(level(ctx.getSource()), blockPos(ctx.getSource()), 7, false, 0L, StringArgumentType.getString(ctx, "family"), true, false)))
                        .then(Commands.m_82129_("radius", IntegerArgumentType.integer(0, 16))
                                .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.testFamily(level(ctx.getSource()), blockPos(ctx.getSource()), IntegerArgumentType.getInteger(ctx, "radius"), false, 0L, StringArgumentType.getString(ctx, "family"), true, false)))
                                .then(Commands.m_82129_("verbose", BoolArgumentType.bool())
                                        .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.testFamily(level(ctx.getSource()), blockPos(ctx.getSource()), IntegerArgumentType.getInteger(ctx, "radius"), BoolArgumentType.getBool(ctx, "verbose"), 0L, StringArgumentType.getString(ctx, "family"), true, false)))
                                        .then(Commands.m_82129_("seed", LongArgumentType.longArg())
                                                .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.testFamily(level(ctx.getSource()), blockPos(ctx.getSource()), IntegerArgumentType.getInteger(ctx, "radius"), BoolArgumentType.getBool(ctx, "verbose"), LongArgumentType.getLong(ctx, "seed"), StringArgumentType.getString(ctx, "family"), true, false)))))));
    }

    /**
     * Groups three literals, start, report and clear, under worldgen_watch. Only start takes
     * arguments and reads the source position; report and clear call the service with no arguments
     * at all.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> worldgenWatchCommand() {
        // start defaults to radius 16 and verbose false. Its radius must lie in 1 to 64, so unlike
        // the report commands it rejects 0 and allows larger values.
        return Commands.m_82127_("worldgen_watch")
                .then(Commands.m_82127_("start")
                        .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.startWorldgenWatch(blockPos(ctx.getSource()), 16, false)))
                        .then(Commands.m_82129_("radius", IntegerArgumentType.integer(1, 64))
                                .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.startWorldgenWatch(blockPos(ctx.getSource()), IntegerArgumentType.getInteger(ctx, "radius"), false)))
                                .then(Commands.m_82129_("verbose", BoolArgumentType.bool())
                                        .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.startWorldgenWatch(blockPos(ctx.getSource()), IntegerArgumentType.getInteger(ctx, "radius"), BoolArgumentType.getBool(ctx, "verbose")))))))
                .then(Commands.m_82127_("report")
                        .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.worldgenWatchReport())))
                .then(Commands.m_82127_("clear")
                        .executes(ctx -> send(ctx.getSource(), VerdancyDebugService.clearWorldgenWatch())));
    }

    /**
     * Every branch ends here, and the constant 1 is returned as the command result whatever the
     * report contains.
     */
    private static int send(CommandSourceStack source, String text) {
        // String.split drops trailing empty strings, so "a\nb\n" sends two lines. An empty report
        // still yields one empty element and therefore sends one empty line.
        for (String line : text.split("\n")) {
            // The false argument is passed to m_288197_ for every line. The lambda captures line,
            // so each supplier builds its own Component from that line's text.
            source.m_288197_(() -> Component.m_237113_(line), false);
        }
        return 1;
    }

    /**
     * Each call reads the level from the source, so a command runs against whatever level m_81372_
     * returns at that moment.
     */
    private static ServerLevel level(CommandSourceStack source) {
        return source.m_81372_();
    }

    /**
     * Every subcommand without an explicit pos argument takes its position from here.
     */
    private static BlockPos blockPos(CommandSourceStack source) {
        // The result of m_81371_ is turned into a BlockPos through m_274446_.
        return BlockPos.m_274446_(source.m_81371_());
    }
}
