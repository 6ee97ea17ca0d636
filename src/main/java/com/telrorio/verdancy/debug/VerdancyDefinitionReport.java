/*
 * Tallies one definition's outcomes within a diagnostic session: each record call counts one
 * consideration and one occurrence of its reason, and optionally raises the candidate, attempt and
 * success counters.
 */
package com.telrorio.verdancy.debug;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

public final class VerdancyDefinitionReport {
    private final String definitionId;
    private final String family;
    private int considered;
    private int candidatePositions;
    private int attempts;
    private int successes;
    private BlockPos lastSuccessPos;
    private final Map<VerdancyDiagnosticReason, Integer> reasons = new EnumMap<>(VerdancyDiagnosticReason.class);

    public VerdancyDefinitionReport(String definitionId, String family) {
        this.definitionId = definitionId;
        this.family = family;
    }

    /**
     * Every call adds one to both considered and its reason, so the reason counts always sum to
     * considered; the three flags are independent, so a success need not be counted as an attempt.
     */
    public void record(VerdancyDiagnosticReason reason, boolean success, boolean countedAttempt, boolean countedCandidate, BlockPos pos) {
        this.considered++;
        this.reasons.merge(reason, 1, Integer::sum);
        if (countedCandidate) {
            this.candidatePositions++;
        }
        if (countedAttempt) {
            this.attempts++;
        }
        if (success) {
            this.successes++;
            // Later successes overwrite this, and it stays null until the first success.
            this.lastSuccessPos = pos;
        }
    }

    public String definitionId() {
        return definitionId;
    }

    public String family() {
        return family;
    }

    public int considered() {
        return considered;
    }

    public int candidatePositions() {
        return candidatePositions;
    }

    public int attempts() {
        return attempts;
    }

    public int successes() {
        return successes;
    }

    public BlockPos lastSuccessPos() {
        return lastSuccessPos;
    }

    /**
     * Returns the internal map itself, so any change a caller makes alters the tallies.
     */
    public Map<VerdancyDiagnosticReason, Integer> reasons() {
        return reasons;
    }
}
