/*
 * Turns the paired device, its cook slots and its cavity temperature into LiveData for the
 * dashboard screen, and runs the slot actions the screen calls. The dashboard flow takes three
 * values from each device emission and reduces them to one DashboardState. On the way it moves a
 * disconnected-timer state machine held in two mutable fields. A separate collector started in
 * init caches the latest device. The remove and continue methods read that cached device, so they
 * do nothing until the device flow has emitted a non-null value.
 */
package com.syrerex.connect.feature.dashboard.viewmodel

import timber.log.Timber
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.syrerex.connect.firebase.analytics.TimerAnalytics
import app.core.domain.feature.dashboard.model.CookSlotData
import app.core.domain.feature.dashboard.model.DisconnectedTimerState
import app.core.domain.feature.dashboard.state.DashboardState
import app.core.domain.feature.device.view.ViewState
import com.syrerex.connect.models.device.CavityTemperature
import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.CookSlot
import app.core.domain.models.device.CookTimeState
import com.syrerex.connect.models.device.GrillingState
import com.syrerex.connect.models.program.CookSession
import app.core.domain.repository.DeviceRepository
import app.core.domain.repository.cooking.CookingProgramRepository
import com.syrerex.connect.feature.dashboard.usecase.CavityTemperaturesFlowUseCase
import com.syrerex.connect.feature.dashboard.usecase.CookSlotsDataFlowUseCase
import com.syrerex.connect.feature.dashboard.usecase.DevicePairedDataFlowUseCase
import com.syrerex.connect.firebase.analytics.CookProgramAnalytics
import com.syrerex.connect.firebase.analytics.model.CookSessionType
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceMode
import com.syrerex.connect.models.device.DeviceState
import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.util.extensions.flatMapMergeLatest
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Every coroutine launched here runs in viewModelScope, so pending repository calls, analytics
 * calls and the disconnected timer are cancelled when the ViewModel is cleared.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class DashboardViewModel(
    cookSlotsDataFlowUseCase: CookSlotsDataFlowUseCase,
    devicePairedDataFlowUseCase: DevicePairedDataFlowUseCase,
    cavityTemperaturesFlowUseCase: CavityTemperaturesFlowUseCase,
    private val deviceRepository: DeviceRepository,
    private val cookingProgramRepository: CookingProgramRepository,
    private val cookProgramAnalytics: CookProgramAnalytics,
    private val timerAnalytics: TimerAnalytics,
) : ViewModel() {

    /**
     * Each use-case emission is reduced to its temperature, which may be null, paired with the
     * unit it must be shown in; asLiveData collects only while the LiveData has active observers.
     */
    val cavityTemperatureState: LiveData<Pair<CavityTemperature?, TemperatureUnit>> =
        cavityTemperaturesFlowUseCase.invoke()
            .map {
                Pair(it.cavityTemperature, it.temperatureUnit)
            }
            .asLiveData()

    /**
     * Written only inside the dashboard map and by the timer coroutine; observers see its value
     * only as a copy inside DashboardState.Active, taken when an upstream emission passes through
     * the map.
     */
    private var disconnectedTimerState: DisconnectedTimerState = DisconnectedTimerState.Idle
    /**
     * Holds the 10-minute timer so that a later Connected or Disconnected emission can cancel it
     * before it resets the state to Idle.
     */
    private var timerJob: Job? = null

    /**
     * Stays null until the init collector receives a device, and becomes null again whenever the
     * repository emits null.
     */
    private var currentDevice: Device? = null

    /**
     * distinctUntilChanged drops an emission equal to the one before it, so the timer state
     * machine in the map is not advanced twice by an identical emission.
     */
    val dashboardViewState: LiveData<DashboardState> =
        deviceRepository.device()
            .flatMapMergeLatest(
                first = { device -> flowOf(device != null) },
                second = { device -> device?.state?.observe() ?: flowOf(DeviceState.UNKNOWN) },
                third = {
                    devicePairedDataFlowUseCase.invoke()
                },
            )
            .distinctUntilChanged()
            .map { (isConnectedLocally, deviceState, data) ->
                when {
                    // The first value comes from device != null, so a missing device, or a null in
                    // that position, shows the Empty dashboard.
                    isConnectedLocally != true -> DashboardState.Empty
                    // Returning null here lets filterNotNull drop the emission, so observers keep
                    // the previous state until both the paired data and the device state are
                    // present.
                    data == null || deviceState == null -> null
                    else -> {
                        // Advances the disconnected-state timer according to the connection state
                        when (data.connectionState) {
                            is ConnectionState.Connected -> {
                                // A live connection ends any running countdown and marks it
                                // Stopped, so a later Connecting or Reconnecting emission starts a
                                // fresh one.
                                timerJob?.cancel()
                                disconnectedTimerState = DisconnectedTimerState.Stopped
                            }
                            is ConnectionState.Disconnected -> {
                                // Example: from Idle the state becomes Pending; from Running,
                                // Stopped or Cancelled it becomes Cancelled and the running
                                // countdown is dropped.
                                timerJob?.cancel()
                                disconnectedTimerState = if (disconnectedTimerState == DisconnectedTimerState.Idle) {
                                    DisconnectedTimerState.Pending
                                } else {
                                    DisconnectedTimerState.Cancelled
                                }
                            }
                            is ConnectionState.Connecting,
                            is ConnectionState.Reconnecting,
                            -> {
                                // Example: Connected sets Stopped, then Reconnecting launches a
                                // 10-minute job and sets Running. If Connected arrives within 10
                                // minutes, the job is cancelled; otherwise the job sets Idle. That
                                // change is only published with the next upstream emission,
                                // because the job does not emit on its own.
                                when (disconnectedTimerState) {
                                    DisconnectedTimerState.Stopped,
                                    DisconnectedTimerState.Cancelled,
                                    -> {
                                        // The job is assigned before the state becomes Running;
                                        // delay suspends, so the reset to Idle can only run after
                                        // that assignment.
                                        timerJob = viewModelScope.launch {
                                            delay(TimeUnit.MINUTES.toMillis(10))
                                            disconnectedTimerState = DisconnectedTimerState.Idle
                                        }
                                        disconnectedTimerState = DisconnectedTimerState.Running
                                    }
                                    DisconnectedTimerState.Pending -> {
                                        timerJob = viewModelScope.launch {
                                            delay(TimeUnit.MINUTES.toMillis(10))
                                            disconnectedTimerState = DisconnectedTimerState.Idle
                                        }
                                        disconnectedTimerState = DisconnectedTimerState.Idle
                                    }
                                    else -> Unit
                                }
                            }
                        }
                        // The device mode picks the view layout. STANDARD and SMOKE show cook
                        // slots, HOT_AND_FAST shows grilling flags, the probe modes show no slots,
                        // and the two timed modes also carry cook time.
                        val viewDashboardState = when (data.mode) {
                            DeviceMode.STANDARD,
                            DeviceMode.SMOKE,
                            -> ViewState.Standard(
                                connectionState = data.connectionState,
                                deviceName = data.deviceName,
                                cookSession = data.cookSession,
                                cookSlots = data.cookSlots,
                            )
                            // isCoolingDown is only checked when the grilling state is Grilling,
                            // so any other grilling state yields false for both flags.
                            DeviceMode.HOT_AND_FAST -> {
                                ViewState.Grilling(
                                    connectionState = data.connectionState,
                                    deviceName = data.deviceName,
                                    cookSession = data.cookSession,
                                    isGrilling = data.grillingState is GrillingState.Grilling,
                                    isCoolingDown = data.grillingState is GrillingState.Grilling && data.grillingState.isCoolingDown(),
                                )
                            }
                            // Both probe modes share one layout with connection, name and session
                            // only.
                            DeviceMode.PROBE,
                            DeviceMode.PROBE_PLUS,
                            -> ViewState.Simple(
                                connectionState = data.connectionState,
                                deviceName = data.deviceName,
                                cookSession = data.cookSession,
                            )
                            DeviceMode.TIMED_PREHEAT,
                            DeviceMode.COUNTDOWN,
                            -> {
                                // Computed once and used by both timed states; any grilling state
                                // other than Preheating gives false.
                                val isPreheating = data.grillingState is GrillingState.Preheating

                                // The outer branch admits only TIMED_PREHEAT and COUNTDOWN, so the
                                // else branch of this when is never reached.
                                when (data.mode) {
                                    DeviceMode.TIMED_PREHEAT -> {
                                        // A missing cook time becomes CookTimeState.None, so the
                                        // timed view always receives a non-null value.
                                        ViewState.Timed.Preheat(
                                            connectionState = data.connectionState,
                                            deviceName = data.deviceName,
                                            cookSession = data.cookSession,
                                            cookSlots = data.cookSlots,
                                            cookTime = data.cookTime ?: CookTimeState.None,
                                            isPreheating = isPreheating,
                                        )
                                    }
                                    DeviceMode.COUNTDOWN -> {
                                        ViewState.Timed.Countdown(
                                            connectionState = data.connectionState,
                                            deviceName = data.deviceName,
                                            cookSession = data.cookSession,
                                            cookSlots = data.cookSlots,
                                            cookTime = data.cookTime ?: CookTimeState.None,
                                            isPreheating = isPreheating,
                                        )
                                    }
                                    else -> error("cannot reach here")
                                }
                            }
                        }
                        // Only READY and the fallback branch pass on the disconnected-timer state.
                        // The fallback includes UNKNOWN, which is the value used when the device
                        // has no state to observe.
                        when (deviceState) {
                            DeviceState.READY -> DashboardState.Active(
                                dashboardState = viewDashboardState,
                                disconnectedTimerState = disconnectedTimerState,
                            )
                            DeviceState.BUSY -> DashboardState.Busy(
                                dashboardState = viewDashboardState,
                            )
                            DeviceState.SLEEP -> DashboardState.Standby(
                                dashboardState = viewDashboardState,
                            )
                            else -> DashboardState.Active(
                                dashboardState = viewDashboardState,
                                disconnectedTimerState = disconnectedTimerState,
                            )
                        }
                    }
                }
            }
            .filterNotNull()
            .onEach {
                // Logged after filterNotNull, so only states that reach observers appear.
                Timber.d("dashboardViewState update: $it")
            }
            .asLiveData()

    /**
     * Consecutive equal slot lists are dropped before logging, so observers are not notified of
     * unchanged slots.
     */
    val cookSlotsState: LiveData<List<CookSlotData>> =
        cookSlotsDataFlowUseCase.invoke()
            .distinctUntilChanged()
            .onEach {
                Timber.i("CookSlots state update: $it")
            }
            .asLiveData()

    /**
     * This is a second, separate subscription to the device flow. It only refreshes currentDevice
     * and does not depend on whether the dashboard LiveData is observed.
     */
    init {
        viewModelScope.launch {
            deviceRepository.device().collect {
                currentDevice = it
            }
        }
    }

    /**
     * The slot is looked up on the cached device. If there is no device, or no probed slot at that
     * index, nothing is launched.
     */
    fun removeProbedCookSession(slotIndex: Int) {
        currentDevice?.getProbedCookSlotByIndex(slotIndex)?.let { probedSlot ->
            viewModelScope.launch {
                cookingProgramRepository.removeCookSession(probedSlot)
            }
        }
    }

    /**
     * Confirms the current step of a guided session: the repository is told to move to the step
     * the session is already on, and the prompt-confirmed analytics event follows.
     */
    fun continueSlotCookSession(slotIndex: Int) {
        currentDevice?.getProbedCookSlotByIndex(slotIndex)?.let { probedSlot ->
            viewModelScope.launch {
                val cookSession = probedSlot.cookSession as CookSession.GuidedCookSession
                val currentStepId = cookSession.currentStep!!.id
                cookingProgramRepository.updateStep(cookSession.id, currentStepId)
                // currentDevice is read again after updateStep resumes, so it reflects the device
                // cached at that moment; if there is none, no analytics event is sent.
                val deviceType = currentDevice?.deviceType ?: return@launch
                // cookTotal is the number of steps, stepNumber is the current step's id and
                // cookNumber is currentStepNumber. The program type follows the session subclass:
                // a recipe session reports RECIPE and a cook program session reports COOK_PROGRAM.
                cookProgramAnalytics.trackCookProgramStepPromptConfirmed(
                    deviceType = deviceType,
                    programId = cookSession.programId,
                    programName = cookSession.programName,
                    stepTitle = cookSession.currentStep?.stepDetails?.title,
                    stepShortTitle = cookSession.currentStep?.stepDetails?.shortTitle,
                    stepNumber = cookSession.currentStep?.id,
                    slot = probedSlot.number,
                    cookNumber = cookSession.currentStepNumber,
                    cookTotal = cookSession.steps.size,
                    cookProgramType = when (cookSession) {
                        is CookSession.GuidedCookSession.CookProgramSession -> CookSessionType.COOK_PROGRAM
                        is CookSession.GuidedCookSession.RecipeSession -> CookSessionType.RECIPE
                    },
                )
            }
        }
    }

    /**
     * Unlike probed slots, the slot is passed in by the caller, so no device lookup is needed and
     * the removal runs even when no device is cached.
     */
    fun removeNonProbedCookSession(cookSlot: CookSlot.NonProbed) {
        viewModelScope.launch {
            cookingProgramRepository.removeCookSession(cookSlot)
        }
    }

    /**
     * Same as the non-probed removal: the caller's Timer slot goes straight to the repository
     * without any device lookup.
     */
    fun removeTimerCookSession(cookSlot: CookSlot.Timer) {
        viewModelScope.launch {
            cookingProgramRepository.removeCookSession(cookSlot)
        }
    }
}
