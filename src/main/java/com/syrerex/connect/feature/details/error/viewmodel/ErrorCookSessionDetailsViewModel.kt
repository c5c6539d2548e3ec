/*
 * Keeps the latest non-null selected device from DeviceRepository and uses it, with a
 * sessionOverview assigned from outside, to find the cook slot to act on. onRetry hands that slot
 * to DeviceRepository.retryCookSlot, and removeProgram hands it to
 * CookingProgramRepository.removeProgram; each first passes Event(false) to loadingEvent. Both
 * sessionOverview and device must be set by the time findCookSlot runs.
 */
package com.syrerex.connect.feature.details.error.viewmodel

import kotlinx.coroutines.flow.filterNotNull
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.feature.details.session.view.model.SessionOverview
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.repository.DeviceRepository
import com.syrerex.connect.repository.program.CookingProgramRepository
import com.syrerex.connect.util.Event
import i.h.f.o.E3
import kotlinx.coroutines.flow.collect
import l.p.f0
import l.p.v_2

class ErrorCookSessionDetailsViewModel(
    private val deviceRepository: DeviceRepository,
    private val cookingProgramRepository: CookingProgramRepository
) : f0() {

    internal val loadingEvent: v_2<Event<Boolean>> = v_2()

    var sessionOverview: SessionOverview? = null
    private var device: Device? = null

    init {
        // Each non-null emission from observeSelectedDevice replaces device, so the field always
        // holds the most recent selection.
        E3(
            block = {
                deviceRepository.observeSelectedDevice().filterNotNull()
                    .collect { selectedDevice ->
                        device = selectedDevice
                    }
            }
        )
    }

    fun onRetry() {
        loadingEvent.k(Event(false))
        E3(
            block = {
                deviceRepository.retryCookSlot(findCookSlot())
            }
        )
    }

    fun removeProgram() {
        loadingEvent.k(Event(false))
        E3(
            block = {
                cookingProgramRepository.removeProgram(findCookSlot())
            }
        )
    }

    // Ordinal 6 is a probed cook slot, ordinal 7 a non-probed one
    private fun findCookSlot(): CookSlot = when (sessionOverview!!.probeState.ordinal) {
        7 -> {
            device!!.getNonProbedCookSlotByIndex(sessionOverview!!.index)
        }

        6 -> {
            device!!.getProbedCookSlotByIndex(sessionOverview!!.index)
        }

        else -> {
            // Only ordinals 6 and 7 map to a slot, and any other probe state throws here.
            throw IllegalStateException("SessionOverview of type ${sessionOverview!!.probeState} not allowed on Error Details")
        }
    }!!
}
