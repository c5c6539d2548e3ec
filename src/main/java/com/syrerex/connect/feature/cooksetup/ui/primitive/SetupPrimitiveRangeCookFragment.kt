/*
 * Drives the screen for setting up a range cook, where the user picks a probe slot and a minimum
 * and maximum temperature and then starts a range alert cook. onViewCreated wires the views, a
 * probe picker bottom sheet, a custom back-press order and the view-model observers.
 * RangeAlertInputView reports each edit to onRangeInputChanged, which stores the range and records
 * whether it is valid in viewModel.requiredSettings. The numeric keyboard's Done button calls
 * onContinueClicked, which converts both bounds and launches startRangeCook. The nested behavior
 * class keeps a bottom sheet from taking touches that fall inside its scrollable content.
 */
package com.syrerex.connect.feature.cooksetup.ui.primitive

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.navArgs
import com.syrerex.connect.ui.ConfirmationDialog
import app.core.common.feature.cooksetup.model.ProbeCount
import app.core.common.feature.cooksetup.ui.primitive.ChangeProbeClickListener
import app.core.common.feature.cooksetup.ui.primitive.IsLoadingObserver
import app.core.common.feature.cooksetup.ui.primitive.ProbeCountObserver
import app.core.common.feature.cooksetup.ui.primitive.SetUpStateObserver
import app.core.common.feature.cooksetup.ui.primitive.SetupRangeCookArgs
import app.core.common.feature.cooksetup.ui.primitive.SetupStatusObserver
import app.core.common.feature.cooksetup.ui.primitive.TemperatureUnitObserver
import app.core.common.feature.details.range.input.RangeAlertInputListener
import app.core.common.models.cook.TemperatureRange
import app.core.common.models.cook.command.RangeAlertCommand
import app.core.common.util.TemperatureConverter
import app.shared.ui.ext.addBackPressedCallback
import app.shared.ui.ext.attachOverlay
import app.shared.ui.ext.hideBottomSheet
import com.syrerex.connect.util.hide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syrerex.connect.R
import com.syrerex.connect.feature.cooksetup.ui.SetUpCookDimensionsFragment
import com.syrerex.connect.feature.details.range.view.RangeAlertInputView
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.ui.NumericKeyboard
import com.syrerex.connect.ui.ProbePicker
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Implements RangeAlertInputListener so that the RangeAlertInputView built in onViewCreated can
 * pass each range edit back to this fragment.
 */
class SetupPrimitiveRangeCookFragment : SetUpCookDimensionsFragment(), RangeAlertInputListener {

    override val layout: Int = R.layout.fragment_cook_setup_range
    private val navArgs by navArgs<SetupRangeCookArgs>()

    /**
     * Assigned in onViewCreated, and both the back-press callback and the probe-selected callback
     * read it, so neither may run before that assignment.
     */
    private lateinit var probePickerBottomSheetBehavior: BottomSheetBehavior<com.syrerex.connect.ui.ProbePicker>
    /**
     * Also read by the back-press callback, which asks it to collapse its how-to sheet before
     * navigating back.
     */
    private lateinit var rangeAlertInputView: RangeAlertInputView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = requireView().findViewById<ConstraintLayout>(R.id.root)
        val header = requireView().findViewById<TextView>(R.id.header)
        // Anchor view to keep header below status bar
        val anchor = View(root.context).apply {
            id = View.generateViewId()
            root.addView(this)
        }
        // Reading the insets waits until the anchor has been laid out and then for one more posted
        // pass, so that the root is attached when rootWindowInsets is read.
        anchor.doOnLayout {
            anchor.post {
                val statusBarInsetTop = root.rootWindowInsets.stableInsetTop
                header.updatePadding(top = statusBarInsetTop)
            }
        }
        // Only the keyboard's inner layout with id root is hidden here, not the NumericKeyboard
        // view itself.
        val keyboardRoot = requireView().findViewById<NumericKeyboard>(R.id.numeric_keyboard)
            .findViewById<LinearLayout>(R.id.root)
        keyboardRoot.hide()

        // The input view binds to this fragment's inflated view and takes the fragment as its
        // listener.
        rangeAlertInputView = RangeAlertInputView().apply {
            makeInitialConfigurations(requireContext(), view, this@SetupPrimitiveRangeCookFragment)
        }

        // Both are reset before the setup coroutine starts, so criteria recorded earlier don't
        // count toward checkDoneEnableCriteria.
        viewModel.probeCount.value = ProbeCount(false, null)
        viewModel.requiredSettings.clear()
        viewModel.launch { viewModel.setUpForPrimitiveRangeCook() }

