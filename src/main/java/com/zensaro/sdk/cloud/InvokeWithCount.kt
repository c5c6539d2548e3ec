package com.zensaro.sdk.cloud

import com.zensaro.model.CookProgramInstallStatus
import com.zensaro.sdk.cloud.models.OvenCookProgram
import com.zensaro.sdk.cloud.util.Logr
import kotlinx.coroutines.withContext

/**
 * Perform rich callback with count values of 0 and greater
 *
 * @param programs The set of installed cook programs
 * @param installedCount Number of cook programs installed in this sync
 */
private suspend fun OvenController.invokeWithCount(
    programs: Set<OvenCookProgram>,
    installedCount: Int,
) {
    // Log status
    Logr.logDebug(
        "OvenController",
        "Bundle sync after: ${programs.size} installed programs"
    )

    // Maintain installed cook programs
    withContext(dispatcherProvider.io()) {
        // Replace rather than merge, so stale programs missing from this set are removed.
        cookPrograms.clear()
        programs.forEach { program -> cookPrograms[program.contentId] = program }

        // Notify callbacks that the install completed
        val completed = CookProgramInstallStatus.CompletedCookProgramsInstall(
            this@invokeWithCount
        )
        // Completion is always reported, even when this sync installed nothing.
        for (cb in callbacks) {
            cb.onCookProgramInstallStatus(completed)
        }

        // Only notify when programs were installed
        if (installedCount > 0) {
            // Sent only when installedCount is positive; a zero or negative count skips it. It
            // always comes after every completion callback.
            for (callback in callbacks) {
                callback.onConnected(this@invokeWithCount)
            }
        }
    }
}
