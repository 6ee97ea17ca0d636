/*
 * Routes diagnostic records to up to two sinks: a session bound to the calling thread, and one
 * global worldgen watch that keeps records whose position falls inside its radius. The caller
 * sets, reads and clears the thread session around a unit of work. Synchronized methods arm,
 * summarize and clear the watch. The note, candidate, fail and success helpers fix the stage,
 * reason and counting flags, then all go through record.
 */
package com.telrorio.verdancy.debug;

import net.minecraft.core.BlockPos;

public final class VerdancyDiagnostics {
    /**
     * One slot per thread, so parallel threads each record into their own session, or into none.
     */
    private static final ThreadLocal<VerdancyDiagnosticSession> CURRENT = new ThreadLocal<>();
    /**
     * Read without locking on each record; written only under the class lock.
     */
    private static volatile WorldgenWatch WATCH;

    private VerdancyDiagnostics() {
    }

    /**
     * Replaces any session already set on this thread.
     */
    public static void setCurrent(VerdancyDiagnosticSession session) {
        CURRENT.set(session);
    }

    public static VerdancyDiagnosticSession current() {
        return CURRENT.get();
    }

    public static void clear() {
        // Removes this thread's entry. Without this call, a later task on the same thread would
        // keep recording into the old session.
        CURRENT.remove();
    }

    /**
     * Replaces any earlier watch along with its collected data. Matching uses the radius clamped
     * to 0, while the session prints the radius as passed. The watch session's seed is 0.
     */
    public static synchronized void armWorldgenWatch(BlockPos center, int radius, boolean verbose) {
        WATCH = new WorldgenWatch(center.m_7949_(), Math.max(0, radius),
                new VerdancyDiagnosticSession("worldgen_watch", center.m_7949_(), radius, verbose, 0L));
    }

    public static synchronized String worldgenWatchSummary() {
        return WATCH == null ? "No active worldgen watch." : WATCH.session.buildSummary();
    }

    public static synchronized void clearWorldgenWatch() {
        WATCH = null;
    }

    public static synchronized boolean hasWorldgenWatch() {
        return WATCH != null;
    }

    /**
     * Feeds the thread session first, then the watch; null positions never reach the watch. The
     * unlocked check skips the lock for positions outside the watch. Inside the lock, the watch is
     * checked again to still be the current one, so a record racing with clear or re-arm is
     * dropped rather than written into a discarded session. The session's unsynchronized
     * collections are only touched under this lock.
     */
    public static void record(String definitionId, String family, VerdancyDiagnosticStage stage, VerdancyDiagnosticReason reason,
                              BlockPos pos, String detail, boolean success, boolean countedAttempt, boolean countedCandidate) {
        VerdancyDiagnosticSession session = CURRENT.get();
        if (session != null) {
            session.record(definitionId, family, stage, reason, pos, detail, success, countedAttempt, countedCandidate);
        }

        WorldgenWatch watch = WATCH;
        if (watch != null && pos != null && watch.contains(pos)) {
            synchronized (VerdancyDiagnostics.class) {
                if (WATCH != null && WATCH == watch && watch.contains(pos)) {
                    watch.session.record(definitionId, family, stage, reason, pos, detail, success, countedAttempt, countedCandidate);
                }
            }
        }
    }

    public static void note(String definitionId, String family, VerdancyDiagnosticStage stage, VerdancyDiagnosticReason reason,
                            BlockPos pos, String detail) {
        // Recorded without counting an attempt or candidate, so it only adds to considered, a
        // reason tally and maybe an event.
        record(definitionId, family, stage, reason, pos, detail, false, false, false);
    }

    /**
     * Counts a candidate but not an attempt. With CONSIDERED and no success, its event is kept
     * only by verbose sessions.
     */
    public static void candidate(String definitionId, String family, BlockPos pos, String detail) {
        record(definitionId, family, VerdancyDiagnosticStage.TERRAIN_SEARCH, VerdancyDiagnosticReason.CONSIDERED, pos, detail, false, false, true);
    }

    public static void fail(String definitionId, String family, VerdancyDiagnosticStage stage, VerdancyDiagnosticReason reason,
                            BlockPos pos, String detail) {
        // Counts one attempt without a success.
        record(definitionId, family, stage, reason, pos, detail, false, true, false);
    }

    public static void success(String definitionId, String family, BlockPos pos, String detail) {
        // Counts both an attempt and a success.
        record(definitionId, family, VerdancyDiagnosticStage.PLACEMENT, VerdancyDiagnosticReason.SUCCESS, pos, detail, true, true, false);
    }

    private record WorldgenWatch(BlockPos center, int radius, VerdancyDiagnosticSession session) {
        /**
         * Compares squared distance over only the m_123341_ and m_123343_ components, ignoring
         * m_123342_. With radius 4, offsets 2 and 3 give 13 ≤ 16 and match; offsets 3 and 4 give
         * 25 and do not.
         */
        private boolean contains(BlockPos pos) {
            int dx = pos.m_123341_() - center.m_123341_();
            int dz = pos.m_123343_() - center.m_123343_();
            return dx * dx + dz * dz <= radius * radius;
        }
    }
}
