/*
 * Turns the repository's current device into Wi-Fi setup screen state. The latest device is held
 * in a state flow. Its Wi-Fi state is re-observed whenever the device changes, defaulted,
 * deduplicated and mapped to view states exposed as LiveData. Reaching Done also pushes a CLOSE
 * event, and Connected or Failed records analytics. Network scans start on demand and publish
 * loading, empty or list results.
 */
package com.syrerex.connect.feature.wifi.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.syrerex.connect.feature.wifi.model.NetworkActionState
import com.syrerex.connect.feature.wifi.model.NetworkActionState.CLOSE
import com.syrerex.connect.feature.wifi.model.WiFiSettingsArgs
import com.syrerex.connect.feature.wifi.model.WiFiSettingsArgs.Empty
import com.syrerex.connect.feature.wifi.model.WiFiSettingsArgs.Loading
import com.syrerex.connect.feature.wifi.model.WiFiSettingsArgs.Networks
import com.syrerex.connect.feature.wifi.model.WiFiSettingsViewState
import com.syrerex.connect.feature.wifi.model.WiFiSettingsViewState.CONNECTED
import com.syrerex.connect.feature.wifi.model.WiFiSettingsViewState.DISCONNECTED
import com.syrerex.connect.feature.wifi.model.WiFiSettingsViewState.IDLE
import com.syrerex.connect.feature.wifi.model.WiFiSettingsViewState.LOADING
import com.syrerex.connect.firebase.analytics.ContentAnalytics
import com.syrerex.connect.firebase.analytics.PairingAnalytics
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceCapability.WifiScan
import com.syrerex.connect.models.device.WifiState
import com.syrerex.connect.repository.DeviceRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

@ExperimentalCoroutinesApi
class WiFiSettingsViewModel(
    private val deviceRepository: DeviceRepository,
    private val pairingAnalytics: PairingAnalytics,
    contentAnalytics: ContentAnalytics
) : ViewModel() {

    /**
     * The state flow keeps only the latest device; its value stays null until the repository
     * emits one.
     */
    private val selectedDevice = MutableStateFlow<Device?>(null).also { device ->
        viewModelScope.launch {
            // Collection lasts as long as viewModelScope, so the held device follows the
            // repository until the view model is cleared.
            deviceRepository.observeDevice().distinctUntilChanged().collect { device.value = it }
        }
    }

    /**
     * flatMapLatest cancels the previous device's Wi-Fi observation when a new device arrives.
     * Null devices are dropped, so nothing flows before a device exists.
     */
    private val deviceWifiStateFlow = selectedDevice.filterNotNull().flatMapLatest { device ->
        device.wifiState.observe()
    }.map {
        // A null Wi-Fi state counts as Idle, which the UI then shows as LOADING.
        it ?: WifiState.Idle
    }.distinctUntilChanged().onEach {
        Timber.d("deviceWifiState update: $it")
    }

    /**
     * transform is used because some branches have side effects besides emitting. asLiveData
     * collects upstream only while the LiveData has active observers.
     */
    val uiState: LiveData<WiFiSettingsViewState> = deviceWifiStateFlow.transform<WifiState, WiFiSettingsViewState> { deviceWifiState ->
        when (deviceWifiState) {
            WifiState.Idle,
            WifiState.Connecting,
            WifiState.Authenticating -> {
                emit(LOADING)
            }
            is WifiState.Disconnected -> {
                emit(DISCONNECTED(deviceWifiState.networkName))
            }
            is WifiState.Connected -> {
                // Tracking uses whichever device is held right now. If none is held, nothing is
                // tracked, but the state is still emitted.
                selectedDevice.value?.let {
                    pairingAnalytics.trackWifiSetupCompleted(it.deviceType)
                }
                emit(CONNECTED(deviceWifiState.networkName))
            }
            WifiState.Done -> {
                // The lambda runs only when the LiveData is collected, after construction, so
                // events is already initialized even though it is declared below.
                events.value = CLOSE
                emit(IDLE)
            }
            is WifiState.Failed -> {
                selectedDevice.value?.let {
                    // The failure reason sent to analytics is the state's toString() text.
                    pairingAnalytics.trackWifiSetupFailed(it.deviceType, deviceWifiState.toString())
                }
                emit(IDLE)
            }
        }
    }.asLiveData()

    val events = MutableLiveData<NetworkActionState>()

    val scanResults = MutableLiveData<WiFiSettingsArgs>(Loading)

    /**
     * Returns true only when a device is held and lists a WifiScan capability. The scan itself
     * runs asynchronously and reports through scanResults.
     */
    fun canScanNetworks(): Boolean {
        Timber.d("canScanNetworks for device: ${selectedDevice.value}")
        var canScanNetworks = false
        selectedDevice.value?.run {
            // This is reset to Loading whenever a device is held, even if the capability check
            // below then fails.
            scanResults.value = Loading

            if (supportedCapabilities.value.any { it is WifiScan }) {
                viewModelScope.launch {
                    deviceRepository.getNearbyNetworks(selectedDevice.value!!).collect {
                        // Each emission replaces the previous result, and an empty list becomes
                        // Empty rather than an empty Networks.
                        scanResults.value = if (it.isEmpty()) {
                            Empty
                        } else {
                            Networks(it)
                        }
                    }
                }
                canScanNetworks = true
            }
        }
        return canScanNetworks
    }
}
