/*
 * Passes every upstream pairing state through to the collector unchanged, and sends an analytics
 * event first for Paired and Failed states. A Paired event carries the appliance id and the first
 * value of that appliance's model flow. A Failed event is built from the scanned appliance and the
 * failure reason. Each collect call collects the upstream flow again.
 */
package com.syrerex.companion.pairing.ble

import com.syrerex.analytics.AppliancePairingFailed
import com.syrerex.analytics.AppliancePairingSuccess
import com.syrerex.common.pairing.ScannedSiLabsAppliance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class PairingStateMapFlow(
    private val upstream: Flow<PairingState>,
    private val useCase: PairToApplianceUseCase,
    private val appliance: ScannedSiLabsAppliance
) : Flow<PairingState> {

    override suspend fun collect(collector: FlowCollector<PairingState>) {
        upstream.collect { pairingState ->
            if (pairingState is PairingState.Paired) {
                val applianceData = pairingState.applianceData

                val applianceId = applianceData.id

                // Analytics is sent before the state is emitted, so first() waiting on the
                // appliance-model flow delays collectors; an empty flow makes first() throw.
                useCase.sendAnalyticsUseCase.send(
                    AppliancePairingSuccess(
                        applianceId,
                        useCase.analyticsApplianceRepository.observeApplianceModel(applianceId).first()
                    )
                )
            } else if (pairingState is PairingState.Failed) {
                // A Failed state has no appliance data, so the id is the literal "unknown". The
                // model is the scanned info name, or the device model derived from the scanned
                // model when info is null.
                useCase.sendAnalyticsUseCase.send(
                    AppliancePairingFailed(
                        applianceId = "unknown",
                        applianceModel = appliance.info?.name ?: appliance.model.toModel().deviceModel,
                        applianceName = appliance.name,
                        errorDescription = pairingState.reason.name
                    )
                )
            } else if (pairingState is PairingState.Started) {
                // no-op - what analytics should we send here
            }
            // The state is emitted only after any analytics call returns; if sending throws, the
            // exception propagates and the state is never emitted.
            collector.emit(pairingState)
        }
    }
}
