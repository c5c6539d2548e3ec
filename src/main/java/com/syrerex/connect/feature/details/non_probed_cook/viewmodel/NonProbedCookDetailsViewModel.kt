/*
 * Turns the cook session of one non-probed slot into SessionState values for the screen, and lets
 * the user remove or end that slot's program. A collector started in init keeps the latest device
 * in a field, and the remove and end actions read the slot from that cached device.
 * startObservingProbeSlot collects the use case's flow, maps each update to a SessionState and
 * publishes it at most every 1.5 seconds, until a completed step arrives. Every entry point reads
 * slotIndex with !!, so it must be non-null before any of them is called.
 */
package com.syrerex.connect.feature.details.non_probed_cook.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrerex.connect.firebase.analytics.CookProgramAnalytics
import com.syrerex.connect.firebase.analytics.model.CookSessionType
import com.syrerex.connect.models.device.Device
import i.a.a.k.e.d.CookStep
import i.a.a.k.f.e.a.c.SessionState
import i.a.a.k.f.k.CookSessionUseCase
import com.syrerex.connect.models.program.CookSession.GuidedCookSession
import com.syrerex.connect.session.ui.SessionUi
import i.a.a.p.DeviceRepository
import i.a.a.p.p.CookingProgramRepository
import i.h.f.o.isSessionActive
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class NonProbedCookDetailsViewModel(
    deviceRepository: DeviceRepository,
    private val cookingProgramRepository: CookingProgramRepository,
    private val getNonProbedCookSessionUseCase: CookSessionUseCase,
    private val cookProgramAnalytics: CookProgramAnalytics
) : ViewModel() {

    val sessionState = MutableLiveData<SessionState>()

    /**
     * Assigned by startObservingProbeSlot, then cancelled from inside its own collector once the
     * cook completes.
     */
    private lateinit var observeProbJob: Job

    /**
     * Stays null until the repository emits a non-null device, and until then the remove and end
     * actions do nothing.
     */
    private var device: Device? = null
    private var slotIndex: Int? = null

    init {
        viewModelScope.launch {
            deviceRepository.observeDevice().filterNotNull().collect {
                device = it
            }
        }
    }

    fun startObservingProbeSlot() {
        observeProbJob = viewModelScope.launch {
            // flowOn moves only the use case's upstream onto its dispatcher, while map and collect
            // stay in viewModelScope, where setting LiveData.value is allowed.
            getNonProbedCookSessionUseCase.execute(slotIndex!!)
                .flowOn(getNonProbedCookSessionUseCase.dispatcher)
                .map {
                    val sessionSpecs =
                        it.cookSession.sessionUi.getSessionSpecs(it.settings).joinToString(", ").trim()
                    val sessionDisplayName = it.cookSession.sessionUi.sessionDisplayName ?: ""
                    val sessionImageUrl = it.cookSession.sessionUi.sessionImageUrl
                    val sessionTotalTime = it.cookSession.sessionTotalTime
                    val progress =
                        if (it.cookSession.elapsedTime != null && sessionTotalTime != null) {
                            // Integer percentage that truncates, so an elapsed time of 455 over a
                            // total of 1800 gives 45500 / 1800 = 25, which becomes 25.0f.
                            it.cookSession.elapsedTime!! * 100 / sessionTotalTime
                        } else {
                            0L
                        }

                    // buffer() lets the upstream keep producing while the collector sits in its
                    // 1.5 s delay, so updates queue instead of blocking the producer.
                    SessionState(
                        sessionDisplayName,
                        sessionSpecs,
                        sessionImageUrl,
                        it.cookSession.remainingTime,
                        sessionTotalTime,
                        progress.toFloat(),
                        it.cookSession.isSessionActive(),
                        it.cookSession.prepSteps,
                        it.cookSession.cookingSteps,
                        it.cavity?.currentCavityTemperature,
                        it.cavity?.targetCavityTemperature,
                        it.cookSession.sessionUi as? SessionUi.Extended
                    )
                }
                .buffer()
                .cancellable()
                .collect { state ->
                    sessionState.value = state
                    // Nothing left to observe once the cook is done
                    if (state.cookStatus is CookStep.Completed) {
                        // Cancelling here makes the delay that follows throw, so the completed
                        // state is the last value published.
                        observeProbJob.cancel()
                    }
                    // Throttle UI updates
                    delay(1500L)
                }
        }
    }

    /**
     * Logs an analytics event and then asks the repository to remove the slot's program, and does
     * nothing if the device or slot is missing.
     */
    fun onRemoveCookProgram() {
        device?.let {
            val cookSlot = it.getNonProbedCookSlotByIndex(slotIndex!!)
            if (cookSlot != null) {
                // Throws if the slot has no session or its session is not a GuidedCookSession.
                val session = cookSlot.cookSession!! as GuidedCookSession
                val sessionType =
                    when (session) {
                        is GuidedCookSession.CookProgram -> CookSessionType.COOK_PROGRAM
                        is GuidedCookSession.Recipe -> CookSessionType.RECIPE
                    }

                // A session in its final step counts as a removal, and any earlier step counts as
                // a cancellation.
                if (session.isInFinalStep()) {
                    cookProgramAnalytics.trackRemoveCookProgram(
                        device!!.deviceType,
                        session.programId,
                        session.programName,
                        null,
                        sessionType
                    )
                } else {
                    cookProgramAnalytics.trackCookProgramCanceled(
                        device!!.deviceType,
                        session.programId,
                        session.programName,
                        null,
                        sessionType
                    )
                }

                // Analytics is sent before this launch, so the event is recorded even if the
                // removal later fails.
                viewModelScope.launch {
                    cookingProgramRepository.removeCookProgram(cookSlot)
                }
            }
        }
    }

    fun onEndCookProgram() {
        device?.getNonProbedCookSlotByIndex(slotIndex!!)?.let {
            viewModelScope.launch {
                val session = it.cookSession!! as GuidedCookSession
                // The !! and the cast run inside the coroutine, so a failure shows up there and
                // not in the caller.
                cookingProgramRepository.endCookProgram(session.id, session.currentStep!!.id)
            }
        }
    }
}
