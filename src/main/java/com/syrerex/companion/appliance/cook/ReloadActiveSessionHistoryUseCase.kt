package com.syrerex.companion.appliance.cook

import com.syrerex.ApplianceRepositories
import kotlinx.coroutines.flow.first

/**
 * Reloads the active session through the appliance's controller.
 *
 * Returns false when there is no repository or controller for the appliance.
 */
class ReloadActiveSessionHistoryUseCase {
    suspend fun reloadActiveSession(applianceId: String): Boolean {
        val repository = ApplianceRepositories.instance.observe(applianceId).first()
        // The return inside apply exits the whole function, so true means the refresh was requested.
        repository?.controller?.apply {
            requestSessionStatusRefresh()
            return true
        }
        return false
    }
}
