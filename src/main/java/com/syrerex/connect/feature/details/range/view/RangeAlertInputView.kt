/*
 * Runs a two-field temperature range entry on a layout it is given. It binds the min and max
 * inputs, a shared on-screen numeric keyboard, blinking fake cursors and a help bottom sheet to
 * views found in that layout. makeInitialConfigurations must run first, because every view field
 * is lateinit and is only assigned there. setTemperatureUnit then sets hints and unit labels, and
 * on its first accepted call it adds text watchers. Each later edit to either field builds a
 * TemperatureRange from both fields' text, shows one error state chosen from that range's checks,
 * and then passes the range to the listener.
 */
package com.syrerex.connect.feature.details.range.view

import timber.log.Timber
import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.common.ui.extensions.attachOverlay
import com.common.ui.extensions.collapse
import com.syrerex.connect.util.hide
import com.common.ui.extensions.prepareBottomSheet
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.syrerex.connect.util.onTextChanged
import com.syrerex.connect.util.show
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syrerex.connect.R
import com.syrerex.connect.feature.details.range.listener.RangeAlertInputListener
import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.models.range.TemperatureRange
import com.syrerex.connect.ui.NumericKeyboard

/**
 * Holds references into a layout it never inflates; the caller supplies the root view and owns it,
 * and focus between the two fields exists only as backgrounds, cursor visibility and the keyboard
 * target.
 */
class RangeAlertInputView {

    private lateinit var context: Context

    private lateinit var listener: RangeAlertInputListener

    private lateinit var fakeCursorMinTemperature: View
    private lateinit var minTemperatureContainer: ConstraintLayout
    private lateinit var minTemperatureInput: EditText
    private lateinit var minTemperatureUnit: TextView

    private lateinit var fakeCursorMaxTemperature: View
    private lateinit var maxTemperatureContainer: ConstraintLayout
    private lateinit var maxTemperatureInput: EditText
    private lateinit var maxTemperatureUnit: TextView

    private lateinit var temperatureErrorText: TextView

    private lateinit var numericKeyboard: NumericKeyboard

    private lateinit var bottomSheetOverlay: View
    private lateinit var howToSetupButton: TextView
    private lateinit var howToSetupBottomSheet: FrameLayout
    private lateinit var howToSetupBottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    /**
     * Null until setTemperatureUnit accepts a unit. Being non-null also marks that the text
     * watchers are installed, and those watchers read it to get the latest unit.
     */
    private var currentTemperatureUnit: TemperatureUnit? = null

