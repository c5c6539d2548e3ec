/*
 * Turns a set of appliance pairings into a flow of payload lists and forwards it to the receiving
 * collector. Each pairing's repository status flow has its nulls dropped and is wrapped with that
 * pairing. The wrapped flows are then passed together to ApplianceStatusCombineFlow, whose result
 * is cast to a list-of-payloads flow.
 */
package com.syrerex.companion.analytics

import com.syrerex.AppliancePairing
import com.syrerex.analytics.GenericAppliancePayload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf

@Suppress("UNCHECKED_CAST")
internal suspend fun FlowCollector<List<GenericAppliancePayload>>.emitApplianceStatuses(
    worker: AnalyticsPayloadWorker,
    pairings: Set<AppliancePairing>,
) {
    val dataFlow: Flow<List<GenericAppliancePayload>> =
        if (pairings.isNotEmpty()) {
            pairings
                .map { pairing ->
                    ApplianceStatusMapFlow(
                        source = worker.applianceRepository.applianceStatusFlow(pairing.applianceId).filterNotNull(),
                        pairing = pairing,
                    )
                }.let { flows -> ApplianceStatusCombineFlow(flows.toTypedArray()) as Flow<List<GenericAppliancePayload>> }
        } else {
            // With no pairings, the collector gets exactly one empty list and emitAll then
            // returns, instead of receiving nothing.
            flowOf(emptyList())
        }

    emitAll(dataFlow)
}
