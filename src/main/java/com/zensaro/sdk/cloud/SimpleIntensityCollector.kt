/*
 * Passes on the simpleIntensity of each cook status's details; a null status, null details or a
 * null intensity emits nothing.
 */
package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController
import kotlinx.coroutines.flow.FlowCollector
import nt.x_2

class SimpleIntensityCollector<T>(
    private val collector: FlowCollector<x_2>,
) : FlowCollector<ApplianceController.ApplianceCookStatus?> {
    override suspend fun emit(value: ApplianceController.ApplianceCookStatus?) {
        value?.details?.simpleIntensity?.let { collector.emit(it) }
    }
}
