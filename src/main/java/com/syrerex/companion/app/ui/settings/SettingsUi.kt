/*
 * Describes settings screen state: the OTA and Wi-Fi sections are each either hidden or visible
 * with their data, as closed sealed hierarchies.
 */
package com.syrerex.companion.app.ui.settings

import com.syrerex.OtaStatus
import com.syrerex.model.WifiConnectionStatus

sealed class SettingsUi {
    sealed class Ota: SettingsUi() {
        data class Visible(val status: OtaStatus): Ota()
        data object NotVisible : Ota()
    }

    sealed class Wifi : SettingsUi() {
        data object NotVisible : Wifi()
        /**
         * MAC and SSID may be null even when the section is visible.
         */
        data class Visible(val mac: String?, val ssid: String?, val status: WifiConnectionStatus, val isEditable: Boolean) : Wifi()
    }
}
