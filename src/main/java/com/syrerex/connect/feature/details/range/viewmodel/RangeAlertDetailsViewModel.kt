/*
 * Tracks a probe's range alert for one cook slot and exposes it to the UI as LiveData, together
 * with the cavity temperature and its unit and a one-shot event whenever the probe connection flag
 * changes. The latest device is cached from the repository flow so that removing the alert can
 * identify the cook slot. `setProbeSlotId` must run first: it stores the slot and starts observing
 * it, and until then `removeRangeAlert` does nothing.
 */
package com.syrerex.connect.feature.details.range.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.syrerex.connect.feature.dashboard.usecase.CavityTemperaturesFlowUseCase
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.firebase.analytics.RangeProgramsAnalytics
import shared.app.core.data.DeviceRepository
import shared.app.core.data.program.CookingProgramRepository
import shared.app.core.domain.feature.details.range.alert.RangeAlertInfo
import shared.app.core.domain.feature.probe.GetRangeProbeSessionUseCase
import shared.app.core.domain.model.slot.CookSlotData.ActiveProbedSlot.RangeProbedSlot.RangeState
import com.syrerex.connect.models.device.CavityTemperature
import shared.app.core.model.cook.CookSlots.CookSlot
import com.syrerex.connect.models.device.ProbeState
import com.syrerex.connect.util.Event
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class RangeAlertDetailsViewModel(
    deviceRepository: DeviceRepository,
    cavityTemperaturesFlowUseCase: CavityTemperaturesFlowUseCase,
    private val cookingProgramRepository: CookingProgramRepository,
    private val getRangeProbeSessionUseCase: GetRangeProbeSessionUseCase,
    private val rangeProgramsAnalytics: RangeProgramsAnalytics
) : ViewModel() {

    /**
     * Null until `deviceFlow` first emits, and `removeRangeAlert` throws through `checkNotNull` if
     * it runs with a slot set before that.
     */
    private var device: Device? = null

    /**
     * Null until `setProbeSlotId` is called, and `removeRangeAlert` returns early while it is
     * null.
     */
    private var probeSlotId: Int? = null

    val alertState = MutableLiveData<RangeAlertInfo>()

    /**
     * The flow becomes LiveData, so it is collected only while the LiveData is observed.
     */
    val cavityTemperatureAndUnit: LiveData<Pair<CavityTemperature, TemperatureUnit>> =
        cavityTemperaturesFlowUseCase.execute()
            .map {
                Pair(it.cavityTemperature, it.unit)
            }.asLiveData()

    val alertEvent = MutableLiveData<Event<Boolean>>()

    init {
        viewModelScope.launch {
            deviceRepository.deviceFlow().collect {
                device = it
            }
        }
    }

    fun removeRangeAlert() {
        val slotId = probeSlotId ?: return
        val deviceNotNull = checkNotNull(device)
        // The device type, the device id and the slot id together name the cook slot whose alert
        // is removed, and removal is launched in `viewModelScope`, so it is cancelled if the
        // ViewModel is cleared.
        CookSlot(
            deviceNotNull.deviceType.type,
            deviceNotNull.id,
            slotId
        ).let {
            viewModelScope.launch {
                cookingProgramRepository.removeRangeAlert(it)
            }
        }
    }

    fun setProbeSlotId(slotId: Int) {
        probeSlotId = slotId
        // Each call launches another collection, and collections started by earlier calls keep
        // running.
        startObservingProbeSlot()
    }

    private fun startObservingProbeSlot() {
        viewModelScope.launch {
            // `flowOn` moves only the upstream session flow to the use case dispatcher, while
            // `map` and `collect` stay on `viewModelScope`'s dispatcher, where assigning
            // `LiveData.value` is done.
            getRangeProbeSessionUseCase.execute(
                checkNotNull(probeSlotId)
            ).flowOn(getRangeProbeSessionUseCase.dispatcher).map {
                val startTargetTemperature = it.target.startTargetTemperature
                val endTargetTemperature = it.target.endTargetTemperature
                // A range state is computed only when both bounds are known, and either bound
                // being null gives `UnknownRangeState`.
                val rangeState = if (startTargetTemperature != null && endTargetTemperature != null) {
                    it.probe.temperature.toRangeState(
                        startTargetTemperature,
                        endTargetTemperature,
                        it.unit
                    )
                } else {
                    RangeState.UnknownRangeState
                }
                RangeAlertInfo(
                    slotId = it.slotId,
                    unit = it.unit,
                    currentTemperature = it.probe.temperature,
                    startTargetTemperature = startTargetTemperature,
                    endTargetTemperature = endTargetTemperature,
                    rangeState = rangeState,
                    probeConnected = it.probe.state is ProbeState.Inserted,
                    enabled = it.alertEnabled
                )
            }.collect { rangeAlert ->
                alertState.value = rangeAlert
                // Only emit a new event when the probe connection state changes
                if (alertEvent.value?.content != rangeAlert.probeConnected) {
                    // On the first emission `alertEvent.value` is null, so an event is sent even
                    // when the probe is not inserted (null differs from false).
                    alertEvent.value = Event(rangeAlert.probeConnected)
                }
            }
        }
    }
}
