/*
 * Chooses the OTA UI flow from a flag. True subscribes to the appliance's OTA status through
 * OtaStatusFlow, and false emits a single NotVisible.
 */
package com.syrerex.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class OtaStatusFlatMapper(
    private val model: SettingsViewModel,
    private val applianceId: String,
) {

    suspend operator fun invoke(collector: FlowCollector<SettingsUi.Ota>, value: Any?) {
        // The cast is to a non-null Boolean, so a null value throws.
        val isOta = value as Boolean

        val flow = if (isOta) {
            OtaStatusFlow(
                source = model.getOtaStatusUseCase.observeOtaStatus(applianceId),
                model = model,
                applianceId = applianceId,
            )
        } else {
            flowOf(SettingsUi.Ota.NotVisible)
        }

        // flowOf completes after its one item, while the status flow is forwarded for as long as
        // it emits.
        collector.emitAll(flow)
    }
}
