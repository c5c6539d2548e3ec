/*
 * Keeps the setup screen state for a cook group session in a LiveData that starts as Idle.
 * setSelectedSession turns a CookGroup session into a Loaded.CookGroup state built from the cook's
 * steps and the group's defaults and programs. updateOnSpecChange then merges later spec edits
 * into that state, and reset returns it to Idle. Both suspending writers take one mutex, so a load
 * and an update never interleave.
 */
package com.syrerex.connect.feature.cooksetup.redesign.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.shared.feature.cooksetup.redesign.CookSetupState
import app.core.shared.feature.cooksetup.redesign.behaviour.CookSetupBehaviour
import app.support.setup.probe.probeEnabled
import com.syrerex.connect.feature.cooksetup.model.StepInformation
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CookGroupSetupBehaviour : CookSetupBehaviour {

    /**
     * Guards the two suspending writers only; reset is not a suspend function and does not take
     * it.
     */
    private val mutex = Mutex()

    private val state = MutableLiveData<CookSetupState>(CookSetupState.Idle)

    override fun getState(): LiveData<CookSetupState> = state

    override suspend fun setSelectedSession(session: CookSetupBehaviour.Session) {
        // Any session other than CookGroup returns early and leaves the current state, loaded or
        // Idle, untouched.
        when (session) {
            is CookSetupBehaviour.Session.CookGroup -> {}
            else -> return
        }

        mutex.withLock {
            state.value = CookSetupState.Loaded.CookGroup(
                stepInformation = session.cook.steps.map { StepInformation(step = it, image = it.stepDetails.getMedia()) },
                measurement = session.group.defaults.measurement,
                programMeasurements = session.group.cookPrograms.map { it.measurement },
                doneness = session.group.defaults.doneness,
                donenessLevels = session.group.cookPrograms.find { it.measurement.isDefaultMeasurement }?.donenessLevels.orEmpty(),
                id = session.cook.id,
                displayName = session.group.displayName,
                probedState = session.probedState,
                appearance = session.appearance,
                title = session.group.displayName,
                temperatureUnit = session.temperatureUnit,
                probeEnabled = probeEnabled(session.temperatureUnit, session.probedState)
            )
        }

    }

    override suspend fun updateOnSpecChange(specChange: CookSetupBehaviour.SpecChange) {
        mutex.withLock {
            (state.value as? CookSetupState.Loaded.CookGroup)?.let { state ->
                state.copy(
                    measurement = specChange.measurement ?: state.measurement,
                    doneness = specChange.doneness ?: state.doneness,
                    donenessLevels = specChange.donenessLevels ?: state.donenessLevels,
                    probedState = specChange.probedState ?: state.probedState,
                    probeEnabled = probeEnabled(state.temperatureUnit, specChange.probedState ?: state.probedState)

                ).also {
                    this.state.value = it
                }
            }
        }
    }

    /**
     * Writes directly without the mutex, so an update already holding the lock can still overwrite
     * Idle when it finishes.
     */
    override fun reset() {
        state.value = CookSetupState.Idle
    }
}
