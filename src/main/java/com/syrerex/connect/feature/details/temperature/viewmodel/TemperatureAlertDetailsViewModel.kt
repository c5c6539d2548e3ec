/*
 * Exposes a probe's target-temperature alert to the UI through LiveData and lets the user remove
 * that alert. The init block keeps the latest non-null device from the repository, and
 * removeTargetAlert reads it. Both startObservingProbeSlot and removeTargetAlert read
 * cookSlotIndex, so it must be assigned before either is called. Each probe session emission is
 * mapped into a ProbeAlertState, and alertEnabledEvent fires only when the cook-completed flag
 * changes.
 */
package com.syrerex.connect.feature.details.temperature.viewmodel

import kotlinx.coroutines.flow.filterNotNull
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.core.shared.analytics.program.TargetProgramsAnalytics
import app.core.shared.feature.details.presentation.temperature.state.ProbeAlertState
import app.core.shared.feature.details.usecase.GetTargetProbeSessionUseCase
import com.syrerex.connect.models.device.CavityTemperature
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.ProbeState
import app.core.shared.repository.DeviceRepository
import app.core.shared.repository.program.CookingProgramRepository
import com.syrerex.connect.util.Event
import com.syrerex.connect.feature.dashboard.usecase.CavityTemperaturesFlowUseCase
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.models.program.CookSessionState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import p.w.w.a.q.m.a1.a

/**
 * Only the three private dependencies outlive construction; the device repository and cavity use
 * case are used only while the fields and init block are set up.
 */
class TemperatureAlertDetailsViewModel(
    deviceRepository: DeviceRepository,
    cavityTemperaturesFlowUseCase: CavityTemperaturesFlowUseCase,
    private val cookingProgramRepository: CookingProgramRepository,
    private val getTargetProbeSessionUseCase: GetTargetProbeSessionUseCase,
    private val targetProgramsAnalytics: TargetProgramsAnalytics
) : ViewModel() {

    /**
     * Stays null until the first non-null device arrives, and removeTargetAlert does nothing while
     * it is null.
     */
    var device: Device? = null
    /**
     * Must be set before startObservingProbeSlot or removeTargetAlert; both use !! on it, so a
     * null index throws NullPointerException.
     */
    var cookSlotIndex: Int? = null

    val probeAlertState = MutableLiveData<ProbeAlertState>()

    /**
     * asLiveData only collects the upstream flow while this LiveData has active observers.
     */
    val probeTemperatureAndUnit: LiveData<Pair<CavityTemperature, TemperatureUnit>> = cavityTemperaturesFlowUseCase
        .deviceRepository()
        .map { Pair(it.cavityTemperature, it.temperatureUnit) }
        .asLiveData()

    /**
     * Set only when the cook-completed flag differs from the last event's content, so repeated
     * identical states post no new event.
     */
    val alertEnabledEvent = MutableLiveData<Event<Boolean>>()

    init {
        // Keep the latest device of the repository.
        viewModelScope.launch {
            // filterNotNull means a null emission never clears the last known device.
            deviceRepository.deviceFlow().filterNotNull().collect {
                device = it
            }
        }
    }

    /**
     * Remove the alert that is set for the probe.
     */
    fun removeTargetAlert() {
        device?.let {
            // At this point the index is always not null
            val index: Int = cookSlotIndex!!

            // Returns null when the slot at this index is not a probed slot, and then no removal
            // is launched.
            val probedSlot: CookSlot.Probed? = it.getProbedCookSlotByIndex(index)
            // The cook slot for the probe may be null, therefore we need to check its existence.
            probedSlot?.let {
                // Remove the alert.
                viewModelScope.launch {
                    // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared
                    // before it finishes.
                    cookingProgramRepository.removeProbeAlert(probedSlot)
                }
            }
        }
    }

    fun startObservingProbeSlot() {
        viewModelScope.launch {
            // At this point the index is always not null
            val index: Int = cookSlotIndex!!

            // The session flow for the index is passed to a.o0 together with the use case's
            // delayMillis.
            a.o0(getTargetProbeSessionUseCase.execute(index), getTargetProbeSessionUseCase.delayMillis)
                .map {
                    // Progress of the probe towards the target temperature
                    val percentage = it.probeState.percentageToReachTemperature(
                        it.cookSlot.targetTemperature,
                        it.temperatureUnit
                    )

                    // Arguments are positional, so their order must match the ProbeAlertState
                    // constructor.
                    ProbeAlertState(
                        it.cookSlotIndex,
                        it.temperatureUnit,
                        it.probeState.temperature,
                        it.cookSlot.targetTemperature,
                        percentage,
                        it.probeState.state is ProbeState.Connected,
                        it.isProbeInserted,
                        it.cookSlot.state == CookSessionState.COMPLETED
                    )
                }
                .collect { currentProbe ->
                    probeAlertState.value = currentProbe

                    // Emit the state only if it was different than the last event
                    alertEnabledEvent.value.let {
                        // Example: the last event holds false and the session reaches COMPLETED,
                        // so true differs and Event(true) is posted; the next COMPLETED emission
                        // posts nothing.
                        if (it == null || it.content != currentProbe.isCookCompleted) {
                            alertEnabledEvent.value = Event(currentProbe.isCookCompleted)
                        }
                    }
                }
        }
    }
}
