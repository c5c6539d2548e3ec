package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.models.OvenCookProgram
import com.zensaro.sdk.cloud.util.Logr
import kotlinx.coroutines.withContext

/**
 * Update the oven with the list of currently installed cook programs
 *
 */
private suspend fun OvenController.invokeWithPrograms(programs: Set<OvenCookProgram>) {
    // Log status
    Logr.logDebug(
        tag = "OvenController", "Bundle sync before: ${programs.size} installed programs")

    // Update internal cook programs
    withContext(dispatcherProvider.io()) {
        // Clearing first makes this a replacement, so programs missing from the set are dropped.
        // Entries are keyed by contentId, and on a duplicate the last one wins.
        cookPrograms.clear()
        programs.forEach { program -> cookPrograms[program.contentId] = program }
    }
}
