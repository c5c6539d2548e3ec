/*
 * Builds the state for a screen that sets up an appliance's Wi-Fi from its connection status,
 * stored SSID, onboarding progress and scan results. Every derived value is a StateFlow started
 * eagerly in viewModelScope, so each holds a value before the UI collects it. The stored SSID
 * counts as connected only while the status is CONNECTED, and that network is split out of the
 * scan list. Credential submissions pass through a shared flow, so a newer submission cancels the
 * progress of an earlier one. Scanning runs between startScanningWifi and stopScanningWifi, with
 * at most one scan job at a time.
 */
package com.syrerex.companion.app.ui.wifiSetup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrerex.appliance.ApplianceModel
import com.syrerex.appliance.fromPairing
import com.syrerex.companion.appliance.wifi.ClearNetworkCredentialsAction
import com.syrerex.companion.appliance.wifi.GetNetworkCredentialsUseCase
import com.syrerex.companion.appliance.wifi.GetWifiScanResultsAction
import com.syrerex.companion.appliance.wifi.ShareWifiCredentialsAction
import com.syrerex.companion.appliance.wifi.WifiConfigProgress
import com.syrerex.companion.nux.CompanionNuxProgress
import com.syrerex.companion.nux.CompanionNuxRepository
import com.syrerex.connectivity.WifiScanNetwork
import com.syrerex.connectivity.WifiSecurityType
import com.syrerex.connectivity.WifiSignalStrength
import com.syrerex.cook.GetApplianceStatusUseCase
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.pairing.GetAppliancePairingAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

class WifiSetupViewModel(
    val applianceId: String,
    private val getApplianceStatusUseCase: GetApplianceStatusUseCase,
    private val getNetworkCredentialsUseCase: GetNetworkCredentialsUseCase,
    private val wifiScanResultsUseCase: GetWifiScanResultsAction,
    private val shareWifiCredentialsUseCase: ShareWifiCredentialsAction,
    private val clearNetworkCredentialsUseCase: ClearNetworkCredentialsAction,
    private val nuxRepository: CompanionNuxRepository,
    private val getAppliancePairingAction: GetAppliancePairingAction,
) : ViewModel() {

    private data class NetworkCredentials(val applianceId: String, val ssid: String, val password: String)

    fun interface Factory {
        fun create(applianceId: String): WifiSetupViewModel
    }

    val applianceModel = getAppliancePairingAction.getAppliancePairing(applianceId)?.fromPairing()
        ?: ApplianceModel.Unknown
    val connectionStatus = getApplianceStatusUseCase.observeSteamState(applianceId).stateIn(WifiConnectionStatus.UNKNOWN)

    /**
     * With no replay or buffer, an emit waits for the eager stateIn collector below to take the
     * value.
     */
    private val credentialsEvents = MutableSharedFlow<NetworkCredentials>()
    val wifiConfigProgress = credentialsEvents
        .flatMapLatest {
            // Emitting null first clears the last attempt's final progress while the new share
            // starts.
            shareWifiCredentialsUseCase.invoke(it.applianceId, it.ssid, it.password).onStart<WifiConfigProgress?> { emit(null) }
        }
        .stateIn(null)

    val actionButtonState = nuxRepository
        .observe(applianceId)
        .combine(connectionStatus) { nuxProgress, connectionStatus ->
            when {
                // The checks run in order, so DONE wins even when disconnected. A non-Martini
                // model that isn't done gets SKIP. A Martini gets SKIP only while connected,
                // otherwise NONE.
                nuxProgress == CompanionNuxProgress.DONE -> ActionButtonState.HELP
                !applianceModel.isMartini() || connectionStatus?.isConnected == true -> ActionButtonState.SKIP
                else -> ActionButtonState.NONE
            }
        }
        .stateIn(ActionButtonState.NONE)

    /**
     * Holds only the SSID reported for the appliance, null until the first value arrives.
     */
    private val networkCredentials = getNetworkCredentialsUseCase.getSsid(applianceId).stateIn(null)
    /**
     * Any status other than CONNECTED, including the initial UNKNOWN, gives null.
     */
    private val activeConnectionSSID =
        networkCredentials.combine(connectionStatus) { ssid, status ->
            ssid?.takeIf { status == WifiConnectionStatus.CONNECTED }
        }.stateIn(null)

    private val scanResults = MutableStateFlow(emptyList<WifiScanNetwork>())

    // Replacing the scan job cancels the previous one.
    private var scanJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    /**
     * Drops the active network so it is shown only through connectedWifi.
     */
    val wifiScanList = scanResults
        .combine(activeConnectionSSID) { list, connectedSsid ->
            list.filter { it.ssid != connectedSsid }
        }
        .stateIn(emptyList())

    val connectedWifi = scanResults
        .combine(activeConnectionSSID) { list, connectedSsid ->
            connectedSsid?.let {
                // Falls back to a placeholder with unknown strength and security when the active
                // SSID is missing from the latest scan, for example before any results arrive.
                list.find { it.ssid == connectedSsid }
                    ?: WifiScanNetwork(
                        ssid = connectedSsid,
                        signalStrength = WifiSignalStrength.Unknown,
                        securityType = WifiSecurityType.UNKNOWN
                    )
            }
        }
        .stateIn(null)

    /**
     * Eager start in viewModelScope keeps each flow running from construction until the ViewModel
     * is cleared.
     */
    private fun <T> Flow<T>.stateIn(
        initial: T,
        started: SharingStarted = SharingStarted.Eagerly,
        scope: CoroutineScope = viewModelScope,
    ): StateFlow<T> = stateIn(scope = scope, started = started, initialValue = initial)

    /**
     * A call made while an earlier share is still running cancels that share through
     * flatMapLatest.
     */
    fun applyNetworkCredentials(networkSSID: String, password: String) {
        viewModelScope.launch {
            credentialsEvents.emit(NetworkCredentials(applianceId, networkSSID, password))
        }
    }

    fun clearNetworkOnAppliance() {
        viewModelScope.launch { clearNetworkCredentialsUseCase.clearNetworkCredentials(applianceId) }
    }

    /**
     * Calling again cancels the running scan through the scanJob setter. Networks with a known
     * strength sort strongest first, so -40 comes before -70. Unknown strengths map to
     * Int.MIN_VALUE and end up last.
     */
    fun startScanningWifi() {
        scanJob = viewModelScope.launch {
            wifiScanResultsUseCase(applianceId).collect {
                scanResults.value = it.sortedByDescending {
                    ((it.signalStrength as? WifiSignalStrength.Known)?.dbm) ?: Int.MIN_VALUE
                }
            }
        }
    }

    /**
     * Setting null only cancels the current job. scanResults keeps its last list.
     */
    fun stopScanningWifi() {
        scanJob = null
    }
}
