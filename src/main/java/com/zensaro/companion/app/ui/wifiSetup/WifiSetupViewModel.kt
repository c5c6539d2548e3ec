/*
 * Exposes Wi-Fi setup state for one appliance, keyed by an id held in applianceIdFlow. Connection
 * status and credential SSID are derived from that id with flatMapLatest, so setting a new id
 * switches both to the new appliance. The SSID counts as active only while the status is
 * CONNECTED. The active network is removed from the scan list and exposed on its own as
 * connectedWifi. Scan results arrive only after fetchAvailableWifiList is called, and share and
 * clear do nothing until a non-empty id is set.
 */
package com.zensaro.companion.app.ui.wifiSetup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensaro.companion.appliance.wifi.ClearNetworkCredentialsAction
import com.zensaro.companion.appliance.wifi.GetNetworkCredentialsUseCase
import com.zensaro.companion.appliance.wifi.GetWifiScanResultsAction
import com.zensaro.companion.appliance.wifi.ShareWifiCredentialsAction
import com.zensaro.connectivity.WifiScanNetwork
import com.zensaro.connectivity.WifiSecurityType
import com.zensaro.connectivity.WifiSignalStrength
import com.zensaro.cook.GetApplianceStatusUseCase
import com.zensaro.model.WifiConnectionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class WifiSetupViewModel(
    private val getApplianceStatusUseCase: GetApplianceStatusUseCase,
    private val getNetworkCredentialsUseCase: GetNetworkCredentialsUseCase,
    private val wifiScanResultsUseCase: GetWifiScanResultsAction,
    private val shareWifiCredentialsUseCase: ShareWifiCredentialsAction,
    private val clearNetworkCredentialsUseCase: ClearNetworkCredentialsAction
) : ViewModel() {

    /**
     * Null until setApplianceId is called, and while it is null each derived flow emits its
     * fallback value.
     */
    private val applianceIdFlow = MutableStateFlow<String?>(null)

    /**
     * Keeps the scan collection so that a repeated fetch cancels the old collector instead of
     * running two that both write wifiScanListFlow.
     */
    private var fetchJob: Job? = null

    private val wifiScanListFlow = MutableStateFlow<List<WifiScanNetwork>>(emptyList())

    val connectionStatus: StateFlow<WifiConnectionStatus> = applianceIdFlow
        .flatMapLatest { applianceId ->
            if (applianceId != null) {
                // flatMapLatest cancels the previous appliance's status flow whenever the id
                // changes.
                getApplianceStatusUseCase.getWifiConnectionStatus(applianceId)
            } else {
                flowOf(WifiConnectionStatus.UNKNOWN)
            }
        }
        .stateIn(initialValue = WifiConnectionStatus.UNKNOWN)

    private val networkSsid: StateFlow<String?> = applianceIdFlow
        .flatMapLatest { applianceId ->
            if (applianceId != null) {
                getNetworkCredentialsUseCase.getNetworkCredentials(applianceId)
            } else {
                flowOf(null)
            }
        }
        .stateIn(initialValue = null)

    private val activeConnectionSsid: StateFlow<String?> = combine(
        networkSsid, connectionStatus
    ) { ssid, status ->
        when {
            // For example, ssid "Home" with any status other than CONNECTED gives null, so "Home"
            // stays in wifiScanList and connectedWifi is null.
            ssid == null || status != WifiConnectionStatus.CONNECTED -> null
            else -> ssid
        }
    }.stateIn(initialValue = null)

    /**
     * Drops the active network so it is not shown both here and in connectedWifi.
     */
    val wifiScanList: StateFlow<List<WifiScanNetwork>> = combine(
        wifiScanListFlow,
        activeConnectionSsid
    ) { wifiScanList, activeConnectionSsid ->
        wifiScanList.filter { it.ssid != activeConnectionSsid }
    }.stateIn(initialValue = emptyList())

    val connectedWifi: StateFlow<WifiScanNetwork?> = combine(
        wifiScanListFlow,
        activeConnectionSsid
    ) { wifiScanList, activeConnectionSsid ->
            when (activeConnectionSsid) {
                // Falls back to a placeholder entry with unknown strength and security when the
                // active SSID is missing from the latest scan, including before any fetch.
                null -> null
                else -> wifiScanList.firstOrNull { it.ssid == activeConnectionSsid } 
                    ?: WifiScanNetwork(activeConnectionSsid, WifiSignalStrength.Unknown, WifiSecurityType.UNKNOWN)
            }
        }.stateIn(initialValue = null)

    fun setApplianceId(applianceId: String) {
        // MutableStateFlow ignores a value equal to the current one, so setting the same id again
        // does not restart the derived flows.
        applianceIdFlow.value = applianceId
    }

    fun shareWifiCredentials(networkSSID: String, password: String) {
        // An empty id is treated like null, and the call is skipped without any error.
        applianceIdFlow.value?.ifEmpty { null }?.let { applianceId ->
            shareWifiCredentialsUseCase.shareWifiCredentials(applianceId, networkSSID, password)
        }
    }

    fun clearWifiCredentials() {
        applianceIdFlow.value?.ifEmpty { null }?.let { applianceId ->
            clearNetworkCredentialsUseCase.clearNetworkCredentials(applianceId)
        }
    }

    fun fetchAvailableWifiList() {
        fetchJob?.cancel()
        // The collector also follows later setApplianceId changes, and it runs until it is
        // replaced or viewModelScope is cancelled.
        fetchJob = viewModelScope.launch {
            applianceIdFlow
                .flatMapLatest { applianceId ->
                    if (applianceId != null) {
                        wifiScanResultsUseCase.observeWifiScanResults(applianceId)
                    } else {
                        flowOf(emptyList())
                    }
                }
                .collect { availableList ->
                    wifiScanListFlow.value = availableList
                        .sortedByDescending {
                            // Networks without a known dBm value sort last. For example, -40,
                            // Unknown, -70 becomes -40, -70, Unknown.
                            val strength =
                                (it.signalStrength as? WifiSignalStrength.Known)?.dbm ?: Int.MIN_VALUE
                            strength
                        }
                }
        }
    }

    /**
     * Defaults to viewModelScope and Eagerly, so every derived flow starts collecting when the
     * view model is constructed, even with no subscribers.
     */
    private fun <T> Flow<T>.stateIn(
        initialValue: T,
        scope: CoroutineScope = viewModelScope,
        started: SharingStarted = SharingStarted.Eagerly
    ): StateFlow<T> = stateIn(scope, started, initialValue)

}
