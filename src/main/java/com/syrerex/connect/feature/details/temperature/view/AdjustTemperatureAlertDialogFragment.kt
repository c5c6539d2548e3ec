/*
 * Shows a form for changing the target temperature of the current cook slot's temperature alert.
 * The bound TemperatureAlertInputView reports each edit to onTemperatureInputChanged, which stores
 * it on the view model and decides whether saving is allowed. The numeric keyboard's done button
 * later converts that stored input and passes it to the view model. Probes, save state and target
 * errors come back through observers tied to the view lifecycle.
 */
package com.syrerex.connect.feature.details.temperature.view

import timber.log.Timber
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.syrerex.connect.R
import com.syrerex.connect.feature.details.temperature.viewmodel.AdjustTemperatureAlertViewModel
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.models.program.TemperatureInput
import com.syrerex.connect.ui.AnchorViewLayoutChangeListener
import com.syrerex.connect.ui.AnchorViewOnLayoutAction
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.ui.NumericKeyboard
import com.syrerex.connect.ui.ProbePicker
import com.syrerex.connect.ui.ToolbarOptions
import com.syrerex.connect.util.TemperatureConverter
import com.syrerex.connect.util.doOnLayout
import com.syrerex.connect.util.show

class AdjustTemperatureAlertDialogFragment : BaseFragment(),
        TemperatureAlertListener {

    override fun getMenuId(): Int = R.id.dialog_sessions_overview
    override fun getToolbarOptions(): ToolbarOptions = ToolbarOptions.CLOSE
    override fun getThemeId(): Int = R.style.AppTheme_SlideInFromBottomAnimations
    override fun getLayout(): Int = R.layout.fragment_cook_setup_target_temperature

    private val navArgs: AdjustTemperatureAlertArgs by navArgs()
    private lateinit var viewModel: AdjustTemperatureAlertViewModel

    companion object

    private lateinit var inputView: TemperatureAlertInputView

    /**
     * Runs on every edit. The input is stored even when it fails the range check, and the done
     * callback later reads this stored copy rather than the text field.
     */
    override fun onTemperatureInputChanged(input: TemperatureInput) {
        viewModel.temperatureInput = input
        val temperature = input.temperature
        val unit = input.unit
        // Accepted range depends on the unit of the input
        viewModel.saveEnabled.value = when {
            // A null temperature always disables saving.
            temperature == null -> false
            // Both bounds are inclusive: 10 and 300 °C enable saving, but 301 does not. Every unit
            // other than C uses 50..570, so 45 °F is rejected and 570 °F is accepted.
            unit == TemperatureUnit.C -> temperature in 10..300
            else -> temperature in 50..570
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inputView = TemperatureAlertInputView()
                .also { it.bind(view, requireContext(), this) }

        // The view model is scoped to this fragment, and setSlotIndex gives it the cook slot index
        // from the navigation arguments.
        viewModel = ViewModelProvider(this, viewModelFactory())[AdjustTemperatureAlertViewModel::class.java]
        viewModel.setSlotIndex(navArgs.cookSlotIndex)

        val root: ConstraintLayout = requireView().findViewById(R.id.root)
        val header = requireView().findViewById<TextView>(R.id.header)

        // Helper view used to anchor the header to the status bar
        val anchorView = View(root.context).also { anchor ->
            anchor.id = View.generateViewId()
            root.addView(anchor)
        }

        // Both branches pass the same anchor, root and header. The layout action runs through
        // doOnLayout when the anchor already has a finished layout; otherwise a listener waits for
        // the layout pass.
        if (anchorView.isLaidOut && !anchorView.isLayoutRequested) {
            anchorView.doOnLayout(AnchorViewOnLayoutAction(anchorView, root, true, header))
        } else {
            anchorView.addOnLayoutChangeListener(AnchorViewLayoutChangeListener(anchorView, root, true, header))
        }

        // Makes the fake cursor blink: 700 ms fading in, then 700 ms fading out because of
        // REVERSE, so one blink takes 1.4 s, and INFINITE keeps it repeating.
        AlphaAnimation(0f, 1f).apply {
            duration = 700
            interpolator = LinearInterpolator()
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }.also {
            requireView().findViewById<View>(R.id.fake_cursor).startAnimation(it)
        }

        requireView().findViewById<NumericKeyboard>(R.id.numeric_keyboard).target = requireView().findViewById<EditText>(R.id.dashboard)
        // The done tap shows progress and disables the button before any check. The check and
        // checkNotNull calls throw IllegalStateException when the input or target alert is
        // missing, or when the converter does not return Temperature.Valid. input.temperature!!
        // throws if the stored input has no temperature.
        requireView().findViewById<NumericKeyboard>(R.id.numeric_keyboard).doneCallback = {
            requireView().findViewById<NumericKeyboard>(R.id.numeric_keyboard).showDoneProgress(true)
            requireView().findViewById<NumericKeyboard>(R.id.numeric_keyboard).setDoneEnabled(false)

            val input = viewModel.temperatureInput
            val targetAlert = viewModel.targetAlert

            check(input != null && targetAlert != null) {
                "Should not be able to reach here without a valid temperature"
            }

            val targetTemperature = TemperatureConverter.convert(input.temperature!!.toFloat(), input.unit) as? Temperature.Valid

            checkNotNull(targetTemperature) {
                "Should not be able to reach here without a valid temperature"
            }

            Timber.d("Adjusting Temperature Alert Program")

            viewModel.adjustTemperatureAlert(targetTemperature)
        }

        // The cook-setup layout is given this screen's header, and the probe picker and its
        // change-probe group are made visible.
        requireView().findViewById<TextView>(R.id.header).setText(R.string.adjust_temperature_alert_header)
        val changeProbeGroup = requireView().findViewById<Group>(R.id.change_probe_group)
        changeProbeGroup.show()
        val probePicker = requireView().findViewById<ProbePicker>(R.id.probe_picker)
        probePicker.show()

        // The observers receive the fragment and are bound to viewLifecycleOwner, so they stop
        // getting updates once the view is destroyed.
        viewModel.probes.observe(
                viewLifecycleOwner,
                ProbesObserver(this)
        )

        viewModel.saveEnabled.observe(viewLifecycleOwner, SaveEnabledObserver(this))
        viewModel.targetTemperatureError.observe(viewLifecycleOwner, TargetErrorObserver(this))
    }

    override fun hasBottomNavigation(): Boolean = false
}
