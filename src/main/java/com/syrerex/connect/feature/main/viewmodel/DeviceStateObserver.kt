/*
 * Keeps the view model's cookSetupEnabled flag in step with the repository's device and its state,
 * storing each emitted device on the model as it passes. A missing device or state is paired with
 * UNKNOWN, and repeated states are dropped. observe() suspends for as long as it collects.
 */
package com.syrerex.connect.feature.main.viewmodel

import kotlinx.coroutines.flow.distinctUntilChanged
import timber.log.Timber
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceState
import i.h.f.o.d
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

internal class DeviceStateObserver(private val model: MainViewModel) {

    // Pairs every device update with the device's current state
    suspend fun observe() = d.i1(
        model.deviceRepository.observeDevice()
            .onEach { model.device = it },
        { device: Device? -> flowOf(device) },
        { device: Device? ->
            device?.state?.observe()?.let { it.distinctUntilChanged() } ?: flowOf(DeviceState.UNKNOWN)
        }
    )
        .collect(CookSetupCollector())

    /**
     * Cook setup is enabled for a present device in any state but SHUTTING_DOWN or OFF, so a
     * device in UNKNOWN enables it.
     */
    private inner class CookSetupCollector :
        FlowCollector<Pair<Device?, DeviceState>> {
        override suspend fun emit(
           value: Pair<Device?, DeviceState>
        ) {
            val (device, state) = value
            val hasDevice = device != null
            // UNKNOWN counts as ready here, so a null device is what disables setup.
            val isDeviceReady = state !in listOf(DeviceState.SHUTTING_DOWN, DeviceState.OFF)
            Timber.d("cookSetupEnabled update $hasDevice && $isDeviceReady")
            model.cookSetupEnabled.value = hasDevice && isDeviceReady
        }
    }
}
