/*
 * Turns an appliance id into a stream of its repository's settingsState, switching to the newest
 * repository on each change and emitting null while none exists.
 */
package com.syrerex.cook

import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepositories
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class GetApplianceCookStatusUseCase {
    fun observeCookStatus(applianceId: String): Flow<ApplianceController.ApplianceCookStatus?> =
        ApplianceRepositories.instance.observe(applianceId).flatMapLatest { applianceRepository ->
            applianceRepository?.settingsState ?: flowOf(null)
        }
}
