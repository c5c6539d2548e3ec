/*
 * Lets the user edit the start and end temperatures of an existing range alert for the slot given
 * in the navigation arguments. The fragment creates a RangeAlertInputView and registers itself as
 * its listener. Each edit arrives in onInputChanged, which stores the input in
 * AdjustRangeAlertViewModel and recomputes doneEnabled. The keyboard's done action converts both
 * temperatures and calls adjustTemperatureAlert. The view model's LiveData then either pops back
 * on success or re-enables the done button on failure.
 */
package com.syrerex.connect.feature.details.range.view

import timber.log.Timber
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syrerex.connect.base.BaseFragment
import app.core.main.feature.details.range.view.AdjustRangeAlertFragmentArgs
import app.core.main.feature.details.range.view.RangeAlertInputListener
import app.core.main.feature.details.range.viewmodel.AdjustRangeAlertViewModel
import app.core.main.models.input.RangeInput
import app.core.main.utils.TemperatureConverter
import app.shared.kit.extensions.addOnBackPressCallback
import com.syrerex.connect.util.hide
import com.syrerex.connect.R
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.ui.StatusBarAnchorHelper
import com.syrerex.connect.ui.ToolbarOptions
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.syrerex.connect.ui.NumericKeyboard
import com.syrerex.connect.ui.ProbePicker

class AdjustRangeAlertDialogFragment : BaseFragment(), RangeAlertInputListener {
    /**
     * Each of these getters runs findViewById on every access, so they work only while the
     * fragment's view exists.
     */
    private val root: ConstraintLayout get() = requireView().findViewById(R.id.root)
    private val header: TextView get() = requireView().findViewById(R.id.header)
    private val change_probe_group: Group get() = requireView().findViewById(R.id.change_probe_group)
    private val numeric_keyboard: NumericKeyboard get() = requireView().findViewById(R.id.numeric_keyboard)
    private val probe_picker: ProbePicker get() = requireView().findViewById(R.id.probe_picker)

    override val destinationId = R.id.dialog_sessions_overview
    override val layout: Int = R.layout.fragment_cook_setup_range
    override val toolbarOptions = ToolbarOptions.CLOSE
    override val themeRes = R.style.AppTheme_SlideInFromBottomAnimations
    private val navArgs: AdjustRangeAlertFragmentArgs by navArgs()
    private lateinit var viewModel: AdjustRangeAlertViewModel
    private lateinit var rangeAlertInputView: RangeAlertInputView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        RangeAlertInputView().apply {
            makeInitialConfigurations(context = requireContext(), view = view, inputListener = this@AdjustRangeAlertDialogFragment)
            rangeAlertInputView = this
        }
        viewModel = ViewModelProvider(this, viewModelFactory).get(AdjustRangeAlertViewModel::class.java)
        viewModel.setSlotIndex(navArgs.slotIndex)
        // A back press that collapses an expanded how-to sheet is consumed there; otherwise the
        // stack pops to destinationId and keeps that destination.
        addOnBackPressCallback {
            if (!rangeAlertInputView.collapseHowToSetupSheetIfExpanded()) findNavController().popBackStack(destinationId, false)
        }
        StatusBarAnchorHelper.anchorViewToStatusBar(root, header, true)

        numeric_keyboard.setDoneCallback {
            // Showing progress and disabling done stops a second tap from sending another
            // adjustment while one is pending; adjustFailed undoes both.
            numeric_keyboard.showDoneProgress(true)
            numeric_keyboard.setDoneEnabled(false)

            // The callback requires a device, a stored rangeInput and two temperatures that
            // convert to Temperature.Valid; any missing piece throws IllegalStateException.
            if (viewModel.device == null) throw IllegalStateException("Should not be able to reach here without a valid temperature")
            // Both temperatures are force-unwrapped to Float and converted using the unit the user
            // entered them in.
            viewModel.rangeInput?.let { entry ->
                val setpointStart = TemperatureConverter.asSelectedTemperature(entry.startTemperature!!.toFloat(), entry.unit) as? Temperature.Valid
                    ?: throw IllegalStateException("Should not be able to reach here without a valid temperature")
                val setpointEnd = TemperatureConverter.asSelectedTemperature(entry.endTemperature!!.toFloat(), entry.unit) as? Temperature.Valid
                    ?: throw IllegalStateException("Should not be able to reach here without a valid temperature")
                Timber.d("Adjusting Range Alert Program")
                viewModel.adjustTemperatureAlert(setpointStart, setpointEnd)
            } ?: throw IllegalStateException("Should not be able to reach here without a valid temperature")

        }

        // This screen works on one fixed slot, and the probe selection controls are hidden.
        header.setText(R.string.adjust_range_alert_header)
        change_probe_group.hide()
        probe_picker.hide()

        // A successful adjustment closes the screen by popping back to the same destination used
        // for back presses.
        viewModel.alertAdjusted.observe(viewLifecycleOwner, Observer { findNavController().popBackStack(destinationId, false) })
        // The done button follows doneEnabled, which onInputChanged writes on every edit.
        viewModel.doneEnabled.observe(viewLifecycleOwner, Observer { numeric_keyboard.setDoneEnabled(it) })
        viewModel.adjustFailed.observe(viewLifecycleOwner, Observer {
            numeric_keyboard.showDoneProgress(false)
            numeric_keyboard.setDoneEnabled(true)
        })
    }

    /**
     * For example, unit C with start 20 and end 80 passes every check and enables done. Unit F
     * with start 40 fails the lower bound. Equal start and end fail the strict less-than check. A
     * null value in either field also leaves done disabled.
     */
    override fun onInputChanged(input: RangeInput) {
        viewModel.rangeInput = input

        val startTemperature = input.startTemperature
        val endTemperature = input.endTemperature
        val unit = input.unit
        // Start at least 10 °C / 50 °F, end at most 300 °C / 570 °F, and start below end.
        viewModel.doneEnabled.value =
            (
                    (startTemperature != null && endTemperature != null)
                            && (startTemperature >= if (unit == TemperatureUnit.C) 10 else 50)
                            && (endTemperature <= if (unit == TemperatureUnit.C) 300 else 570)
                            && (startTemperature < endTemperature)
                    )
    }

    /**
     * The bottom navigation is hidden while this screen is shown.
     */
    override fun showsBottomNavigation() = false

}
