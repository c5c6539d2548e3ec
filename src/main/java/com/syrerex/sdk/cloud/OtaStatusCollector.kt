/*
 * Passes each OTA status to every registered appliance callback in turn, and emit returns only
 * after all of them have been called.
 */
package com.syrerex.sdk.cloud

import com.syrerex.OtaStatus
import kotlinx.coroutines.flow.FlowCollector

internal class OtaStatusCollector(private val appliance: SmartAppliance) : FlowCollector<OtaStatus> {
    override suspend fun emit(status: OtaStatus) {
        handleOtaStatus(status)
    }

    private suspend fun handleOtaStatus(status: OtaStatus) {
        appliance.callbacks.forEach { callback ->
            callback.onOtaStatus(status)
        }
    }
}