    /**
     * Must be called before any other method, since those methods touch lateinit fields that are
     * only assigned here and would throw otherwise.
     */
    fun makeInitialConfigurations(
        context: Context,
        view: View,
        listener: RangeAlertInputListener
    ) {
        this.context = context
        this.listener = listener

        fakeCursorMinTemperature = view.findViewById(R.id.fake_cursor_min_temperature)
        minTemperatureContainer = view.findViewById(R.id.min_temperature_container)
        minTemperatureInput = view.findViewById(R.id.min_temperature_text)
        minTemperatureUnit = view.findViewById(R.id.min_temperature_unit)
        fakeCursorMaxTemperature = view.findViewById(R.id.fake_cursor_max_temperature)
        maxTemperatureContainer = view.findViewById(R.id.max_temperature_container)
        maxTemperatureInput = view.findViewById(R.id.max_temperature_text)
        maxTemperatureUnit = view.findViewById(R.id.max_temperature_unit)
        temperatureErrorText = view.findViewById(R.id.temperature_error_text)
        numericKeyboard = view.findViewById(R.id.numeric_keyboard)
        bottomSheetOverlay = view.findViewById(R.id.overlay)
        howToSetupButton = view.findViewById(R.id.how_to_setup_range_button)
        howToSetupBottomSheet = view.findViewById(R.id.how_to_setup_range_sheet)

        // Each cursor gets its own animation, so cancelling one field's blink never stops the
        // other's.
        val minAnimation = createBlinkAnimation()
        val maxAnimation = createBlinkAnimation()

        // The min field starts focused: its cursor blinks and the keyboard writes into it.
        fakeCursorMinTemperature.startAnimation(minAnimation)
        fakeCursorMinTemperature.show()

        numericKeyboard.setTarget(minTemperatureInput)

        // The box and the text view share one handler, so a tap on either moves focus to min. The
        // handler marks min focused, retargets the keyboard, and resets the max side to unfocused
        // with its blink cancelled and its cursor hidden.
        listOf(minTemperatureContainer, minTemperatureInput).forEach {
            it.setOnDebouncedClickListener {
                fakeCursorMinTemperature.startAnimation(minAnimation)
                fakeCursorMinTemperature.show()

                minTemperatureContainer.setBackgroundResource(R.drawable.temperature_alert_box_focused)

                numericKeyboard.setTarget(minTemperatureInput)

                maxTemperatureContainer.setBackgroundResource(R.drawable.temperature_alert_box_unfocused)

                maxAnimation.cancel()
                fakeCursorMaxTemperature.hide()
            }
        }

        // Mirror of the min handler with the roles swapped; keep the two in step when focus
        // styling changes.
        listOf(maxTemperatureContainer, maxTemperatureInput).forEach {
            it.setOnDebouncedClickListener {
                fakeCursorMaxTemperature.startAnimation(maxAnimation)
                fakeCursorMaxTemperature.show()

                maxTemperatureContainer.setBackgroundResource(R.drawable.temperature_alert_box_focused)

                numericKeyboard.setTarget(maxTemperatureInput)

                minTemperatureContainer.setBackgroundResource(R.drawable.temperature_alert_box_unfocused)

                minAnimation.cancel()
                fakeCursorMinTemperature.hide()
            }
        }

        // setup bottom sheet
        howToSetupBottomSheet.prepareBottomSheet()
        // The behavior is read from the sheet only after prepareBottomSheet has run on it.
        howToSetupBottomSheetBehavior = BottomSheetBehavior.from(howToSetupBottomSheet)
        howToSetupBottomSheetBehavior.k_3 = true
        howToSetupBottomSheetBehavior.attachOverlay(bottomSheetOverlay)

        // The button only expands the sheet; collapsing goes through
        // collapseHowToSetupSheetIfExpanded.
        howToSetupButton.setOnDebouncedClickListener {
            howToSetupBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Fades from transparent to opaque in 700 ms and reverses forever, so one full blink takes
     * 1400 ms.
     */
    private fun createBlinkAnimation(): AlphaAnimation {
        return AlphaAnimation(0.0f, 1.0f).apply {
            duration = 700
            interpolator = LinearInterpolator()
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
    }

    /**
     * Returns true only when this call collapsed an expanded sheet, so the caller can tell whether
     * it consumed the action. Any other state returns false and is left alone.
     */
    fun collapseHowToSetupSheetIfExpanded(): Boolean {
        return if (howToSetupBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            howToSetupBottomSheetBehavior.collapse()
            true
        } else {
            false
        }
    }

    /**
     * Updates hints and unit labels, clears any shown error and records the unit. Text watchers
     * are added only on the first accepted call. Later calls just replace currentTemperatureUnit,
     * which the existing watchers read, so repeated calls never stack watchers.
     */
    fun setTemperatureUnit(temperatureUnit: TemperatureUnit) {
        val unitText =
            when (temperatureUnit) {
                TemperatureUnit.CELSIUS -> {
                    // These hints use the same numbers as the Celsius error messages in
                    // applyTemperatureValidation; change both together.
                    minTemperatureInput.hint = 10.toString()
                    maxTemperatureInput.hint = 300.toString()
                    context.getString(R.string.celsius_indicator)
                }
                TemperatureUnit.FAHRENHEIT -> {
                    // Same numbers as the Fahrenheit error messages; keep them in step.
                    minTemperatureInput.hint = 50.toString()
                    maxTemperatureInput.hint = 570.toString()
                    context.getString(R.string.fahrenheit_indicator)
                }
                else -> {
                    // Returns before labels, error state or currentTemperatureUnit change, so the
                    // watchers stay uninstalled if no valid unit has been accepted yet.
                    Timber.e("got '$temperatureUnit' for temperature unit, expected C or F")
                    return
                }
            }

        minTemperatureUnit.text = unitText
        maxTemperatureUnit.text = unitText

        clearTemperatureError()

        // Read before overwriting: null means this is the first accepted call, so the watchers
        // below still need adding.
        val watchersInstalled = currentTemperatureUnit != null
        currentTemperatureUnit = temperatureUnit
        if (watchersInstalled) return

        // Each field validates against the other field's current text, so editing either one
        // re-checks the whole pair. The unit used is the one from the latest call.
        minTemperatureInput.onTextChanged { minTemperatureString ->
            applyTemperatureValidation(
                currentTemperatureUnit ?: temperatureUnit,
                minTemperatureString,
                maxTemperatureInput.text?.toString()
            )
        }

        // The fallback to the parameter is only a guard; currentTemperatureUnit is already set
        // before either watcher is added.
        maxTemperatureInput.onTextChanged { maxTemperatureString ->
            applyTemperatureValidation(
                currentTemperatureUnit ?: temperatureUnit,
                minTemperatureInput.text?.toString(),
                maxTemperatureString
            )
        }
    }

    /**
     * Shows exactly one error state, in priority order: both bounds wrong, then invalid range,
     * then end only, then start only, otherwise cleared. For example, if both the start and end
     * checks are true, the first branch wins whatever the range check says. If only the range
     * check is true, both fields turn red with the range message.
     */
    private fun applyTemperatureValidation(
        temperatureUnit: TemperatureUnit,
        minTemperatureString: String?,
        maxTemperatureString: String?
    ) {
        // Blank or null text becomes null, leaving that side of the range empty; text "42" becomes
        // 42.
        val temperatureRange = TemperatureRange(
            if (minTemperatureString.isNullOrBlank()) null else minTemperatureString.toInt(),
            if (maxTemperatureString.isNullOrBlank()) null else maxTemperatureString.toInt(),
            temperatureUnit
        )

        when {
            temperatureRange.showStartTempError() && temperatureRange.showEndTempError() -> run {
                // The bound pairs 10/300 and 50/570 repeat the hint values from
                // setTemperatureUnit, with the unit indicator as the last format argument.
                temperatureErrorText.text = when (temperatureRange.unit) {
                    TemperatureUnit.CELSIUS -> {
                        context.getString(
                            R.string.ambient_range_all_set_temps_wrong,
                            10,
                            300,
                            context.getString(R.string.celsius_indicator)
                        )
                    }
                    TemperatureUnit.FAHRENHEIT -> {
                        context.getString(
                            R.string.ambient_range_all_set_temps_wrong,
                            50,
                            570,
                            context.getString(R.string.fahrenheit_indicator)
                        )
                    }
                    else -> {
                        Timber.e("got '${temperatureRange.unit}' for temperature unit, expected C or F")
                        // Leaves only this branch: the error text and colors keep their previous
                        // state, and the listener below is still called.
                        return@run
                    }
                }

                temperatureErrorText.show()

                // Both sides turn red because both bounds failed.
                val errorColor = ContextCompat.getColor(context, R.color.red)

                minTemperatureInput.setTextColor(errorColor)
                minTemperatureUnit.setTextColor(errorColor)
                fakeCursorMinTemperature.setBackgroundColor(errorColor)

                maxTemperatureInput.setTextColor(errorColor)
                maxTemperatureUnit.setTextColor(errorColor)
                fakeCursorMaxTemperature.setBackgroundColor(errorColor)
            }
            temperatureRange.showInvalidRangeError() -> {
                showTemperatureRangeError()
            }
            // Only the max side turns red. The min side is set back to black because an earlier
            // edit may have left it red.
            temperatureRange.showEndTempError() -> run {
                temperatureErrorText.text = when (temperatureRange.unit) {
                    TemperatureUnit.CELSIUS -> {
                        context.getString(
                            R.string.ambient_range_invalid_end_temp,
                            300,
                            context.getString(R.string.celsius_indicator)
                        )
                    }
                    TemperatureUnit.FAHRENHEIT -> {
                        context.getString(
                            R.string.ambient_range_invalid_end_temp,
                            570,
                            context.getString(R.string.fahrenheit_indicator)
                        )
                    }
                    else -> {
                        Timber.e("got '${temperatureRange.unit}' for temperature unit, expected C or F")
                        // Same as the other unexpected-unit path: nothing is restyled, and the
                        // listener is still notified.
                        return@run
                    }
                }

                temperatureErrorText.show()

                val normalColor = ContextCompat.getColor(context, R.color.black)
                val errorColor = ContextCompat.getColor(context, R.color.red)

                minTemperatureInput.setTextColor(normalColor)
                minTemperatureUnit.setTextColor(normalColor)
                fakeCursorMinTemperature.setBackgroundColor(normalColor)

                maxTemperatureInput.setTextColor(errorColor)
                maxTemperatureUnit.setTextColor(errorColor)
                fakeCursorMaxTemperature.setBackgroundColor(errorColor)
            }
            // Mirror of the end-only branch: min turns red and max is reset to black.
            temperatureRange.showStartTempError() -> run {
                temperatureErrorText.text = when (temperatureRange.unit) {
                    TemperatureUnit.CELSIUS -> {
                        context.getString(
                            R.string.ambient_range_invalid_start_temp,
                            10,
                            context.getString(R.string.celsius_indicator)
                        )
                    }
                    TemperatureUnit.FAHRENHEIT -> {
                        context.getString(
                            R.string.ambient_range_invalid_start_temp,
                            50,
                            context.getString(R.string.fahrenheit_indicator)
                        )
                    }
                    else -> {
                        Timber.e("got '${temperatureRange.unit}' for temperature unit, expected C or F")
                        // Same unexpected-unit handling as above.
                        return@run
                    }
                }

                temperatureErrorText.show()

                val normalColor = ContextCompat.getColor(context, R.color.black)
                val errorColor = ContextCompat.getColor(context, R.color.red)

                maxTemperatureInput.setTextColor(normalColor)
                maxTemperatureUnit.setTextColor(normalColor)
                fakeCursorMaxTemperature.setBackgroundColor(normalColor)

                minTemperatureInput.setTextColor(errorColor)
                minTemperatureUnit.setTextColor(errorColor)
                fakeCursorMinTemperature.setBackgroundColor(errorColor)
            }
            else -> {
                // No check failed, so any earlier error look is removed.
                clearTemperatureError()
            }
        }

        // Reached after every branch, including the logged unexpected-unit paths, so the listener
        // sees every edit whether or not it is valid.
        listener.onRangeChanged(temperatureRange)
    }

    /**
     * Used when the pair itself is inconsistent, so both sides are marked and the message takes no
     * bounds or unit.
     */
    private fun showTemperatureRangeError() {
        temperatureErrorText.text = context.getString(R.string.ambient_range_invalid_temp_range)
        temperatureErrorText.show()

        val errorColor = ContextCompat.getColor(context, R.color.red)

        minTemperatureInput.setTextColor(errorColor)
        minTemperatureUnit.setTextColor(errorColor)
        fakeCursorMinTemperature.setBackgroundColor(errorColor)

        maxTemperatureInput.setTextColor(errorColor)
        maxTemperatureUnit.setTextColor(errorColor)
        fakeCursorMaxTemperature.setBackgroundColor(errorColor)
    }

    /**
     * Restores the no-error look on both sides. setTemperatureUnit also calls it without checking
     * the existing text again; the next edit does that.
     */
    private fun clearTemperatureError() {
        temperatureErrorText.hide()

        val normalColor = ContextCompat.getColor(context, R.color.black)

        minTemperatureInput.setTextColor(normalColor)
        minTemperatureUnit.setTextColor(normalColor)
        fakeCursorMinTemperature.setBackgroundColor(normalColor)

        maxTemperatureInput.setTextColor(normalColor)
        maxTemperatureUnit.setTextColor(normalColor)
        fakeCursorMaxTemperature.setBackgroundColor(normalColor)
    }
}
