/*
 * Gives the UI LiveData for the cavity temperature and for one timer slot's state. Each cavity
 * reading becomes a pair of temperature and unit. Each update for slotId becomes a TimerSlotState
 * with a progress percentage and a completed flag. Callers must set slotId before calling
 * startObservingTimerSlot. All collection runs in viewModelScope, so it stops when the ViewModel
 * is cleared.
 */
package com.syrerex.connect.feature.details.timer.viewmodel

import kotlinx.coroutines.flow.filterNotNull
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.syrerex.connect.firebase.analytics.TimerAnalytics
import app.grill.core.feature.details.timer.ui.state.TimerSlotState
import app.grill.core.feature.details.usecase.SlotUpdateSource
import com.syrerex.connect.models.device.CookSlot
import app.grill.core.repository.DeviceRepository
import com.syrerex.connect.feature.cooksetup.usecase.StopTimerUseCase
import com.syrerex.connect.feature.dashboard.usecase.CavityTemperaturesFlowUseCase
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.program.CookSessionState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class TimerDetailsViewModel(
    deviceRepository: DeviceRepository,
    cavityTemperaturesFlowUseCase: CavityTemperaturesFlowUseCase,
    private val stopTimerUseCase: StopTimerUseCase,
    private val getTimerSlotUpdatesUseCase: SlotUpdateSource,
    private val timerAnalytics: TimerAnalytics
) : ViewModel() {
    /**
     * Holds the latest non-null device from the repository and stays null until the first one
     * arrives.
     */
    private var device: Device? = null
    /**
     * Must be set before startObservingTimerSlot, which reads it with !! and throws a
     * NullPointerException if it is still null.
     */
    var slotId: Int? = null
    val timerSlotState = MutableLiveData<TimerSlotState>()

    /**
     * asLiveData only starts collecting the flow once the LiveData has an active observer.
     */
    val cavityTemperatures = cavityTemperaturesFlowUseCase
        .cavityTemperaturesFlow()
        .map { Pair(it.cavityTemperature, it.temperatureUnit) }
        .asLiveData()

    init {
        viewModelScope.launch {
            deviceRepository.observeDevice().filterNotNull().collect {
                device = it
            }
        }
    }

    fun startObservingTimerSlot() {
        viewModelScope.launch {
            p.w.w.a.q.m.a1.a.o0(
                getTimerSlotUpdatesUseCase.observe(slotId!!),
                getTimerSlotUpdatesUseCase.timeoutMs
            )
                .map { timerSlotUpdate ->
                    val initialTimeMillis = timerSlotUpdate.cookSlot.initialTimeMs
                    // If either time is null, progress falls back to 0. For example, 30000
                    // remaining of 120000 initial gives 30000 * 100 / 120000 = 25, so 25f. The
                    // division happens before toFloat, so with whole-number times any fraction is
                    // dropped.
                    val remainingTimeMillis = timerSlotUpdate.cookSlot.remainingTimeMs
                    // Remaining time as a percentage of the initial time
                    val progressPercent = if (remainingTimeMillis != null && initialTimeMillis != null) {
                        (remainingTimeMillis * 100 / initialTimeMillis).toFloat()
                    } else {
                        0f
                    }
                    // isOffCountdown is true only when the slot's session state is COMPLETED.
                    TimerSlotState(
                        initialTimeMillis = initialTimeMillis,
                        timeLeftMillis = remainingTimeMillis,
                        progressPercent = progressPercent,
                        isOffCountdown = timerSlotUpdate.cookSlot.state == CookSessionState.COMPLETED,
                        deviceTimerDashboardId = timerSlotUpdate.slotId
                    )
                }
                .collect {
                    // viewModelScope dispatches on the main thread, so value can be assigned
                    // directly here.
                    this@TimerDetailsViewModel.timerSlotState.value = it
                }
        }
    }

    fun removeTimer(cookSlot: CookSlot.Timer) {
        // Each call starts its own coroutine, which is cancelled if the ViewModel is cleared
        // before the stop completes.
        viewModelScope.launch {
            stopTimerUseCase.execute(cookSlot)
        }
    }
}
