/*
 * Defines a closed set of state cases, each a data class holding only the values its case needs,
 * so a when over the sealed type can cover every case without an else branch.
 */
package com.syrerex.connect.feature.cooknotification

import com.syrerex.connect.feature.cooksetup.model.StepInformation
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.TemperatureUnit
import java.io.Serializable

/**
 * Implements java.io.Serializable, so every field of every case, including the Temperature values,
 * StepInformation values and the list, must itself be serializable or writing a state fails at
 * runtime.
 */
sealed class NotificationViewState : Serializable {
    data class TimerComplete(
        val initialTimeMs: Long
    ) : NotificationViewState()

    data class CavityTemperatureReached(
        val targetTemperature: Temperature,
        val temperatureUnit: TemperatureUnit
    ) : NotificationViewState()

    /**
     * Unlike CavityTemperatureReached, both temperatures are typed as Temperature.Valid rather
     * than Temperature, so this case only accepts that kind.
     */
    data class TargetComplete(
        val probeNumber: Int,
        val currentTemperature: Temperature.Valid,
        val targetTemperature: Temperature.Valid,
        val temperatureUnit: TemperatureUnit
    ) : NotificationViewState()

    /**
     * Nothing here requires activeStep to be one of the elements of allSteps.
     */
    data class ActiveStep(
        val probeNumber: Int,
        val programName: String,
        val activeStep: StepInformation,
        val allSteps: List<StepInformation>
    ) : NotificationViewState()

    data class Error(
        val error: String
    ) : NotificationViewState()

    /**
     * currentProgress is a plain Float with no range check here, so any bounds on it depend on the
     * code that builds this state.
     */
    data class AmbientRangeAlert(
        val probeNumber: Int,
        val aboveRange: Boolean,
        val currentProgress: Float,
        val currentTemperature: Temperature.Valid,
        val startTemperature: Temperature.Valid,
        val endTemperature: Temperature.Valid,
        val temperatureUnit: TemperatureUnit
    ) : NotificationViewState()
}
