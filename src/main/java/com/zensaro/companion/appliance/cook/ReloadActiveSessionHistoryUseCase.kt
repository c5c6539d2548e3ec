/*
 * Looks up the appliance's current repository and asks its controller to check for updates,
 * returning false when no controller exists.
 */
package com.zensaro.companion.appliance.cook

import com.zensaro.ApplianceRepositories

import kotlinx.coroutines.flow.first

class ReloadActiveSessionHistoryUseCase {

    suspend operator fun invoke(applianceId: String): Boolean {
        val applianceRepository = ApplianceRepositories.observe(applianceId).first()
        return applianceRepository?.controller?.let {
            it.checkForUpdates()
            true
        } ?: false
    }
}
