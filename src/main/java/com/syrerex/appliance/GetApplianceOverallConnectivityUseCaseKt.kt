/*
 * Suspends until the appliance's connectivity first emits CONNECTED, then stops collecting.
 * OFFLINE or null emissions keep it waiting.
 */
@file:JvmName("GetApplianceOverallConnectivityUseCaseKt")

package com.syrerex.appliance

import com.syrerex.model.ApplianceConnectivity
import kotlinx.coroutines.flow.first

suspend fun GetApplianceOverallConnectivityUseCase.awaitConnected(applianceId: String) {
    observeOverallConnectivity(applianceId).first { it == ApplianceConnectivity.CONNECTED }
}
