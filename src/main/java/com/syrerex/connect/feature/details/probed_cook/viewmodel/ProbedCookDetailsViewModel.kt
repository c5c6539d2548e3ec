/*
 * Holds state for the probed cook details screen: it caches the latest non-null device from the
 * repository, exposes session and connection LiveData that ProbeSlotObserver fills, and removes a
 * slot's cook program. Removal records an analytics event first, then launches the deletion in
 * viewModelScope.
 */
package com.syrerex.connect.feature.details.probed_cook.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syrerex.connect.firebase.analytics.CookProgramAnalytics
import com.syrerex.connect.firebase.analytics.model.CookSessionType
import com.syrerex.connect.models.device.Device

import com.syrerex.connect.models.program.CookSession
import shared.app.core.repository.DeviceRepository
import shared.app.core.repository.program.CookingProgramRepository
import shared.app.core.ui.feature.details.probed.state.ProbedCookState
import shared.app.core.ui.feature.usecase.ProbedSessionMapper
import com.syrerex.connect.util.Event

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ProbedCookDetailsViewModel(
    deviceRepository: DeviceRepository,
    val cookingProgramRepository: CookingProgramRepository,
    val getProbedCookSessionUseCase: ProbedSessionMapper,
    private val cookProgramAnalytics: CookProgramAnalytics
) : ViewModel() {

    /**
     * Null until the device flow emits, and removeCookProgram does nothing while it is null.
     */
    private var device: Device? = null
    /**
     * Selected probed slot; removeCookProgram and slot observation both assert it is non-null, so
     * it must be set before either runs.
     */
    var probedSlotIndex: Int? = null

    init {
        viewModelScope.launch {
            deviceRepository.deviceFlow().filterNotNull().collect {
                device = it
            }
        }
    }

    /**
     * Assigned by callers; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var observeProbJob: Job

    val sessionState = MutableLiveData<ProbedCookState>()
    val activeState = MutableLiveData<Event<Boolean>>()

    fun removeCookProgram() {
        // If no probed slot matches the index, nothing is tracked or deleted.
        device?.let { device ->
            device.getProbedCookSlotByIndex(probedSlotIndex!!)?.let { cookSlot ->
                val slotNumber = cookSlot.number
                val session = cookSlot.cookSession!! as CookSession.GuidedCookSession
                // The when has no else branch, so it compiles only while these two are the only
                // GuidedCookSession subclasses.
                val sessionType = when (session) {
                    is CookSession.GuidedCookSession.CookProgram -> CookSessionType.COOK_PROGRAM
                    is CookSession.GuidedCookSession.Recipe -> CookSessionType.RECIPE
                }

                // Removing the program from the final step counts as a removal, and removing it
                // from any earlier step counts as a cancellation.
                if (session.isInFinalStep) {
                    cookProgramAnalytics.trackRemoveCookProgram(
                        device.deviceType,
                        session.programId,
                        session.programName,
                        slotNumber,
                        sessionType
                    )
                } else {
                    cookProgramAnalytics.trackCookProgramCanceled(
                        device.deviceType,
                        session.programId,
                        session.programName,
                        slotNumber,
                        sessionType
                    )
                }

                // Deletion runs asynchronously after tracking, so the analytics event is already
                // sent even if the deletion later fails.
                viewModelScope.launch {
                    cookingProgramRepository.deleteCookProgram(cookSlot)
                }
            }
        }
    }
}
