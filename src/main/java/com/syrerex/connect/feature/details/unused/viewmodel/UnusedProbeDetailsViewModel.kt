/*
 * Exposes the data for an unused-probe details screen as LiveData: cavityTemperatures, ready on
 * construction, and probeState, which stays empty until probeSlot is set and
 * startObservingProbeSlot is called. Each value of the flow built from the slot's session and the
 * temperature units is mapped to a ProbeDetailsState and written to probeState.
 */
package com.syrerex.connect.feature.details.unused.viewmodel

import kotlinx.coroutines.flow.filterNotNull
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.syrerex.connect.feature.dashboard.usecase.CavityTemperaturesFlowUseCase
import com.syrerex.connect.feature.details.unused.view.state.ProbeDetailsState
import com.syrerex.connect.feature.details.usecase.UnusedProbeSessionUseCase
import com.syrerex.connect.models.device.CavityTemperature
import com.syrerex.connect.models.device.ProbeState
import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.repository.DeviceRepository

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import p.w.w.a.q.m.a1.a

class UnusedProbeDetailsViewModel(
    deviceRepository: DeviceRepository,
    cavityTemperaturesFlowUseCase: CavityTemperaturesFlowUseCase,
    private val getUnusedProbeSessionUseCase: UnusedProbeSessionUseCase,
) : ViewModel() {
    val probeState: MutableLiveData<ProbeDetailsState> = MutableLiveData()
    /**
     * Converted with asLiveData, so the upstream flow is collected only while this LiveData has
     * active observers.
     */
    val cavityTemperatures: LiveData<Pair<CavityTemperature, TemperatureUnit>> =
        cavityTemperaturesFlowUseCase.deviceRepository().map {
            it.cavityTemperature to it.temperatureUnit
        }.asLiveData()

    /**
     * Must be non-null before startObservingProbeSlot runs, otherwise the !! there throws
     * NullPointerException inside the launched coroutine.
     */
    var probeSlot: Int? = null

    init {
        // Collects non-null device updates and discards them; the collection is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            deviceRepository.observeDevice().filterNotNull().collect {
                // Device updates need no handling here.
            }
        }
    }

    fun startObservingProbeSlot() {
        viewModelScope.launch {
            a.o0(getUnusedProbeSessionUseCase.session(probeSlot!!), getUnusedProbeSessionUseCase.temperatureUnits)
                .map {
                    ProbeDetailsState(
                        cavityTemperature = it.cavityTemperature,
                        cavityTemperatureUnit = it.temperatureUnit,
                        probeTemperature = it.probe.temperature,
                        probeConnected = it.probe.state is ProbeState.Connected,
                        probeSlot = it.slot,
                    )
                }.collect {
                    probeState.value = it
                }
        }
    }
}
