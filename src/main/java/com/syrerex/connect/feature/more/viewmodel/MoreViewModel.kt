/*
 * Supplies a screen with two LiveData streams: the paired devices, each with its live connection
 * and Wi-Fi state, and a menu state built from the privacy policy URL in app settings. The device
 * stream is rebuilt whenever the paired list changes, and flatMapLatest cancels the per-device
 * subscriptions of the previous list. The settings stream is collected by a coroutine started at
 * construction and cancelled with viewModelScope.
 */
package com.syrerex.connect.feature.more.viewmodel

import kotlinx.coroutines.flow.flowOf
import timber.log.Timber
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.shared.core.feature.more.usecase.MonitorLoginStateUseCase
import app.shared.core.feature.more.viewstate.DeviceViewState
import app.shared.core.feature.more.viewstate.DevicesState
import app.shared.core.feature.more.viewstate.MoreMenuState
import com.syrerex.connect.models.AppSettings
import com.syrerex.connect.data.Resource
import com.syrerex.connect.models.device.WifiState
import app.shared.core.repository.DeviceRepository
import com.syrerex.connect.repository.UserRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@FlowPreview
@ExperimentalCoroutinesApi
@InternalCoroutinesApi
class MoreViewModel(
  monitorLoginStateUseCase: MonitorLoginStateUseCase,
  private val deviceRepository: DeviceRepository,
  private val userRepository: UserRepository
) : ViewModel() {

  /**
   * Holds no value until the first successful settings result; results that are not
   * Resource.Success never reach it.
   */
  val privacyPolicyState: MutableLiveData<MoreMenuState> = MutableLiveData()

  val pairedDevicesViewState: LiveData<DevicesState> =
      deviceRepository.getPairedDevices()
        .flatMapLatest { devices ->
              if (devices.isEmpty()) {
                // Single-value flow carrying the empty state
                flowOf(DevicesState.DevicesEmpty)
              } else {
                // Builds one flow per device that emits again whenever either that device's
                // connection state or its Wi-Fi state changes.
                val deviceFlows = devices.map { device ->
                  combine(device.connectionState.observe(), device.wifiState.observe()) { connection, wifiState ->
                    // A device without a reported Wi-Fi state is shown as unknown
                    DeviceViewState(device.deviceId, device.appearance, connection, wifiState ?: WifiState.Unknown)
                  }
                }

                // Emits nothing until every device flow has emitted once, then keeps statuses in
                // the same order as devices, so two devices always give two statuses.
                combine(deviceFlows) { statuses ->
                  DevicesState.DevicesLoaded(devices.toList(), statuses.toList())
                }
              }
        }
        .onEach { Timber.d("PairedDevicesViewState update: $it") }
        .asLiveData()

  init {
    viewModelScope.launch {
      userRepository
          .observeAppSettings()
          .filterIsInstance<Resource.Success<AppSettings>>()
          .map { it.data }
          .collect {
            // Assigning value needs the main thread, which viewModelScope's default dispatcher
            // provides.
            privacyPolicyState.value = MoreMenuState(it.privacyPolicyUrl)
          }
    }
  }
}