        viewModel.isLoading.observe(viewLifecycleOwner, IsLoadingObserver(this))

        requireView().findViewById<NumericKeyboard>(R.id.numeric_keyboard)
            .setDoneCallback { onContinueClicked() }

        val probePicker = requireView().findViewById<com.syrerex.connect.ui.ProbePicker>(R.id.probe_picker).apply {
            hideRoot()
        }

        // isHideable must be true so that hideBottomSheet can move the picker to the hidden state.
        probePickerBottomSheetBehavior = BottomSheetBehavior.from(probePicker)
            .apply {
                isHideable = true
            }
        probePickerBottomSheetBehavior.attachOverlay(requireView().findViewById(R.id.overlay))

        // A probeNumber of 0 or less means no preselection; values above 4 make
        // selectProbeByNumber throw.
        if (navArgs.probeNumber > 0) {
            // Opened with a preselected probe
            selectProbeByNumber(navArgs.probeNumber)
        }

        requireView().findViewById<TextView>(R.id.change_probe_text).setOnClickListener(ChangeProbeClickListener(this))

        // An enabled slot is selected at once. Otherwise a confirmation dialog opens, and the
        // picker stays open if the user cancels.
        probePicker.setProbeSelectedCallback { probe ->
            if (viewModel.isProbeEnabled(probe.probeNumber)) {
                probePickerBottomSheetBehavior.hideBottomSheet()
                requireView().findViewById<TextView>(R.id.probe_text)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                requireView().findViewById<TextView>(R.id.probe_slot_number)
                    .text = "${probe.probeNumber}"
                viewModel.onProbeSlotSelected(probeSlot = probe.probeNumber)
            } else {
                // Show pop up to change slot
                ConfirmationDialog(
                    context = requireContext(),
                    title = getString(R.string.replace_session_sheet_title, probe.probeNumber),
                    message = getString(R.string.replace_session_sheet_message, probe.probeNumber),
                    confirmCtaLabel = getString(R.string.replace_session_sheet_cta_positive),
                    cancelCtaLabel = getString(R.string.replace_session_sheet_cta_negative),
                ).apply {
                    // On confirm the label is updated, onProbeSlotBeingUsedSelected is called
                    // instead of onProbeSlotSelected, and then the sheet is hidden.
                    onConfirmClicked = {
                        requireView().findViewById<TextView>(R.id.probe_text)
                            .setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                        requireView().findViewById<TextView>(R.id.probe_slot_number)
                            .text = "${probe.probeNumber}"
                        viewModel.onProbeSlotBeingUsedSelected(confirmedProbeSlot = probe.probeNumber)
                        probePickerBottomSheetBehavior.hideBottomSheet()
                    }
                    dialog.show()
                }
            }
        }

        viewModel.probeCount.observe(viewLifecycleOwner, ProbeCountObserver(this))
        viewModel.setUpState.observe(viewLifecycleOwner, SetUpStateObserver(this))

        // One back press does one thing, in this order: it hides the picker only if it is fully
        // expanded, otherwise it collapses the how-to sheet if that call reports an expanded
        // sheet, and only then does it navigate back.
        addBackPressedCallback {
            when {
                probePickerBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED -> {
                    probePickerBottomSheetBehavior.hideBottomSheet()
                }
                rangeAlertInputView.collapseHowToSetupSheetIfExpanded() -> Unit
                else -> navigateBack(false, false)
            }
        }

