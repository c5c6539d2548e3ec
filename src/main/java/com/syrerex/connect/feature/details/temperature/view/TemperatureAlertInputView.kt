/*
 * Binds the views of a temperature alert input and keeps the input's hint text and colours in step
 * with the value entered. bind must run first, because it sets every lateinit field the other
 * methods read. setTemperatureUnit picks the allowed range and unit indicator, then shows the
 * range hint. It also gives d.k4 a lambda that checks each entry against that range, switches
 * between neutral and red styling, and passes each non-blank value to the listener.
 */
package com.syrerex.connect.feature.details.temperature.view

import timber.log.Timber
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syrerex.connect.R
import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.models.program.TemperatureInput
import i.h.f.o.d

class TemperatureAlertInputView {
    private lateinit var listener: TemperatureAlertListener
    private lateinit var context: Context

    private lateinit var temperatureInput: EditText
    private lateinit var temperatureUnitText: TextView
    private lateinit var fakeCursor: View
    private lateinit var temperatureSuggestionText: TextView

    fun bind(view: View, context: Context, listener: TemperatureAlertListener) {
        this.context = context
        this.listener = listener
        temperatureInput = view.findViewById(R.id.dashboard)
        temperatureUnitText = view.findViewById(R.id.temperature_unit)
        fakeCursor = view.findViewById(R.id.fake_cursor)
        temperatureSuggestionText = view.findViewById(R.id.temperature_suggestion_text)
    }

    /**
     * Neutral styling: the hint is dark grey, and the input, unit and fake cursor are black. It
     * also clears the red error styling when a value comes back into range.
     */
    fun showSuggestion(suggestionText: String) {
        temperatureSuggestionText.text = suggestionText
        temperatureSuggestionText.setTextColor(ContextCompat.getColor(context, R.color.darkGrey))
        val textColor = ContextCompat.getColor(context, R.color.black)
        temperatureInput.setTextColor(textColor)
        temperatureUnitText.setTextColor(textColor)
        fakeCursor.setBackgroundColor(textColor)
    }

    /**
     * Only C and F set a range: F allows 50 to 570 and C allows 10 to 300. Any other unit logs an
     * error and returns, leaving the texts unchanged and attaching no check.
     */
    fun setTemperatureUnit(temperatureUnit: TemperatureUnit) {
        val lowerBound: Int
        val upperBound: Int
        val indicator: String
        when (temperatureUnit) {
            TemperatureUnit.F -> {
                lowerBound = 50
                upperBound = 570
                indicator = context.getString(R.string.fahrenheit_indicator)
            }
            TemperatureUnit.C -> {
                lowerBound = 10
                upperBound = 300
                indicator = context.getString(R.string.celsius_indicator)
            }
            else -> {
                Timber.e("got '$temperatureUnit' for temperature unit, expected C or F")
                return
            }
        }

        temperatureUnitText.text = indicator

        // The arguments are passed in the order lower, upper, indicator; for C that is 10, 300 and
        // the Celsius indicator.
        val temperatureSuggestionText = context.getString(R.string.temperature_alert_setup_value_hint, lowerBound, upperBound, indicator)
        showSuggestion(temperatureSuggestionText)

        // Both error texts are built once per call, and the lambda below captures them together
        // with the bounds.
        val overAllowedTemperatureText = context.getString(R.string.temperature_alert_setup_error_temp_too_high, upperBound, indicator)
        val belowAllowedTemperatureText = context.getString(R.string.temperature_alert_setup_error_temp_too_low, lowerBound, indicator)

        // Checks every entered value against the unit's allowed range and reports it to the listener
        d.k4(temperatureInput) { text ->
            if (text.isBlank()) {
                // Blank text skips the check and the listener, so whatever styling the previous
                // value set stays in place.
                return@k4
            }

            val givenTemperature = TemperatureInput(text.toInt(), temperatureUnit)
            // Both bounds are inclusive: for F, 570 keeps the neutral hint, while 571 shows the
            // too-high error.
            if (givenTemperature.temperature > upperBound) {
                showErrorSuggestion(overAllowedTemperatureText)
            } else if (givenTemperature.temperature < lowerBound) {
                showErrorSuggestion(belowAllowedTemperatureText)
            } else {
                showSuggestion(temperatureSuggestionText)
            }
            // The listener is called for out-of-range values too, so it sees every parsed value
            // whether or not an error is shown.
            listener.onTemperatureChanged(givenTemperature)
        }
    }

    /**
     * Turns the hint, input, unit and fake cursor all the same red.
     */
    private fun showErrorSuggestion(errorText: String) {
        temperatureSuggestionText.text = errorText
        val red = ContextCompat.getColor(context, R.color.red)
        fakeCursor.setBackgroundColor(red)
        temperatureSuggestionText.setTextColor(red)
        temperatureInput.setTextColor(red)
        temperatureUnitText.setTextColor(red)
    }
}
