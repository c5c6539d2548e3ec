/*
 * Keeps the setup screen state for a recipe session in a LiveData that starts as Idle.
 * setSelectedSession only accepts a Recipe session. It copies the recipe's details, defaults and
 * default-program doneness levels, plus the cook's steps with their media, into a Loaded.Recipe
 * state. updateOnSpecChange merges non-null spec fields into that state and recomputes
 * probeEnabled, and reset drops back to Idle. The two suspending writers share a mutex so their
 * read-modify-write steps do not overlap.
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

class RecipeSetupBehaviour : CookSetupBehaviour {

    /**
     * Held by setSelectedSession and updateOnSpecChange; reset bypasses it.
     */
    private val mutex = Mutex()

    private val state = MutableLiveData<CookSetupState>(CookSetupState.Idle)

    override fun getState(): LiveData<CookSetupState> = state

    override suspend fun setSelectedSession(session: CookSetupBehaviour.Session) {
        // Non-Recipe sessions are ignored, leaving whatever state was there before.
        when (session) {
            is CookSetupBehaviour.Session.Recipe -> {}
            else -> return
        }

        mutex.withLock {
            // Steps come from session.cook, not the recipe; each step is paired with the media
            // returned by its stepDetails.
            val stepInformation = session.cook.steps.map { StepInformation(step = it,  image = it.stepDetails.getMedia()) }
            state.value = CookSetupState.Loaded.Recipe(
                id = session.recipe.id,
                photoUrl = session.recipe.photoUrl,
                prepTimeEstimate = session.recipe.prepTimeEstimate,
                amountOfServings = session.recipe.amountOfServings,
                ingredientList = session.recipe.ingredientList,
                equipment = session.recipe.equipment,
                tools = session.recipe.tools,
                probedState = session.probedState,
                displayName = session.recipe.displayName,
                temperatureUnit = session.temperatureUnit,
                donenessLevels = session.recipe.cookPrograms.find { it.measurement.isDefaultMeasurement }?.donenessLevels.orEmpty(),
                doneness = session.recipe.defaults.doneness,
                stepInformation = stepInformation,
                measurement = session.recipe.defaults.measurement,
                appearance = session.appearance,
                probeEnabled = probeEnabled(session.temperatureUnit, session.probedState)
            )
        }
    }

    override suspend fun updateOnSpecChange(specChange: CookSetupBehaviour.SpecChange) {
        mutex.withLock {
            (state.value as? CookSetupState.Loaded.Recipe)?.let { state ->
                state.copy(
                    probedState = specChange.probedState ?: state.probedState,
                    donenessLevels = specChange.donenessLevels ?: state.donenessLevels,
                    doneness = specChange.doneness ?: state.doneness,
                    measurement = specChange.measurement ?: state.measurement,
                    probeEnabled = probeEnabled(state.temperatureUnit, specChange.probedState ?: state.probedState)
                ).also {
                    this.state.value = it
                }
            }
        }
    }

    /**
     * Sets Idle immediately without locking, so it is not ordered against a running load or
     * update.
     */
    override fun reset() {
        state.value = CookSetupState.Idle
    }
}
