/*
 * Supplies Compose previews with a fixed sequence of OTA states: first the three states that carry
 * no data, then the same seven progress, restart and error states twice, once for BLE as a rescue
 * and required update and once for Wi-Fi as an optional update. Each status branch can therefore
 * be rendered in both transport and urgency variants.
 */
package com.syrerex.companion.app.ui.ota

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.syrerex.OtaStatus

class OtaStatusPreviewParameter : PreviewParameterProvider<OtaStatus> {
    override val values: Sequence<OtaStatus> =
        sequenceOf<OtaStatus>(OtaStatus.Unknown, OtaStatus.CheckingForUpdates, OtaStatus.UpToDate) +
            createStatuses(OtaStatus.Type.BLE, isRescueOtaUpdate = true, isRequiredOtaUpdate = true) +
            createStatuses(OtaStatus.Type.WIFI, isRescueOtaUpdate = false, isRequiredOtaUpdate = false)

    /**
     * Each call yields seven statuses that share the same version strings and flags, so values
     * holds 3 + 7 + 7 = 17 entries.
     */
    private fun createStatuses(
        type: OtaStatus.Type,
        isRescueOtaUpdate: Boolean,
        isRequiredOtaUpdate: Boolean
    ): Sequence<OtaStatus> = sequenceOf(
        OtaStatus.UpdateAvailable("1.2.3", "4.5.6", isRescueOtaUpdate, isRequiredOtaUpdate),
        OtaStatus.Downloading(type, 0.6f, 0.3f, "1.2.3", "4.5.6", isRescueOtaUpdate, isRequiredOtaUpdate),
        OtaStatus.Staged(type, 0.5f, "1.2.3", "4.5.6", isRescueOtaUpdate, isRequiredOtaUpdate),
        OtaStatus.Applying(type, 0.6f, 0.8f, "1.2.3", "4.5.6", isRescueOtaUpdate, isRequiredOtaUpdate),
        OtaStatus.AwaitingRestart(type, "1.2.3", "4.5.6", isRescueOtaUpdate, isRequiredOtaUpdate),
        OtaStatus.Restarting(type, "1.2.3", "4.5.6", isRescueOtaUpdate, isRequiredOtaUpdate),
        OtaStatus.Error(type, OtaStatus.Error.Reason.UPDATE_FAILED_NETWORK_CONNECTION_ERROR, isRescueOtaUpdate, isRequiredOtaUpdate),
    )
}
