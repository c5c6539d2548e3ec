package com.syrerex.connect.repository

import com.syrerex.connect.models.device.OtaEvent
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

// Emits the device's OTA states, each paired with the device itself
suspend fun FlowCollector<Pair<OtaEvent, Device>>.emitOtaStates(device: Device) {
    val otaEvents = device.otaState.observe().filterNotNull()
    // Suspends until the observed OTA flow finishes, emitting into this same collector.
    OtaStateFlow(otaEvents, device).collect(this)
}
