/*
 * Exposes a status flow as a connectivity flow. Each call to collect starts its own collection of
 * source and routes every item through ApplianceConnectivityCollector.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.model.ApplianceConnectivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ApplianceConnectivityFlow(private val source: Flow<ApplianceController.ApplianceStatus>): Flow<ApplianceConnectivity> {
    override suspend fun collect(collector: FlowCollector<ApplianceConnectivity>) = source.collect(
        ApplianceConnectivityCollector(collector)
    )
}
