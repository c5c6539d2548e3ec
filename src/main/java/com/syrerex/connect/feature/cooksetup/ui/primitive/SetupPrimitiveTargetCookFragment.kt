/*
 * Runs the screen where the user picks a probe slot and enters a target temperature, then starts a
 * target cook. onViewCreated wires the views, the probe picker bottom sheet, the numeric keyboard
 * and the view model observers, and may preselect a probe from the navigation arguments.
 * setTargetTemperature checks each temperature entry against a range for its unit and stores the
 * result in the shared view model. onContinueClicked reads back the stored probe slot and
 * temperature and builds the start command. The temperature must be set to a non-null value before
 * continue is pressed, or that step throws.
 */
package com.syrerex.connect.feature.cooksetup.ui.primitive

import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.syrerex.connect.ui.ConfirmationDialog
import app.main.core.feature.cooksetup.ui.primitive.ChangeProbeClickListener
import app.main.core.feature.cooksetup.ui.primitive.IsLoadingObserver
import app.main.core.feature.cooksetup.ui.primitive.PrimitiveTargetCookArgs
import app.main.core.feature.cooksetup.ui.primitive.ProbeCountObserver
import app.main.core.feature.cooksetup.ui.primitive.SetUpStateObserver
import app.main.core.feature.cooksetup.ui.primitive.SetupStatusObserver
import app.main.core.feature.cooksetup.ui.primitive.TemperatureUnitObserver
import app.main.core.feature.details.temperature.view.TemperatureAlertListener
import app.main.core.models.cook.CookCommand.TemperatureAlertCommand
import app.main.core.models.cook.TemperatureInput
import app.main.core.util.TemperatureConverter
import app.shared.ui.extensions.addBackPressedListener
import app.shared.ui.extensions.collapse
import com.syrerex.connect.util.hide
import app.shared.ui.extensions.setOverlay
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syrerex.connect.R
import com.syrerex.connect.feature.cooksetup.ui.SetUpCookDimensionsFragment
import com.syrerex.connect.feature.details.temperature.view.TemperatureAlertInputView
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.ui.NumericKeyboard
import com.syrerex.connect.ui.ProbePicker
import com.syrerex.connect.ui.StatusBarAnchorHelper
import timber.log.Timber

class SetupPrimitiveTargetCookFragment : SetUpCookDimensionsFragment(), TemperatureAlertListener {

    override val layout: Int = R.layout.fragment_cook_setup_target_temperature

    /**
     * Holds the alert input view bound in onViewCreated; it stays null until the view has been
     * created.
     */
    private var _temperatureAlertInputView: TemperatureAlertInputView? = null

    /**
     * Stores the input even when it is out of range, so the view model always holds the latest
     * entry, and records whether it is valid.
     */
    override fun setTargetTemperature(input: TemperatureInput) {
        Timber.d("set temperature: $input")
        viewModel.selectedTargetTemperature = input

        // The accepted target range depends on the selected unit.
        val temperature = input.temperature
        val unit = input.unit
        // A null temperature is never valid. Any unit other than C is checked against the second
        // range. For example, 250 in C passes (10..300), 250 in F passes (50..570), 5 in C fails,
        // and 600 in F fails.
        val isTemperatureValid = if (temperature == null) {
            false
        } else if (unit == TemperatureUnit.C) {
            temperature in 10..300
        } else {
            temperature in 50..570
        }
        // Writes the result under the "temperature" key, then asks the view model to recompute
        // form validity from all its recorded fields.
        viewModel.fieldValidity["temperature"] = isTemperatureValid
        viewModel.updateFormValidity()
    }

    /**
     * Its probeNumber decides in onViewCreated whether a probe is preselected.
     */
    private val args: PrimitiveTargetCookArgs by navArgs()