        viewModel.setupStatus.observe(viewLifecycleOwner, SetupStatusObserver(this))
        viewModel.temperatureUnit.observe(viewLifecycleOwner, TemperatureUnitObserver(this))
    }

    /**
     * The range is stored even when it is invalid; only its validity decides whether Done can be
     * enabled. A missing bound makes it invalid.
     */
    override fun onRangeInputChanged(rangeTemp: TemperatureRange) {
        Timber.d("set min-max temperature: $rangeTemp")
        viewModel.selectedRangeTemperature = rangeTemp

        // check if it is valid and enough data to enable done button or not
        val minTemp = rangeTemp.startTemperature
        val maxTemp = rangeTemp.endTemperature
        val unit = rangeTemp.unit
        val steakAreaValid = if (minTemp != null && maxTemp != null) {
            // Both limits are inclusive and depend on the unit. For example, 10 to 300 in Celsius
            // passes, while 40 to 60 in Fahrenheit fails because 40 is below 50. Equal bounds fail
            // the strict minTemp < maxTemp check.
            val minTempValid = minTemp >= if (unit == TemperatureUnit.C) 10 else 50
            val maxTempValid = maxTemp <= if (unit == TemperatureUnit.C) 300 else 570
            val lowTempBeforeHigh = minTemp < maxTemp
            minTempValid && maxTempValid && lowTempBeforeHigh
        } else {
            false
        }
        // The combined result is stored under "minMaxTemperature", and the Done state is then
        // recomputed from requiredSettings.
        viewModel.requiredSettings["minMaxTemperature"] = steakAreaValid
        viewModel.checkDoneEnableCriteria()
    }

    /**
     * Maps slot numbers 1 to 4 to the picker's Probe values and throws IllegalStateException for
     * any other number. It then updates the picker, the view model and the slot label together.
     */
    fun selectProbeByNumber(probeNumber: Int) {
        val probe = when (probeNumber) {
            1 -> ProbePicker.Probe.PROBE_1
            2 -> ProbePicker.Probe.PROBE_2
            3 -> ProbePicker.Probe.PROBE_3
            4 -> ProbePicker.Probe.PROBE_4
            else -> throw IllegalStateException("Not possible to update UI for probe number $probeNumber")
        }
        requireView().findViewById<com.syrerex.connect.ui.ProbePicker>(R.id.probe_picker).selectProbe(probe)
        viewModel.onProbeSlotSelected(probeSlot = probe.probeNumber)
        requireView().findViewById<TextView>(R.id.probe_slot_number).text = probe.probeNumber.toString()
    }

    /**
     * Back presses on this screen are handled by the callback added in onViewCreated.
     */
    override fun shouldHandleBackPress(): Boolean = false

    /**
     * Progress is shown and Done is disabled before any checks run, which blocks a second tap
     * while the cook starts.
     */
    override fun onContinueClicked() {
        requireView().findViewById<NumericKeyboard>(R.id.numeric_keyboard).showDoneProgress(true)
        requireView().findViewById<NumericKeyboard>(R.id.numeric_keyboard).setDoneEnabled(false)
        val probeSlot = viewModel.selectedProbeSlot.value ?: return
        // This relies on selectedRangeTemperature having both bounds set and converting to
        // Temperature.Valid. A null bound throws from !!, and a conversion that is not valid
        // throws IllegalStateException.
        val temperatureLow = (TemperatureConverter.convert(
            viewModel.selectedRangeTemperature.startTemperature!!.toFloat(),
            viewModel.selectedRangeTemperature.unit
        ) as? Temperature.Valid)
            ?: throw IllegalStateException("should not be able to reach here without a valid temperature")
        val temperatureHigh = (TemperatureConverter.convert(
            viewModel.selectedRangeTemperature.endTemperature!!.toFloat(),
            viewModel.selectedRangeTemperature.unit
        ) as? Temperature.Valid)
            ?: throw IllegalStateException("should not be able to reach here without a valid temperature")

        // The command carries the selected slot and both converted bounds, and it is sent from a
        // coroutine on the view model.
        val rangeAlertCommand = RangeAlertCommand(
            probeSlot = probeSlot,
            temperatureLow = temperatureLow,
            temperatureHigh = temperatureHigh,
        )

        Timber.d("starting range cook")
        viewModel.launch { viewModel.startRangeCook(rangeAlertCommand) }
    }

    /**
     * Bottom sheet behavior that lets a NestedScrollView with id scrollable_content inside the
     * sheet receive its own touches instead of having them intercepted.
     */
    class HowToSetUpSheetBehavior<V: View> : BottomSheetBehavior<V> {

        constructor () : super()
        /**
         * This context-and-attributes constructor is the one CoordinatorLayout uses when a
         * behavior is named in layout XML.
         */
        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

        /**
         * getLocationOnScreen and rawX/rawY are both in screen coordinates, so they can be
         * compared directly. The bounds are strict: with the scroll view at x=0 and width 1080, a
         * touch at rawX 500 is not intercepted, but touches at rawX 0 or 1080 go to super.
         */
        override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
            val scrollView = child.findViewById<NestedScrollView>(R.id.scrollable_content)
            val intArray = IntArray(2)

            scrollView.getLocationOnScreen(intArray)
            return if (
                intArray.first() < event.rawX && intArray.first() + scrollView.width > event.rawX &&
                intArray[1] < event.rawY && intArray[1] + scrollView.height > event.rawY
            ) {
                false
            } else {
                super.onInterceptTouchEvent(parent, child, event)
            }
        }
    }

}
