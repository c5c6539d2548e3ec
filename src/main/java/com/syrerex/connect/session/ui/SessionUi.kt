package com.syrerex.connect.session.ui

import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.models.program.DonenessLevel
import com.syrerex.connect.models.program.IngredientCategory
import com.syrerex.connect.models.program.Measurement
import com.syrerex.connect.models.program.Tool

/**
 * What the catalogue says about the program of a running session. [NoSessionUi] while it is
 * being fetched, [ErrorSessionUi] when the fetch failed, [Ready] for sessions that need no
 * catalogue entry.
 */
sealed class SessionUi {

    open val sessionDisplayName: String? get() = null

    open val sessionImageUrl: String? get() = null

    /** The doneness and measurement of the program, as the lines shown under its name. */
    open fun getSessionSpecs(temperatureUnit: TemperatureUnit): List<String> = emptyList()

    object NoSessionUi : SessionUi()

    object ErrorSessionUi : SessionUi()

    object Ready : SessionUi()

    /** A catalogue entry with a doneness and a measurement. */
    sealed class Extended(
        val doneness: DonenessLevel,
        val measurement: Measurement,
        val imageUrl: String,
    ) : SessionUi() {

        override val sessionImageUrl: String get() = imageUrl

        override fun getSessionSpecs(temperatureUnit: TemperatureUnit): List<String> = listOfNotNull(
            doneness.displayName.takeIf { it.isNotEmpty() },
            (if (temperatureUnit == TemperatureUnit.F) measurement.imperial else measurement.metric)
                .takeIf { it.isNotEmpty() },
        )
    }

    class CookProgram(
        val displayName: String,
        doneness: DonenessLevel,
        measurement: Measurement,
        imageUrl: String,
    ) : Extended(doneness, measurement, imageUrl) {
        override val sessionDisplayName: String get() = displayName
    }

    class RecipeProgram(
        val recipeName: String,
        imageUrl: String,
        doneness: DonenessLevel,
        measurement: Measurement,
        val equipment: List<String>,
        val ingredientCategories: List<IngredientCategory>,
        val tools: List<Tool>,
        val numberOfServings: Int,
    ) : Extended(doneness, measurement, imageUrl) {
        override val sessionDisplayName: String get() = recipeName
    }
}
