/*
 * Receives OTA statuses and logs each one except Applying. It passes restarting statuses to the
 * OTA completion use case, then wraps every status as a visible OTA UI state for the downstream
 * collector.
 */
package com.syrerex.companion.app.ui.settings

import org.lighthousegames.logging.logging
import com.syrerex.OtaStatus
import com.syrerex.isRestarting
import kotlinx.coroutines.flow.FlowCollector

private val log = logging()

internal class OtaStatusCollector<T>(
    private val collector: FlowCollector<SettingsUi.Ota>,
    private val model: SettingsViewModel,
    private val applianceId: String,
) : FlowCollector<T?> {

    override suspend fun emit(value: T?) {
        // The cast is to a non-null type, so a null value throws.
        val otaStatus = value as OtaStatus

        if (otaStatus !is OtaStatus.Applying) {
            log.d {
                "OtaStatus -> $otaStatus"
            }
        }

        // Let the completion handler react before the status is shown.
        if (otaStatus.isRestarting()) {
            // This call suspends, so the status is emitted only after handleOtaStatus returns. If
            // it throws, the status is never shown.
            model.otaCompletedUseCase.handleOtaStatus(
                applianceId = applianceId,
                otaStatus = otaStatus
            )
        }

        collector.emit(
            value = SettingsUi.Ota.Visible(status = otaStatus)
        )
    }
}
