/*
 * Turns the repository stream for one appliance into its connectivity taken from observeTimer. It
 * reports OFFLINE whenever no repository resolves, and each new repository cancels the previous
 * timer flow.
 */
package com.syrerex.appliance

import com.syrerex.ApplianceRepositories
import com.syrerex.model.ApplianceConnectivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class GetApplianceOverallConnectivityUseCase {
    fun observeOverallConnectivity(
        applianceId: String
    ): Flow<ApplianceConnectivity?> = ApplianceRepositories.observe(applianceId).flatMapLatest {
        it?.observeTimer() ?: flowOf(ApplianceConnectivity.OFFLINE)
    }
}