    /**
     * Animates the fake cursor so it appears to blink.
     */
    private fun startCursorAnimation() {
        // Fades alpha from 0 to 1 over 700 ms, then reverses forever, so one full blink takes 1400
        // ms. requireView means this must run only once the view exists.
        val fadeIn = AlphaAnimation(0.0f, 1.0f)
        fadeIn.apply {
            duration = 700L
            interpolator = LinearInterpolator()
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
        requireView().findViewById<View>(R.id.fake_cursor).startAnimation(fadeIn)
    }

    /**
     * Assigned in onViewCreated before the back press listener and the probe callback, which both
     * read it, are registered.
     */
    private lateinit var probePickerBottomSheetBehavior: BottomSheetBehavior<ProbePicker>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rootView: ConstraintLayout = requireView().findViewById(R.id.root)
        val header: TextView = requireView().findViewById(R.id.header)

        StatusBarAnchorHelper.anchorViewToStatusBar(rootView, header)

        val numericKeyboard: NumericKeyboard = requireView().findViewById(R.id.numeric_keyboard)
        val keyboardView: LinearLayout = numericKeyboard.findViewById(R.id.root)
        // The keyboard's inner root starts hidden.
        keyboardView.hide()

        val alertInput = TemperatureAlertInputView()
        val ctx = this.requireContext()
        // Passes this fragment as the listener, so temperature entries from the input view come
        // back through setTargetTemperature.
        alertInput.bind(view, ctx, this)
        this._temperatureAlertInputView = alertInput

        // Prepares the view model before the probe preselection and observers below, which call it
        // or read from it.
        viewModel.setUpForPrimitiveTargetCook()

        startCursorAnimation()
        numericKeyboard.setTarget(requireView().findViewById(R.id.dashboard))
        viewModel.isLoading.observe(viewLifecycleOwner, IsLoadingObserver(this))
        numericKeyboard.bindCtaButton {
            onContinueClicked()
        }

        val probePicker: ProbePicker = requireView().findViewById(R.id.probe_picker)
        probePicker.hideRoot()

        // BottomSheetBehavior.from throws if the picker's layout params do not carry a
        // BottomSheetBehavior.
        probePickerBottomSheetBehavior = BottomSheetBehavior.from(probePicker)
        probePickerBottomSheetBehavior.apply {
            isHideable = true
        }

        probePickerBottomSheetBehavior.setOverlay(requireView().findViewById(R.id.overlay))

        // Zero or a negative number means no probe is preselected. Values above 4 throw inside
        // selectProbeInPickerWithProbeNumber.
        if (args.probeNumber > 0) {
            selectProbeInPickerWithProbeNumber(args.probeNumber)
        }

        requireView().findViewById<TextView>(R.id.change_probe_text).setOnClickListener(ChangeProbeClickListener(this))
        // An enabled probe is applied at once. Otherwise a confirmation dialog is shown, and only
        // on confirm is the probe applied through onProbeSlotBeingUsedSelected. Cancelling sets no
        // handler here, so the shown probe and the view model slot stay as they were.
        probePicker.setProbeSelectedCallback { probe ->
            when (viewModel.isProbeEnabled(probe.probeNumber)) {
                true -> {
                    probePickerBottomSheetBehavior.collapse()
                    requireView().findViewById<TextView>(R.id.probe_text).setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.black)
                    )

                    requireView().findViewById<TextView>(R.id.probe_slot_number).text = probe.probeNumber.toString()

                    viewModel.onProbeSlotSelected(probe.probeNumber)
                }
                else -> {
                    ConfirmationDialog(
                        context = requireContext(),
                        title = getString(R.string.replace_session_sheet_title, probe.probeNumber),
                        body = getString(R.string.replace_session_sheet_message, probe.probeNumber),
                        ctaAffirmative = getString(R.string.replace_session_sheet_cta_positive),
                        ctaCancel = getString(R.string.replace_session_sheet_cta_negative)
                    ).apply {
                        onConfirmed = {
                            requireView().findViewById<TextView>(R.id.probe_text).setTextColor(
                                ContextCompat.getColor(requireContext(), R.color.black)
                            )

                            requireView().findViewById<TextView>(R.id.probe_slot_number).text = probe.probeNumber.toString()
                            viewModel.onProbeSlotBeingUsedSelected(probe.probeNumber)
                            probePickerBottomSheetBehavior.collapse()
                        }
                    }.show()
                }
            }
        }

        viewModel.probeCount.observe(viewLifecycleOwner, ProbeCountObserver(this))
        viewModel.setUpState.observe(viewLifecycleOwner, SetUpStateObserver(this))

        // Back first closes an expanded probe picker. Only when the picker is not expanded does it
        // dismiss the screen.
        addBackPressedListener {
            if (probePickerBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                probePickerBottomSheetBehavior.collapse()
            } else {
                dismiss()
            }
        }

        viewModel.setupStatus.observe(viewLifecycleOwner, SetupStatusObserver(this))
        viewModel.temperatureUnit.observe(viewLifecycleOwner, TemperatureUnitObserver(this))
    }

    /**
     * Handles click events for the continue button.
     */
    override fun onContinueClicked() {
        // Progress is shown and Done is disabled before the slot is checked. If selectedProbeSlot
        // has no value, the let block is skipped and no cook command is sent.
        val numericKeyboard: NumericKeyboard = this.requireView().findViewById(R.id.numeric_keyboard)
        numericKeyboard.showDoneProgress(true)
        numericKeyboard.setDoneEnabled(false)

        viewModel.selectedProbeSlot.value?.let {
            // The !! throws if no temperature was ever set. The converted value must be
            // Temperature.Valid, or an IllegalStateException is thrown while building the command.
            val targetTemperatureInFahrenheit =
                TemperatureConverter.convert(
                    viewModel.selectedTargetTemperature.temperature!!.toFloat(),
                    viewModel.selectedTargetTemperature.unit
                )

            val input = TemperatureAlertCommand(
                probeSlot = it,
                temperature = when (targetTemperatureInFahrenheit) {
                    is Temperature.Valid -> targetTemperatureInFahrenheit
                    else -> throw IllegalStateException(
                        "should not be able to reach here without a valid temperature"
                    )
                }
            )

            Timber.d("starting target cook")
            viewModel.startTargetCook(input)
        }
    }

    /**
     * Maps probe numbers 1 to 4 onto the picker's probes. It selects the probe in the picker,
     * tells the view model, and shows the number. It does not check isProbeEnabled, so no replace
     * dialog appears on this path.
     */
    fun selectProbeInPickerWithProbeNumber(probeNumber: Int) {
        fun updateUiWithProbe(probe: ProbePicker.Probe) {
            requireView().findViewById<ProbePicker>(R.id.probe_picker).selectProbe(probe)
            viewModel.onProbeSlotSelected(probe.probeNumber)
            requireView().findViewById<TextView>(R.id.probe_slot_number).text = probe.probeNumber.toString()
        }

        when (probeNumber) {
            1 -> updateUiWithProbe(ProbePicker.Probe.PROBE_1)
            2 -> updateUiWithProbe(ProbePicker.Probe.PROBE_2)
            3 -> updateUiWithProbe(ProbePicker.Probe.PROBE_3)
            4 -> updateUiWithProbe(ProbePicker.Probe.PROBE_4)
            else -> throw IllegalStateException("Not possible to update UI for probe number $probeNumber")
        }
    }

    override val isCustomBackPressEnabled = false
}
