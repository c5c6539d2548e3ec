/*
 * Builds the wifi settings section state for one appliance from a visibility flow. While visible,
 * it combines connectivity, MAC address, SSID and status into a Visible state. Otherwise it emits
 * NotVisible. flatMapLatest drops the previous inner flow whenever visibility changes.
 */
package com.syrerex.companion.app.ui.settings

import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.WifiConnectionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * Emits wifi section state for [applianceId] while [visible] is `true`, and
 * [SettingsUi.Wifi.NotVisible] otherwise.
 */
internal fun SettingsViewModel.wifiFlow(
    applianceId: String,
    visible: Flow<Boolean>,
): Flow<SettingsUi.Wifi> = visible.flatMapLatest { showWifiSection ->
    if (showWifiSection) {
        // combine waits until each of the four flows has emitted once, then re-emits whenever any
        // of them changes.
        combine(
            applianceConnectivityState,
            getApplianceWifiMacAddressAction.getWifiMacAddress(applianceId),
            getNetworkCredentialsUseCase.getSsid(applianceId),
            getApplianceStatusUseCase.observeSteamState(applianceId),
        ) { connectivity, bssidAction, credentials, statusUi ->
            // Network credentials can only be updated while the appliance is connected.
            val canUpdate = when (connectivity) {
                // CONNECTING counts as not editable, the same as OFFLINE.
                ApplianceConnectivity.OFFLINE, ApplianceConnectivity.CONNECTING -> false
                ApplianceConnectivity.CONNECTED -> true
            }
            // A null status is shown as UNKNOWN.
            SettingsUi.Wifi.Visible(
                mac = bssidAction,
                ssid = credentials,
                status = statusUi ?: WifiConnectionStatus.UNKNOWN,
                isEditable = canUpdate,
            )
        }
    } else {
        // Emits one NotVisible and does not collect any appliance flows.
        flowOf(SettingsUi.Wifi.NotVisible)
    }
}
