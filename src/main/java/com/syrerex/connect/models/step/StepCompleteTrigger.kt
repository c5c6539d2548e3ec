package com.syrerex.connect.models.step

import com.syrerex.connect.models.Temperature

import java.io.Serializable

sealed class StepCompleteTrigger : Serializable {
    abstract fun canCompleteProbedStep(probeTemperature: Temperature): Boolean
    abstract fun canCompleteNonProbedStep(): Boolean
    abstract val temperatureTrigger: Trigger.TemperatureAbove?
    abstract val timersTrigger: Trigger.Timers?

    object None : StepCompleteTrigger() {
        // None never completes, probed or not.
        override fun canCompleteProbedStep(probeTemperature: Temperature) = false
        override fun canCompleteNonProbedStep() = false
        override val temperatureTrigger: Trigger.TemperatureAbove?
            get() = null
        override val timersTrigger: Trigger.Timers?
            get() = null
    }

    data class All(val triggers: List<Trigger>) : StepCompleteTrigger() {
        /**
         * False without a UserConfirmation or with any Unknown. Example: [Timers(complete),
         * UserConfirmation, TemperatureAbove(not reached)] gives [true, true, false], so false.
         */
        override fun canCompleteProbedStep(probeTemperature: Temperature): Boolean =
            triggers.needsUserConfirmation() && getTriggersCompletion(triggers, probeTemperature).all { it }

        override fun canCompleteNonProbedStep(): Boolean =
            triggers.needsUserConfirmation() && getTriggersCompletionNonProbed(triggers).all { it }

        /**
         * Only the first TemperatureAbove counts; later ones are ignored.
         */
        override val temperatureTrigger
            get() = triggers.filterIsInstance<Trigger.TemperatureAbove>().firstOrNull()

        override val timersTrigger
            get() = triggers.filterIsInstance<Trigger.Timers>().firstOrNull()
    }

    data class Any(val triggers: List<Trigger>) : StepCompleteTrigger() {
        /**
         * The confirmation status is always true, so this is true whenever a UserConfirmation is
         * present and no Unknown is.
         */
        override fun canCompleteProbedStep(probeTemperature: Temperature): Boolean =
            triggers.needsUserConfirmation() && getTriggersCompletion(triggers, probeTemperature).any { it }

        override fun canCompleteNonProbedStep(): Boolean {
            // Unlike the probed check, a present Unknown does not block this.
            if (!triggers.needsUserConfirmation()) return false
            // the statuses are evaluated but a confirmed step can always be completed
            getTriggersCompletionNonProbed(triggers).forEach { it }
            return true
        }

        override val temperatureTrigger
            get() = triggers.filterIsInstance<Trigger.TemperatureAbove>().firstOrNull()

        override val timersTrigger
            get() = triggers.filterIsInstance<Trigger.Timers>().firstOrNull()
    }

    /**
     * Generates a List with a status for the first timer trigger, the first user confirmation
     * trigger and the first temperature trigger found in the provided trigger list.
     * In case one or more triggers in the list is of type Trigger.Unknown the result is a List
     * containing a single element of value false
     */
    fun getTriggersCompletion(
        triggers: List<Trigger>,
        probeTemperature: Temperature
    ): List<Boolean> = if (triggers.contains(Trigger.Unknown)) {
        listOf(false)
    } else {
        // Statuses come in the order timer, confirmation, temperature, each for the first match
        // only.
        val statusList =
            getTriggersCompletionNonProbed(triggers).toMutableList() // could be Timers or User Confirmation

        triggers.filterIsInstance<Trigger.TemperatureAbove>().firstOrNull()?.let {
            statusList.add(it.isComplete(probeTemperature))
        }
        statusList
    }

    /**
     * Generates a List with a status for the first timer trigger and the first user confirmation
     * trigger found in the provided trigger list.
     * In case one or more triggers in the list is of type Trigger.Unknown the result is a List
     * containing a single element of value false
     */
    fun getTriggersCompletionNonProbed(triggers: List<Trigger>): List<Boolean> = if (triggers.contains(Trigger.Unknown)) {
        listOf(false)
    } else {
        val statusList = mutableListOf<Boolean>()
        triggers.filterIsInstance<Trigger.Timers>().firstOrNull()?.let {
            // A timer trigger contributes its own completion state.
            statusList.add(it.isComplete())
        }
        triggers.filterIsInstance<Trigger.UserConfirmation>().firstOrNull()?.let {
            // A confirmation trigger always counts as complete once it is checked here.
            statusList.add(true)
        }
        statusList
    }

    /**
     * Uses `in`, so a match relies on Trigger.UserConfirmation's equality.
     */
    fun List<Trigger>.needsUserConfirmation() = Trigger.UserConfirmation in this
}
