package com.syrerex.bugreport

import app.device.info.AppContextHolder

class StartInstabugReportUseCase(
    private val config: InstabugConfig
) : StartBugReportUseCase {

    suspend fun start() {
        when (config) {
            // A disabled config starts nothing.
            InstabugConfig.Disabled -> Unit
            is InstabugConfig.Enabled -> {
                AppContextHolder.start()
            }
        }
    }
}
