/*
 * Streams the probed cook session for the view model's selected slot, turns each update into a
 * ProbedCookState and publishes it to the view model's LiveData. Mapping runs on the use case's
 * dispatcher, while the collector also posts connection changes and stops observation once the
 * session reaches its completed step. probedSlotIndex must be set before observe is called.
 */
package com.syrerex.connect.feature.details.probed_cook.viewmodel

import com.syrerex.connect.session.ui.SessionUi
import com.syrerex.connect.models.device.ProbeState
import shared.app.core.ui.common.step.CookStep
import shared.app.core.ui.feature.details.probed.state.ProbedCookState
import com.syrerex.connect.util.Event
import shared.helpers.cook.status.toSessionStatus

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class ProbeSlotObserver(private val model: ProbedCookDetailsViewModel) {

    suspend fun observe() {
        model.getProbedCookSessionUseCase.sessionFlow(model.probedSlotIndex!!)
            .flowOn(model.getProbedCookSessionUseCase.dispatcher)
            .map {
                // sessionSpecs joins the spec strings with commas, so an empty spec list gives an
                // empty string.
                ProbedCookState(
                    slotNumber = it.slotNumber,
                    probeIndex = it.slotIndex,
                    temperature = it.probeState.temperature,
                    isConnected = it.probeState.state is ProbeState.Inserted,
                    prepSteps = it.session.prepSteps,
                    cookingSteps = it.session.cookingSteps,
                    currentTargetTemp = it.cavityTemperature?.currentCavityTemperature,
                    targetTemp = it.cavityTemperature?.targetCavityTemperature,
                    sessionType = it.sessionType,
                    sessionName = it.session.sessionUi.sessionDisplayName.orEmpty(),
                    sessionSpecs = it.session.sessionUi.getSessionSpecs(it.slotIndex)
                        .joinToString(", ")
                        .trim(),
                    imageUrl = it.session.sessionUi.sessionImageUrl,
                    currentStep = it.session.toSessionStatus(it.probeState, it.slotIndex),
                    guidedSessionUi = it.session.sessionUi as? SessionUi.GuidedSessionUi,
                )
            }
            .conflate()
            .distinctUntilChanged()
            .collect {
                model.sessionState.value = it

                // observeProbJob must already be assigned here, because reading a lateinit
                // property before assignment throws.
                if (it.currentStep is CookStep.CompletedStep) {
                    model.observeProbJob.cancel()
                }

                // A new Event is posted only on the first update or when the connection flag
                // flips, so observers are not notified again while the connection state stays the
                // same.
                model.activeState.value.let { event ->
                    if (event == null || event.value != it.isConnected) {
                        model.activeState.value = Event(it.isConnected)
                    }
                }

                // With conflate upstream, states that arrive during this pause are dropped. At
                // most one state is handled per 1.5 seconds, and the newest one wins.
                delay(1500)
            }
    }
}
