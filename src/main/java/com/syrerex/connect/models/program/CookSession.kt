package com.syrerex.connect.models.program

import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.step.Step
import com.syrerex.connect.session.ui.SessionUi

/**
 * A cook running on a cook slot: an alert on a probe temperature, an alert on a range of it, a
 * timer, or a guided cook program or recipe.
 */
sealed class CookSession(val id: String, val state: CookSessionState) {

    /** True while the device has not yet reported how far the session is. */
    val isLoading: Boolean get() = state == CookSessionState.UNKNOWN

    class TargetAlert(
        id: String,
        state: CookSessionState,
        val promptTargetTemperature: Boolean,
        val targetTemperature: Temperature.Valid?,
    ) : CookSession(id, state)

    class RangeAlert(
        id: String,
        state: CookSessionState,
        val startTargetTemperature: Temperature.Valid?,
        val endTargetTemperature: Temperature.Valid?,
    ) : CookSession(id, state) {

        fun isBelowRange(temperature: Temperature.Valid): Boolean =
            startTargetTemperature != null && temperature.celsius < startTargetTemperature.celsius

        fun isAboveRange(temperature: Temperature.Valid): Boolean =
            endTargetTemperature != null && temperature.celsius > endTargetTemperature.celsius
    }

    class Timer(
        id: String,
        cookingState: CookSessionState,
        val endTimestampMs: Long?,
        val startTimestampMs: Long?,
    ) : CookSession(id, cookingState) {

        /** The length the timer was set to, when both ends are known. */
        val initialTimeMs: Long? get() = if (endTimestampMs != null && startTimestampMs != null) endTimestampMs - startTimestampMs else null
    }

    /**
     * A cook program or recipe the device guides step by step. [sessionUi] is filled in from the
     * program catalogue once the session is known.
     */
    sealed class GuidedCookSession(
        id: String,
        state: CookSessionState,
        val programId: String,
        val programName: String?,
        val programShortName: String?,
        val cookingSteps: List<Step>,
        val currentStep: Step?,
    ) : CookSession(id, state) {

        var sessionUi: SessionUi = SessionUi.NoSessionUi

        val currentStepNumber: Int get() = cookingSteps.indexOf(currentStep) + 1

        val isInFinalStep: Boolean get() = currentStep != null && currentStep == cookingSteps.lastOrNull()

        class CookProgramSession(
            id: String,
            state: CookSessionState,
            programId: String,
            programName: String?,
            programShortName: String?,
            cookingSteps: List<Step>,
            currentStep: Step?,
        ) : GuidedCookSession(id, state, programId, programName, programShortName, cookingSteps, currentStep)

        class RecipeSession(
            id: String,
            state: CookSessionState,
            programId: String,
            programName: String?,
            programShortName: String?,
            cookingSteps: List<Step>,
            currentStep: Step?,
        ) : GuidedCookSession(id, state, programId, programName, programShortName, cookingSteps, currentStep)
    }

    override fun toString(): String = "${javaClass.simpleName}($id, $state)"
}
