/*
 * Collects device errors from the view model's repository and logs each one. It then turns each
 * error into a DeviceErrorState and posts it, wrapped in an Event, on navigationEvents.
 */
package com.syrerex.connect.feature.main.viewmodel

import app.core.shared.model.device.DeviceErrorState
import com.syrerex.connect.util.Event
import com.syrerex.connect.data.junesdk.DeviceError
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

private suspend fun listenDeviceErrors(viewModel: MainViewModel) {
    viewModel.deviceRepository.observeDeviceErrors()
        .onEach { Timber.d("Device error received: $it") }
        .collect {
            val errorState = when (it) {
                // The !! throws if viewModel.device is null when BadDeviceName arrives, which ends
                // this collection with that exception.
                DeviceError.BadDeviceName -> DeviceErrorState.DeviceNameState(viewModel.device!!.appearance.displayName)
                DeviceError.DiscoveredTimeout -> DeviceErrorState.ReconnectingState
                DeviceError.UnknownError -> DeviceErrorState.UnknownErrorState
            }

            viewModel.navigationEvents.value = Event(errorState)
        }
}
