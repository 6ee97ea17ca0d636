/*
 * Exercises the diagnostics classes without placing any block. VerdancyDiagnostics forwards note,
 * candidate, fail and success calls to the current session and to an armed worldgen watch. A
 * session turns what it recorded into summary text, and VerdancyDefinitionReport counts the
 * individual records. feed installs a session, sends a fixed set of six events, then detaches it.
 * clear runs after each test and drops both the current session and any watch, so no test sees
 * another test's events.
 */
package com.telrorio.verdancy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrorio.verdancy.debug.VerdancyDefinitionReport;
import com.telrorio.verdancy.debug.VerdancyDiagnosticReason;
import com.telrorio.verdancy.debug.VerdancyDiagnosticSession;
import com.telrorio.verdancy.debug.VerdancyDiagnosticStage;
import com.telrorio.verdancy.debug.VerdancyDiagnostics;

import java.util.Map;

import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DiagnosticsTest {
    private static final BlockPos ORIGIN = new BlockPos(0, 64, 0);

    @AfterEach
    void clear() {
        VerdancyDiagnostics.clear();
        VerdancyDiagnostics.clearWorldgenWatch();
    }

    /**
     * The six events cover three ids. zeta gets a note, a candidate, a failure and a success.
     * alpha gets one success. beta gets one failure with no position and no message.
     */
    private static void feed(VerdancyDiagnosticSession session) {
        VerdancyDiagnostics.setCurrent(session);
        VerdancyDiagnostics.note("zeta", "ground", VerdancyDiagnosticStage.DISCOVERY, VerdancyDiagnosticReason.CONSIDERED, ORIGIN, "probe");
        VerdancyDiagnostics.candidate("zeta", "other_family", new BlockPos(1, 64, 0), "candidate");
        VerdancyDiagnostics.fail("zeta", "ground", VerdancyDiagnosticStage.SURVIVAL, VerdancyDiagnosticReason.CAN_SURVIVE_FAILED, ORIGIN, "failed");
        VerdancyDiagnostics.success("zeta", "ground", new BlockPos(2, 65, 3), "placed");
        VerdancyDiagnostics.success("alpha", "ground", new BlockPos(4, 66, 5), "placed");
        VerdancyDiagnostics.fail("beta", "crop", VerdancyDiagnosticStage.ROUTING, VerdancyDiagnosticReason.UNKNOWN_FAILURE, null, null);
        // The session is detached right away, and the tests read its summary afterwards. This
        // shows that recorded counts survive clearing.
        VerdancyDiagnostics.clear();
    }

    @Test
    void sessionCountsPerDefinitionAndListsEventsOnlyWhenVerbose() {
        VerdancyDiagnosticSession quiet = new VerdancyDiagnosticSession("quiet", ORIGIN, 3, false, 9L);
        feed(quiet);
        String summary = quiet.buildSummary();
        String[] lines = summary.split("\n");
        // Header totals: definitions=3 counts zeta, alpha and beta. candidates=1 counts the one
        // candidate. attempts=4 counts two failures and two successes. successes=2 counts the two
        // success calls. The note adds to none of these totals.
        assertEquals("Session 'quiet' @ 0,64,0 r=3 seed=9 | definitions=3 candidates=1 attempts=4 successes=2", lines[0]);
        // Sorted by family, then id; the first record fixes a definition's family.
        assertEquals("- crop: beta | candidatePos=0 attempts=1 successes=0 | reasons=UNKNOWN_FAILURE:1", lines[1]);
        assertEquals("- ground: alpha | candidatePos=0 attempts=1 successes=1 | reasons=SUCCESS:1 | lastSuccess=4,66,5", lines[2]);
        // zeta's CONSIDERED:2 comes from the note plus the candidate, so a candidate is recorded
        // as CONSIDERED. The candidate was sent as other_family, yet zeta is still listed under
        // ground.
        assertEquals("- ground: zeta | candidatePos=1 attempts=2 successes=1 | reasons=CONSIDERED:2,CAN_SURVIVE_FAILED:1,SUCCESS:1 | lastSuccess=2,65,3", lines[3]);
        assertEquals(4, lines.length);

        VerdancyDiagnosticSession verbose = new VerdancyDiagnosticSession("loud", ORIGIN, 3, true, 0L);
        feed(verbose);
        String loud = verbose.buildSummary();
        assertTrue(loud.contains("\nVerbose events:"));
        assertTrue(loud.contains("  * ground/zeta @ 0,64,0 | DISCOVERY | CONSIDERED | probe"));
        assertTrue(loud.contains("  * crop/beta @ <none> | ROUTING | UNKNOWN_FAILURE | "));

        // Without a current session nothing is recorded anywhere.
        VerdancyDiagnosticSession untouched = new VerdancyDiagnosticSession("none", ORIGIN, 0, false, 0L);
        VerdancyDiagnostics.success("zeta", "ground", ORIGIN, "placed");
        assertTrue(untouched.buildSummary().endsWith("definitions=0 candidates=0 attempts=0 successes=0"));
    }

    @Test
    void worldgenWatchCountsOnlyEventsInsideItsCircle() {
        assertFalse(VerdancyDiagnostics.hasWorldgenWatch());
        // With radius 5 around 10,64,10, only horizontal distance matters. 13,90,14 is 3 and 4
        // off, distance 5, so it counts despite y 90. 14,64,14 is 4 and 4 off, about 5.66, so it
        // does not. The failure with no position is not counted either.
        VerdancyDiagnostics.armWorldgenWatch(new BlockPos(10, 64, 10), 5, false);
        VerdancyDiagnostics.success("inside", "ground", new BlockPos(13, 90, 14), "placed");
        VerdancyDiagnostics.success("outside", "ground", new BlockPos(14, 64, 14), "placed");
        VerdancyDiagnostics.fail("nowhere", "ground", VerdancyDiagnosticStage.ROUTING, VerdancyDiagnosticReason.UNKNOWN_FAILURE, null, "no pos");
        String summary = VerdancyDiagnostics.worldgenWatchSummary();
        assertTrue(summary.startsWith("Session 'worldgen_watch' @ 10,64,10 r=5 seed=0 | definitions=1 candidates=0 attempts=1 successes=1"), summary);
        assertTrue(summary.contains("- ground: inside"));

        // A negative radius is echoed as r=-4. The centre column, 10,0,10, is still counted, while
        // 11,64,10, one block away, is not.
        VerdancyDiagnostics.armWorldgenWatch(new BlockPos(10, 64, 10), -4, false);
        VerdancyDiagnostics.success("centre", "ground", new BlockPos(10, 0, 10), "placed");
        VerdancyDiagnostics.success("beside", "ground", new BlockPos(11, 64, 10), "placed");
        summary = VerdancyDiagnostics.worldgenWatchSummary();
        assertTrue(summary.startsWith("Session 'worldgen_watch' @ 10,64,10 r=-4 seed=0 | definitions=1"), summary);
        assertTrue(summary.contains("centre") && !summary.contains("beside"));

        VerdancyDiagnostics.clearWorldgenWatch();
        // Once cleared, the summary is a fixed message rather than an empty session header.
        assertEquals("No active worldgen watch.", VerdancyDiagnostics.worldgenWatchSummary());
    }

    @Test
    void definitionReportCountsEachFlagOnItsOwn() {
        VerdancyDefinitionReport report = new VerdancyDefinitionReport("id", "family");
        // Each of the three records sets a different single flag, and each flagged counter ends at
        // 1. considered counts all three records regardless of flags. The later null positions
        // leave lastSuccessPos at 1,2,3, and reasons are counted per reason.
        report.record(VerdancyDiagnosticReason.SUCCESS, true, false, false, new BlockPos(1, 2, 3));
        report.record(VerdancyDiagnosticReason.CONSIDERED, false, false, true, null);
        report.record(VerdancyDiagnosticReason.CONSIDERED, false, true, false, null);
        assertEquals(3, report.considered());
        assertEquals(1, report.candidatePositions());
        assertEquals(1, report.attempts());
        assertEquals(1, report.successes());
        assertEquals(new BlockPos(1, 2, 3), report.lastSuccessPos());
        assertEquals(Map.of(VerdancyDiagnosticReason.SUCCESS, 1, VerdancyDiagnosticReason.CONSIDERED, 2), report.reasons());
    }
}
