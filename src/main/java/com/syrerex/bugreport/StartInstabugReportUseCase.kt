/*
 * Starts an Instabug report on demand, but only when the configuration is enabled.
 */
package com.syrerex.bugreport

import com.instabug.bug.BugReporting

class StartInstabugReportUseCase(
    private val config: InstabugConfig
) : StartBugReportUseCase {

    suspend fun start() {
        when (config) {
            // With a disabled configuration, start does nothing.
            InstabugConfig.Disabled -> Unit
            is InstabugConfig.Enabled -> {
                BugReporting.startReport()
            }
        }
    }
}
