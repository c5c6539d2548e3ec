/*
 * Feeds Compose previews four OTA display states in order: hidden, a BLE update being applied, up
 * to date, and an update available. The Applying and UpdateAvailable samples share the same pair
 * of version strings and false flags.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.syrerex.OtaStatus

/**
 * Because the class is private, only code in this file can name it.
 */
private class OtaParameterProvider : PreviewParameterProvider<SettingsUi.Ota> {
    override val values = sequenceOf(
        SettingsUi.Ota.NotVisible,
        SettingsUi.Ota.Visible(
            OtaStatus.Applying(
                OtaStatus.Type.BLE,
                0.3f,
                0.3f,
                "1.6_1234",
                "1.6_2345",
                false,
                false
            )
        ),
        SettingsUi.Ota.Visible(OtaStatus.UpToDate),
        SettingsUi.Ota.Visible(
            OtaStatus.UpdateAvailable(
                "1.6_1234",
                "1.6_2345",
                false,
                false
            )
        ),
    )

    companion object
}
