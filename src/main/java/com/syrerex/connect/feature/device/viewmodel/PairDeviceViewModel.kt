/*
 * Runs the device pairing screen's state. BLE scan requirement results become RequirementsState
 * values, and once scanning is allowed they switch over to the live list of discovered devices. A
 * second path watches the current device's software version and wifi state to produce
 * wifiRequirements, restarting whenever getWifiRequirements is called. Pairing runs as a flow
 * whose device updates are pushed into selectedDevice, and onCleared uses that last value to
 * cancel pairing.
 */
package com.syrerex.connect.feature.device.viewmodel

import timber.log.Timber
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.core.common.device.discovery.DiscoveredDevice
import app.core.common.feature.pairing.state.ConnectivityRequirement
import app.core.common.feature.pairing.state.RequirementsState
import app.core.common.feature.pairing.usecase.CheckRequirementsResult
import app.core.common.feature.pairing.usecase.LocationPermissionGrantedUseCase
import app.core.common.model.state.PairingState
import com.syrerex.connect.models.device.WifiState
import app.core.common.repository.DeviceRepository
import com.syrerex.connect.repository.UserRepository
import com.syrerex.connect.feature.device.usecase.CheckBleScanRequirementsUseCase
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.util.ConnectivityHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PairDeviceViewModel(
        checkBleScanRequirementsUseCase: CheckBleScanRequirementsUseCase,
        private val locationPermissionGrantedUseCase: LocationPermissionGrantedUseCase,
        private val deviceRepository: DeviceRepository,
        private val userRepository: UserRepository,
        private val connectivityHelper: ConnectivityHelper
) : ViewModel() {

    /**
     * Only getWifiRequirements writes this, so it holds no value until that method has been
     * called.
     */
    val wifiRequirements = MutableLiveData<RequirementsState>()

    /**
     * Each scan requirement result maps to one state; Granted becomes Scanning, which
     * bleRequirements then expands into device results.
     */
    val bleRequirementsFlow = checkBleScanRequirementsUseCase.execute().map { result ->
        when (result) {
            CheckRequirementsResult.Granted -> RequirementsState.Scanning
            CheckRequirementsResult.BluetoothDisabled -> RequirementsState.BluetoothDisabled
            CheckRequirementsResult.LocationDisabled ->
                RequirementsState.LocationDisabled
            CheckRequirementsResult.PermissionDenied -> RequirementsState.PermissionDenied
        }
    }

    /**
     * flatMapLatest cancels the device-list collection as soon as the base state leaves Scanning.
     * For example, Granted with two discovered devices gives DevicesFound with both, an empty list
     * gives Scanning, and BluetoothDisabled is emitted as is. asLiveData only collects while the
     * LiveData has active observers.
     */
    val bleRequirements: LiveData<RequirementsState> = bleRequirementsFlow.flatMapLatest { baseState ->
        if (baseState is RequirementsState.Scanning) {
            deviceRepository.discoveredDevices().map { list ->
                 if (list.isEmpty()) {
                     RequirementsState.Scanning
                } else {
                     RequirementsState.DevicesFound(list)
                }
            }
        } else {
            flowOf(baseState)
        }
    }.asLiveData()

    /**
     * Every connectivity state other than CONNECTED is reported as Disconnected.
     */
    val connectivityState = connectivityHelper.state.asFlow().map { state ->
        if (state == ConnectivityHelper.ConnectivityState.CONNECTED) {
            ConnectivityRequirement.Connected
        } else {
            ConnectivityRequirement.Disconnected
        }
    }.asLiveData()

    /**
     * Holds the most recent emission of the pairing flow, which onCleared uses to cancel pairing.
     */
    val selectedDevice = MutableLiveData<DiscoveredDevice>()

    private var wifiRequirementsJob: Job? = null

    fun getWifiRequirements(deviceType: DeviceType) {
        // Each call replaces the previous collector in viewModelScope, and it runs until the next
        // call or until the ViewModel is cleared.
        wifiRequirementsJob?.cancel()
        wifiRequirementsJob = viewModelScope.launch {
            // distinctUntilChanged stops a re-emitted equal device from restarting the inner
            // combine. flatMapLatest drops the previous device's observers when the device
            // changes. combine emits nothing until both version and wifi state have produced a
            // value.
            deviceRepository.currentDevice().distinctUntilChanged().flatMapLatest { device ->
                device.currentSoftwareVersion.observe().combine(device.wifiState.observe()) {
                    currVersion, wifiState ->
                    Pair(currVersion, wifiState)
                }
            }.collect { pair->
                val (version, wifiState) = pair

                Timber.d("getWifiRequirements current josl version: '$version' for '$deviceType'")
                // Branch order matters: version checks win over wifi. A Lyman version with
                // connected wifi still gives UnsupportedFirmware, and a null version gives
                // Unavailable whatever the wifi state. Wifi states other than Connected or
                // Disabled fall through to Unavailable.
                val state = when {
                    version == null ->
                        RequirementsState.Unavailable
                    version.isLyman() ->
                        RequirementsState.UnsupportedFirmware
                    wifiState == null -> RequirementsState.Unavailable
                    wifiState is WifiState.Connected ->
                        RequirementsState.WifiConnected
                    wifiState == WifiState.Disabled ->
                        RequirementsState.WifiDisconnected
                    else -> RequirementsState.Unavailable
                }

                // Setting value directly works because viewModelScope launches on the main
                // dispatcher.
                wifiRequirements.value = state
            }
        }
    }

    fun locationPermissionGranted() {
        viewModelScope.launch {
            // Fire-and-forget: the job is not kept and its result is not used.
            locationPermissionGrantedUseCase(Unit)
        }
    }

    fun pairDeviceClicked(device: DiscoveredDevice) {
        viewModelScope.launch {
            // onEach runs before the Cancelled filter, so cancelled updates are still logged, and
            // a Connected state records the pairing in userRepository.
            deviceRepository.pairDevice(device)
                .onEach { discoveredDevice ->
                    if (discoveredDevice.state is PairingState.Connected) {
                        userRepository.setPairing(true)
                    }
                    Timber.d("startPairingDevice collection: device state: ${discoveredDevice.state}")
                }
                // Checks the emitted device
                .filterNot { discoveredDevice -> discoveredDevice.state is PairingState.Cancelled }
                .map { discoveredDevice ->
                    if (discoveredDevice.state is PairingState.MediaRequired) {
                        // The same device object is updated in place, with its MediaRequired state
                        // replaced by one that carries the provided media, and then passed on.
                        val media = discoveredDevice.mediaProvider()
                        discoveredDevice.setState(PairingState.MediaRequired(media))
                    }
                    discoveredDevice
                }
                .collect { updatedDeviceState ->
                    withContext(Dispatchers.Main) {
                        Timber.d("startPairingDevice emission: device state: ${updatedDeviceState.state}")
                        // LiveData value must be set on the main thread, hence the withContext
                        // switch.
                        selectedDevice.value = updatedDeviceState
                    }
                }
        }
    }

    override fun onCleared() {
        // If the pairing flow never emitted, selectedDevice is empty and nothing is cancelled.
        selectedDevice.value?.let { deviceRepository.cancelPairing(it) }
    }
}
