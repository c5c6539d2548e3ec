/*
 * Passes the intensity byte of each cook-status update on to a downstream UByte collector.
 */
package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController
import kotlinx.coroutines.flow.FlowCollector

class SimpleIntensityCollector<T>(
    private val collector: FlowCollector<UByte>,
) : FlowCollector<ApplianceController.ApplianceCookStatus?> {
    override suspend fun emit(value: ApplianceController.ApplianceCookStatus?) {
        // A null status, cookStatus or intensity emits nothing.
        value?.cookStatus?.intensity?.let { collector.emit(it) }
    }
}
