/*
 * Collects diagnostic records for one named run. Each record call updates a per-definition report
 * keyed by definition id, and may also append a trace event. buildSummary turns the reports into
 * text: a totals header, then one line per definition sorted by family and id, then, for verbose
 * sessions only, the stored events in arrival order. The map and list here take no locks, so
 * VerdancyDiagnostics wraps its shared watch session in a class lock.
 */
package com.telrorio.verdancy.debug;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;

public final class VerdancyDiagnosticSession {
    private final String name;
    private final BlockPos center;
    private final int radius;
    private final boolean verbose;
    private final long seed;
    /**
     * Keyed by definition id. The first record call for an id fixes the report's family; a later
     * call with another family reuses the existing report.
     */
    private final Map<String, VerdancyDefinitionReport> reports = new LinkedHashMap<>();
    private final List<VerdancyTraceEvent> events = new ArrayList<>();

    public VerdancyDiagnosticSession(String name, BlockPos center, int radius, boolean verbose, long seed) {
        this.name = name;
        this.center = center;
        this.radius = radius;
        this.verbose = verbose;
        this.seed = seed;
    }

    /**
     * The report is created on the first call for an id and updated on every call, whatever the
     * event filter below decides.
     */
    public void record(String definitionId, String family, VerdancyDiagnosticStage stage, VerdancyDiagnosticReason reason,
            BlockPos pos, String detail, boolean success, boolean countedAttempt, boolean countedCandidate) {
        reports.computeIfAbsent(definitionId, id -> new VerdancyDefinitionReport(id, family))
                .record(reason, success, countedAttempt, countedCandidate, pos);
        // Keeps an event if the session is verbose, the call succeeded, or the reason is not
        // CONSIDERED. A non-verbose candidate call (CONSIDERED, no success) therefore only updates
        // counts.
        if (verbose || success || reason != VerdancyDiagnosticReason.CONSIDERED) {
            events.add(new VerdancyTraceEvent(definitionId, family, stage, reason, pos, detail, success));
        }
    }

    /**
     * The header sums candidatePositions, attempts and successes over all reports, e.g. Session
     * 'worldgen_watch' @ 10,64,-3 r=16 seed=0 | definitions=2 candidates=5 attempts=3 successes=1.
     */
    public String buildSummary() {
        int definitions = reports.size();
        int candidates = reports.values().stream().mapToInt(VerdancyDefinitionReport::candidatePositions).sum();
        int attempts = reports.values().stream().mapToInt(VerdancyDefinitionReport::attempts).sum();
        int successes = reports.values().stream().mapToInt(VerdancyDefinitionReport::successes).sum();
        StringBuilder sb = new StringBuilder();
        sb.append("Session '").append(name).append("' @ ")
                .append(center.m_123341_()).append(',').append(center.m_123342_()).append(',').append(center.m_123343_())
                .append(" r=").append(radius)
                .append(" seed=").append(seed)
                .append(" | definitions=").append(definitions)
                .append(" candidates=").append(candidates)
                .append(" attempts=").append(attempts)
                .append(" successes=").append(successes);
        // Sorts a copy, so the map keeps its insertion order for later records. Ties on family
        // fall back to definition id.
        List<VerdancyDefinitionReport> ordered = new ArrayList<>(reports.values());
        ordered.sort(Comparator.comparing(VerdancyDefinitionReport::family).thenComparing(VerdancyDefinitionReport::definitionId));
        for (VerdancyDefinitionReport report : ordered) {
            sb.append("\n- ").append(report.family()).append(": ").append(report.definitionId())
                    .append(" | candidatePos=").append(report.candidatePositions())
                    .append(" attempts=").append(report.attempts())
                    .append(" successes=").append(report.successes());
            // The reasons part is left out when nothing was tallied. The first flag puts commas
            // only between entries, e.g. reasons=CONSIDERED:3,SUCCESS:1, in the order the report's
            // map yields them.
            if (!report.reasons().isEmpty()) {
                sb.append(" | reasons=");
                boolean first = true;
                for (Map.Entry<VerdancyDiagnosticReason, Integer> entry : report.reasons().entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    sb.append(entry.getKey().name()).append(':').append(entry.getValue());
                }
            }
            // lastSuccess is printed only once the report holds a non-null success position.
            if (report.lastSuccessPos() != null) {
                sb.append(" | lastSuccess=").append(report.lastSuccessPos().m_123341_()).append(',')
                        .append(report.lastSuccessPos().m_123342_()).append(',')
                        .append(report.lastSuccessPos().m_123343_());
            }
        }
        if (verbose && !events.isEmpty()) {
            sb.append("\nVerbose events:");
            for (VerdancyTraceEvent event : events) {
                sb.append("\n  * ").append(event.family()).append('/').append(event.definitionId())
                        .append(" @ ").append(event.pos() == null ? "<none>" : (event.pos().m_123341_() + "," + event.pos().m_123342_() + "," + event.pos().m_123343_()))
                        .append(" | ").append(event.stage())
                        .append(" | ").append(event.reason())
                        .append(" | ").append(event.detail() == null ? "" : event.detail());
            }
        }
        return sb.toString();
    }
}
