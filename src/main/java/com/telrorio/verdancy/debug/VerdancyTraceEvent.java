/*
 * One call kept by a session's record, listed in verbose summaries; pos and detail may be null.
 */
package com.telrorio.verdancy.debug;

import net.minecraft.core.BlockPos;

public record VerdancyTraceEvent(String definitionId, String family, VerdancyDiagnosticStage stage,
                                 VerdancyDiagnosticReason reason, BlockPos pos, String detail, boolean success) {
}
