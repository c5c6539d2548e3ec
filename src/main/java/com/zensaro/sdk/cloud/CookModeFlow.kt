/*
 * Exposes the cook mode of an appliance's cook status as its own flow, feeding each upstream item
 * through a new CookModeFlowCollector on every collect.
 */
package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController
import com.zensaro.model.CookMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CookModeFlow(private val upstream: Flow<ApplianceController.ApplianceCookStatus?>) : Flow<CookMode?> {
    override suspend fun collect(collector: FlowCollector<CookMode?>) {
        upstream.collect(collector = CookModeFlowCollector(downstream = collector))
    }
}
