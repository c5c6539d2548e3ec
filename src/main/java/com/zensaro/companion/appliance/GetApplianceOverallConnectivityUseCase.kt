/*
 * Turns an appliance id into a connectivity flow that follows whichever repository currently
 * exists for it, emitting OFFLINE while there is none; awaitConnected builds on that flow to
 * suspend until CONNECTED.
 */
package com.zensaro.companion.appliance

import com.syrerex.ApplianceRepositories
import com.syrerex.model.ApplianceConnectivity
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * Follows the appliance's overall connectivity state, offline when no repository is available.
 */
class GetApplianceOverallConnectivityUseCase {

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeOverallConnectivity(applianceId: String): Flow<ApplianceConnectivity> {
        // flatMapLatest cancels the previous repository's stream when a new one arrives, so a
        // replaced repository stops emitting.
        return ApplianceRepositories.observe(applianceId).flatMapLatest { repo ->
            repo?.observeTimer() ?: flowOf(ApplianceConnectivity.OFFLINE)
        }
    }
}

/**
 * Waits until the appliance reports [ApplianceConnectivity.CONNECTED].
 */
suspend fun GetApplianceOverallConnectivityUseCase.awaitConnected(applianceId: String) {
    // first returns on the first CONNECTED and stops collecting; if the flow ends without one, it
    // throws NoSuchElementException.
    observeOverallConnectivity(applianceId).first { it == ApplianceConnectivity.CONNECTED }
}
