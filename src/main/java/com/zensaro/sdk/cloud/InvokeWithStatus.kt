/*
 * Logs a cook program install status at debug level, then passes that same status to each
 * registered callback of the oven controller.
 */
package com.zensaro.sdk.cloud

import com.zensaro.model.CookProgramInstallStatus
import com.zensaro.sdk.cloud.util.Logr
import kotlinx.coroutines.withContext

private suspend fun OvenController.invokeWithStatus(status: CookProgramInstallStatus) {
        Logr.logDebug(
            tag = "OvenController",
            "Bundle sync status: $status"
        )
    // Callbacks run on the IO dispatcher, and this function suspends until all of them have
    // returned.
    withContext(dispatcherProvider.io()) {
        // Notify callbacks of the install status
        for (cb in callbacks) {
            cb.onCookProgramInstallStatus(status)
        }
    }

}
