package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceState

import kotlinx.coroutines.flow.FlowCollector

// Forwards every state of the given device to this collector
private suspend inline fun FlowCollector<DeviceState>.observeDeviceStateInto(device: Device)
        = device.state.observe().collect(this)
