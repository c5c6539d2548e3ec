/*
 * Turns the observed device's cook slots and temperature unit into the list of CookSlotData that
 * drives the dashboard. execute follows the latest device, pairs its slot list with its
 * properties, and drops pairs equal to the previous one. It then waits 300 ms before each pair is
 * mapped. Unavailable slots are converted by subtype, and available unplugged CookSlot.Probed
 * slots become inactive entries. The list is then padded with placeholders up to the probed-slot
 * count, and each result is logged.
 */
package com.syrerex.connect.feature.dashboard.usecase

import timber.log.Timber
import app.common.mappers.dashboard.guidedCookStep
import app.common.mappers.dashboard.toCookSlot2Data
import app.common.mappers.dashboard.toRangeState
import app.common.mappers.dashboard.toUpdatedCookSlotData
import app.core.domain.feature.dashboard.model.CookSlotData
import app.core.domain.feature.dashboard.model.CookStep
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.ProbeState
import com.syrerex.connect.models.program.CookSession
import com.syrerex.connect.session.ui.SessionUi
import app.core.domain.repository.DeviceRepository
import com.syrerex.connect.usecase.FlowUseCase
import com.syrerex.connect.models.program.CookSessionState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * ioDispatcher is only handed to FlowUseCase, while deviceRepository supplies the device whose
 * cookSlots and properties are read on every emission.
 */
