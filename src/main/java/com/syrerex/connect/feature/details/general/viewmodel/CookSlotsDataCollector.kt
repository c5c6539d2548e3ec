/*
 * Turns the stream of cook slots from the view model's use case into lists of session overview
 * entries and posts each new list as a CookSlotsLoaded event. Slots whose probe is not plugged in
 * are dropped first. Each remaining slot gets an overview type from its subclass and its session
 * UI state, and is keyed by its slot id. collectCookSlots suspends while the upstream flow keeps
 * emitting, so it must run inside a coroutine.
 */
package com.syrerex.connect.feature.details.general.viewmodel

import kotlinx.coroutines.flow.distinctUntilChanged
import com.syrerex.connect.session.ui.SessionUi.ErrorSessionUi
import com.syrerex.connect.session.ui.SessionUi.NoSessionUi
import com.syrerex.connect.feature.cook.model.CookSlotData.ActiveProbedSlot
import com.syrerex.connect.feature.cook.model.CookSlotData.ActiveProbedSlot.AmbientRangeProbedSlot
import com.syrerex.connect.feature.cook.model.CookSlotData.ActiveProbedSlot.GuidedProbedSlot
import com.syrerex.connect.feature.cook.model.CookSlotData.ActiveProbedSlot.TargetProbedSlot
import com.syrerex.connect.feature.cook.model.CookSlotData.CookSlot
import com.syrerex.connect.feature.cook.model.CookSlotData.InactiveProbedSlot
import com.syrerex.connect.feature.cook.model.CookSlotData.ProbeSlotNotPluggedIn
import com.syrerex.connect.feature.cook.model.CookSlotData.TimerCookSlot
import com.syrerex.connect.feature.details.general.view.model.SessionOverview
import com.syrerex.connect.feature.details.general.view.model.SessionOverviewType.*
import com.syrerex.connect.feature.details.general.view.model.SessionsDetailEvent.CookSlotsLoaded
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

class CookSlotsDataCollector(private val viewModel: SessionsDetailViewModel) {
    suspend fun collectCookSlots() {
        // Once unplugged probes are filtered out, any slot type not matched below throws
        // IllegalArgumentException inside the flow, which ends collection.
        val dataFlow = viewModel.cookSlotsUseCase
            .cookSlots()
            .map { slots -> slots.filterNot { it is ProbeSlotNotPluggedIn } }
            .map { slots ->
                slots.map { slotData ->
                    val overviewType = when (slotData) {
                        is InactiveProbedSlot -> EMPTY
                        is CookSlot -> when (slotData.sessionUi()) {
                            // For plain cook slots, the error UI shows an error card and the
                            // no-session UI shows a loading card.
                            ErrorSessionUi -> ERROR_NON_PROBED_COOK
                            NoSessionUi -> LOADING_NON_PROBED_COOK
                            else -> NON_PROBED
                        }
                        is TimerCookSlot -> when (slotData.sessionUi()) {
                            // Timer slots have no error variant: only the no-session UI switches
                            // to loading, and every other UI, error included, gives TIMER.
                            NoSessionUi -> LOADING_TIMER
                            else -> TIMER
                        }
                        is ActiveProbedSlot -> {
                            // The inner when covers the three active probed subtypes; an ambient
                            // range slot gives AMBIENT_RANGE whatever its session UI.
                            when (slotData) {
                                is GuidedProbedSlot -> {
                                    when (slotData.sessionUi()) {
                                        ErrorSessionUi -> ERROR_PROBED_COOK
                                        NoSessionUi -> LOADING_PROBED_COOK
                                        else -> GUIDED
                                    }
                                }
                                is TargetProbedSlot -> when (slotData.sessionUi()) {
                                    // Target slots map only the no-session UI to loading, so an
                                    // error UI still gives TARGET.
                                    NoSessionUi -> LOADING_PROBED_COOK
                                    else -> TARGET
                                }
                                is AmbientRangeProbedSlot -> AMBIENT_RANGE
                            }
                        }
                        else -> throw IllegalArgumentException("Type not allowed here: $slotData")
                    }

                    // The slot id is asserted non-null, so a slot without one throws
                    // NullPointerException and ends the flow.
                    val slotIndex = slotData.slotId()!!
                    SessionOverview(
                        sessionIndex = slotIndex,
                        type = overviewType
                    )
                }
            }

        // Each list is compared with the previous one by equality, so an emission equal to the
        // last posted list posts no new event.
        dataFlow.distinctUntilChanged()
            .collect { sessions -> viewModel.events.post(CookSlotsLoaded(sessions)) }
    }
}
