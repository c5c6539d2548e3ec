/*
 * Turns a device's Wi-Fi connection progress into screen states. The first current device from
 * DeviceRepository goes into a one-slot replaying shared flow. That device's Wi-Fi state stream is
 * mapped to WifiConnectState values and exposed as LiveData. A MediatorLiveData merges those
 * values with locally set states, such as a timeout. updateInputState recomputes the form flags,
 * resets the view state to Idle and rearms the one-time Connected emission.
 */
package com.syrerex.connect.feature.wifi.viewmodel

import timber.log.Timber
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.syrerex.connect.models.device.Device
import app.core.base.feature.wifi.state.WifiConnectState
import app.core.base.feature.wifi.state.WifiConnectUiState
import com.syrerex.connect.firebase.analytics.ContentAnalytics
import com.syrerex.connect.models.device.WifiState
import app.core.base.repository.DeviceRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 30 * 1000 = 30,000 milliseconds, so awaitWifiSetup waits 30 seconds before checking for a final
 * state.
 */
private const val WIFI_ENTER_MANUALLY_TIMEOUT = 30 * 1000L


class WiFiConnectViewModel internal constructor(
    private val deviceRepository: DeviceRepository,
    private val contentAnalytics: ContentAnalytics
) : ViewModel() {

    /**
     * Replay of one with DROP_OLDEST keeps only the latest device, so tryEmit never fails and a
     * late collector still receives it.
     */
    private val deviceChannel = MutableSharedFlow<Device>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val viewState = MediatorLiveData<WifiConnectState>()

    val wifiInputState = MutableLiveData<WifiConnectUiState>()



    private var manualWifiName: String? = null
    private var manualWifiPassword: String? = null

    private var connectionJob: Job? = null

    /**
     * flatMapLatest drops the previous device's Wi-Fi stream when a new device arrives; null
     * states become Unknown and repeated equal states are skipped.
     */
    private val deviceWifiState = deviceChannel
        .flatMapLatest {
            it.wifiState.observe()
        }
        .map { it ?: WifiState.Unknown }
        .distinctUntilChanged()
        .onEach { Timber.d("deviceWifiState update: $it") }



    private val connectState = MutableLiveData<WifiConnectState>()

    /**
     * Gates the Connected emission so it fires once until updateInputState clears it again.
     */
    private var stateEmitted = true;

    /**
     * Collection runs only while this LiveData is observed; Disconnected, Unknown, Busy, Idle,
     * Pending and Error.Ignored produce no state, and each other error maps to its matching Failed
     * state.
     */
    val connectStateLive: LiveData<WifiConnectState> =  flow {
        deviceWifiState.collect { wifiState: WifiState ->
            when(wifiState) {
                WifiState.Disconnected -> {}
                WifiState.Unknown->{}
               is WifiState.Busy -> {}
                WifiState.Error.Ignored->{}
                WifiState.Idle -> {}
               is WifiState.Connected -> {
                   if(!stateEmitted) {
                       emit(WifiConnectState.Connected)
                       stateEmitted =true;
                   }
                   // The connection job is cancelled on every Connected update, even when
                   // Connected was already emitted.
                   connectionJob?.cancel()
               }
                WifiState.Error.Timeout -> {emit(WifiConnectState.Failed.Timeout)}
                WifiState.Error.Unknown -> {emit(WifiConnectState.Failed.Unknown)}
                WifiState.Error.Rejected -> {emit(WifiConnectState.Failed.Rejected)}
                WifiState.Pending -> {}
            }
        }
    }.asLiveData()


    init {
        // Origin only chooses the log text; both sources overwrite viewState, so the latest update
        // wins.
        viewState.addSource(connectState, ViewStateForwarder(origin = 0))
        viewState.addSource(connectStateLive, ViewStateForwarder(origin = 1))

        viewModelScope.launch {

            // Only the first repository value is taken; a null device leaves deviceChannel empty,
            // so no Wi-Fi state is ever observed.
            deviceRepository.currentDevice()
                .take(count = 1)
                .collect {
                    if(it != null) {
                        deviceChannel.tryEmit(it)
                    }
                }
        }

        updateInputState()
    }

    fun updateInputState() {

        // Applying needs a non-empty manual name, so null or "" gives false; the password is not
        // checked.
        val canApply = !manualWifiName.isNullOrEmpty()

        wifiInputState.value = WifiConnectUiState(
            canProceed = true,
            canApply = canApply
        )

        stateEmitted = false
        viewState.value = WifiConnectState.Idle
    }



    /**
     * Suspends for the timeout, then removes the device and reports Failed.Timeout only if
     * viewState is by then neither Connected nor Failed.
     */
    private suspend fun awaitWifiSetup(device: Device) {
        delay(WIFI_ENTER_MANUALLY_TIMEOUT)

        /* report a timeout only if no final state has arrived in the meantime */
        if (viewState.value !is WifiConnectState.Connected &&
            viewState.value !is WifiConnectState.Failed
        ) {
            Timber.d("wifi set up timed out")

            deviceRepository.removeDevice(device)
            connectState.value = WifiConnectState.Failed.Timeout
        }
    }

    private inner class ViewStateForwarder(private val origin: Int) : Observer<WifiConnectState> {
        override fun onChanged(state: WifiConnectState) {
            if (origin == 0) {
                Timber.i("_enterWifiManuallyInputViewState from here: $state")
            } else {
                Timber.i("_enterWifiManuallyInputViewState from source: $state")
            }

            viewState.value = state
        }
    }

    }