class CookSlotsDataFlowUseCase(ioDispatcher: CoroutineDispatcher,
                               val deviceRepository: DeviceRepository) : FlowUseCase<List<CookSlotData>>(ioDispatcher) {

    /**
     * Because of flatMapLatest, a new device from observeDevice cancels collection of the previous
     * device's slot and property flows, so the output only reflects the latest device.
     */
    override fun execute(): Flow<List<CookSlotData>> = deviceRepository
        .observeDevice()
        .flatMapLatest {
            // combine emits only after both sources have emitted, then again when either changes.
            // Properties pass only when temperatureUnit differs from the last value, so other
            // property changes never trigger a remap.
            it.cookSlots.combine(
                it.properties.observe().distinctUntilChangedBy { properties -> properties.temperatureUnit }
            ) { probeSlots, properties ->
                probeSlots to properties
            }
        }
        .distinctUntilChanged()
        .onEach { delay(300) }
        .map { (probeSlots, settings) ->
            val temperatureUnit = settings.temperatureUnit
            (probeSlots.filter { !it.isAvailable }.map {
                // This when is an expression with no else branch, so these three subtypes cover
                // every CookSlot. Output keeps the source order of the unavailable slots.
                when (it) {
                    is CookSlot.Probed -> {
                        // Every unavailable CookSlot.Probed must carry a session. A null one
                        // throws NullPointerException, and a session type other than the three
                        // handled throws IllegalStateException.
                        when (val cookSession = it.cookSession!!) {
                            is CookSession.TargetAlert -> {
                                // The target is also passed to percentageToReachTemperature
                                // together with the current unit. sessionCompleted is true only
                                // for CookSessionState.COMPLETED, and while the session isLoading
                                // its UI is reported as NoSessionUi.
                                val targetTemperature = cookSession.targetTemperature
                                Timber.d("CookSession state: ${cookSession.state}")
                                CookSlotData.ActiveProbedSlot.TargetProbedSlot(
                                    percent = it.probe.percentageToReachTemperature(targetTemperature, temperatureUnit),
                                    targetTemperature = targetTemperature,
                                    sessionCompleted = cookSession.state == CookSessionState.COMPLETED,
                                    slotIndex = it.index,
                                    slotNumber = it.number,
                                    temperature = it.probe.temperature,
                                    temperatureUnit = temperatureUnit,
                                    probeNotPluggedIn = it.probe.state == ProbeState.NotPluggedIn,
                                    sessionUi = if (cookSession.isLoading) SessionUi.NoSessionUi else SessionUi.Ready,
                                )
                            }
                            is CookSession.GuidedCookSession -> {
                                // The step is derived from the session, the probe and the unit. A
                                // CookStep.NoStep result also replaces the session's own UI with
                                // NoSessionUi in the slot built below.
                                val guidedCookStep: CookStep = guidedCookStep(cookSession, it.probe, temperatureUnit)
                                // Specs are produced in the current temperature unit, so a unit
                                // change yields new specs on the next emission.
                                val sessionSpecs = cookSession.sessionUi.getSessionSpecs(temperatureUnit)

                                CookSlotData.ActiveProbedSlot.GuidedProbedSlot(
                                    guidedProgramId = cookSession.programId,
                                    guidedCookStepName = cookSession.sessionUi.sessionDisplayName,
                                    guidedSpecs = sessionSpecs,
                                    cookStep = guidedCookStep,
                                    slotIndex = it.index,
                                    slotNumber = it.number,
                                    temperature = it.probe.temperature,
                                    temperatureUnit = temperatureUnit,
                                    probeNotPluggedIn = it.probe.state == ProbeState.NotPluggedIn,
                                    sessionUi = if (guidedCookStep is CookStep.NoStep) SessionUi.NoSessionUi else cookSession.sessionUi,
                                )
                            }
                            is CookSession.RangeAlert -> {
                                // Both bounds may be null. A range state is computed only when
                                // both are present, otherwise UnknownRangeState is used, and
                                // sessionUi is Ready in either case.
                                val startTargetTemperature = cookSession.startTargetTemperature
                                val endTargetTemperature = cookSession.endTargetTemperature
                                Timber.d("CookSession state: ${cookSession.state}")
                                CookSlotData.ActiveProbedSlot.RangeProbedSlot(
                                    rangeState =  if(startTargetTemperature != null && endTargetTemperature != null ){
                                        toRangeState(
                                            probedTemperature = it.probe.temperature,
                                            startTargetTemperature = startTargetTemperature,
                                            endTargetTemperature = endTargetTemperature,
                                            temperatureUnit = temperatureUnit)
                                    } else CookSlotData.ActiveProbedSlot.RangeProbedSlot.RangeState.UnknownRangeState,
                                    startTargetTemperature = startTargetTemperature,
                                    endTargetTemperature = endTargetTemperature,
                                    slotIndex = it.index,
                                    slotNumber = it.number,
                                    temperature = it.probe.temperature,
                                    temperatureUnit = temperatureUnit,
                                    probeNotPluggedIn = it.probe.state == ProbeState.NotPluggedIn,
                                    sessionUi = SessionUi.Ready,
                                )
                            }
                            else -> throw IllegalStateException(
                                "probed session should always be a target or a guided one, but got ${it.cookSession}"
                            )
                        }
                    }
                    is CookSlot.NonProbed -> {
                        // NonProbed slots are converted with the current unit, so their displayed
                        // temperatures follow unit changes.
                        it.toUpdatedCookSlotData(temperatureUnit)
                    }
                    is CookSlot.Timer -> {
                        // Timer slots are converted without the temperature unit.
                        it.toCookSlot2Data()
                    }
                }
            } + probeSlots.let { slots ->
                slots.filterIsInstance<CookSlot.Probed>()
                    .filter { it.isAvailable && it.probe.state == ProbeState.NotPluggedIn }
                    .map {
                        // Only available, unplugged CookSlot.Probed slots appear here.
                        // Available, plugged-in ones get no entry of their own.
                        CookSlotData.InactiveProbedSlot(
                            slotNumber = it.number,
                            temperature = it.probe.temperature,
                            temperatureUnit = temperatureUnit,
                            slotIndex = it.index
                        )
                    }
            })
                .let { paired ->
                    val probedSlots = probeSlots.count { it is CookSlot.Probed }

                    // Padding is counted against CookSlot.Probed only. Example: 4 such slots, 1
                    // unavailable and 1 available unplugged give 2 entries, so diff is 2 and two
                    // ProbeSlotNotPluggedIn follow. Entries from the other subtypes count toward
                    // paired.size but not probedSlots, so diff can be zero or negative and nothing
                    // is added.
                    val diff = probedSlots - paired.size
                    // Placeholders go after all real entries. Final order is unavailable slots
                    // first, then inactive probed slots, then any ProbeSlotNotPluggedIn padding.
                    if (diff > 0) paired + List(diff) { CookSlotData.ProbeSlotNotPluggedIn } else paired
                }
        }.onEach {
            // Logs every list that reaches collectors, which is after the 300 ms wait and the
            // mapping.
            Timber.d("DevicePairedData update: $it")
        }
}
