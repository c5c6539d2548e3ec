/*
 * Starts a bug report through the reporting library only when the config is Enabled. With
 * Disabled, start returns without doing anything.
 */
package com.zensaro.bugreport

import bugreporting.BugReporting

/**
 * Instabug implementation of [StartBugReportUseCase].
 */
class StartInstabugReportUseCase(
    private val config: InstabugConfig
) : StartBugReportUseCase {

    override suspend fun start() {
        when (config) {
            is InstabugConfig.Disabled -> {
            }
            is InstabugConfig.Enabled -> {
                BugReporting.startReport()
            }
        }
    }
}
