/*
 * Shows a screen for choosing a cavity target temperature, used either to set a new target or to
 * change the current one depending on the navigation action argument. Once the view is created it
 * takes a view model and observes its cavity temperature data. Each emission updates the header
 * and warning text, and the picker is rebound only when the unit or the device target differs from
 * the last values seen. Selecting a temperature points the proceed button at a confirmation
 * dialog, and the picker's state decides whether that button is enabled.
 */
package com.syrerex.connect.feature.smokefire

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.syrerex.connect.base.BaseFragment
import app.client.core.model.input.TemperatureInput
import app.client.core.navigation.args.ChangeCavityTargetTemperatureFragmentArgs
import com.syrerex.connect.util.hide
import com.syrerex.connect.util.show
import com.syrerex.connect.R
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.ui.DialogHelper
import com.syrerex.connect.ui.PrimaryButton
import com.syrerex.connect.ui.StatusBarAnchorHelper
import com.syrerex.connect.ui.TemperaturePicker
import com.syrerex.connect.ui.ToolbarOptions
import com.syrerex.connect.util.TemperatureFormatter
import timber.log.Timber

class ChangeCavityTargetTemperatureFragment : BaseFragment() {

    override val destinationId: Int = R.id.changeCavityTargetTemperatureFragment

    override val toolbarOptions = ToolbarOptions.CLOSE

    override val themeResId = R.style.AppTheme_SlideInFromBottomAnimations

    override val layout = R.layout.fragment_change_cavity_target_temperature

    private val navArgs by navArgs<ChangeCavityTargetTemperatureFragmentArgs>()

    private lateinit var viewModel: ChangeCavityTargetTemperatureViewModel

    /**
     * Last target temperature seen from the data, compared against each new emission; it is null
     * until the first emission, so the first emission always rebinds the picker.
     */
    private var targetCavityTemperature: Temperature? = null

    /**
     * Last temperature unit seen, used together with targetCavityTemperature to decide whether the
     * picker must be rebound.
     */
    private var temperatureUnit: TemperatureUnit? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment, so it lasts as long as this fragment does
        // rather than any single view.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ChangeCavityTargetTemperatureViewModel::class.java)

        val root = requireView().findViewById<ConstraintLayout>(R.id.root)
        val header = requireView().findViewById<TextView>(R.id.header)

        StatusBarAnchorHelper.anchorViewToStatusBar(root, header, true)

        viewModel.cavityTemperatures.observe(viewLifecycleOwner, Observer { cavityTemperaturesData ->
            with(requireView()) {
                // Only the exact action string "set" takes the set-target texts; any other value,
                // or none, falls through to the change-target texts.
                if (navArgs.action == "set") {
                    findViewById<TextView>(R.id.header).setText(R.string.smokefire_set_target_temperature_title)
                    findViewById<ImageView>(R.id.warning_icon).show()
                    findViewById<TextView>(R.id.warning_label).setText(R.string.smokefire_set_target_temperature_stop_smoke_boost_confirmation_message)
                } else {
                    val targetTemperature = cavityTemperaturesData.device.targetCavityTemperature
                    // This local shadows the field of the same name only inside this branch; the
                    // check below still reads the field.
                    val temperatureUnit = cavityTemperaturesData.temperatureUnit

                    findViewById<TextView>(R.id.header).setText(R.string.smokefire_change_target_temperature_title)
                    findViewById<ImageView>(R.id.warning_icon).hide()

                    findViewById<TextView>(R.id.warning_label).setText(
                        TemperatureFormatter.formatCurrentTargetCavityTemperature(
                            requireContext(),
                            targetTemperature,
                            temperatureUnit
                        )
                    )
                }

                // Rebinding is skipped when both unit and target match the stored values. For
                // example, a stored 225 °F followed by another emission of 225 °F gives false,
                // while a switch to °C gives true.
                val shouldReconfigurePicker = temperatureUnit == null || targetCavityTemperature == null || (cavityTemperaturesData.temperatureUnit != temperatureUnit || cavityTemperaturesData.device.targetCavityTemperature != targetCavityTemperature)

                Timber.d("cavityTemperaturesData picker reconfiguration required: $shouldReconfigurePicker for data: $cavityTemperaturesData")

                // The stored values must be updated after the flag is computed; updating them
                // first would make the comparison always equal.
                targetCavityTemperature = cavityTemperaturesData.device.targetCavityTemperature
                temperatureUnit = cavityTemperaturesData.temperatureUnit

                if (shouldReconfigurePicker) {
                    val primaryRange = cavityTemperaturesData.primaryRange
                    val secondaryRange = cavityTemperaturesData.secondaryRange
                    // These locals are captured by the listeners below, so a click uses the unit
                    // from the latest rebinding.
                    val targetCavityTemperature = cavityTemperaturesData.device.targetCavityTemperature
                    val temperatureUnit = cavityTemperaturesData.temperatureUnit

                    with(findViewById<TemperaturePicker>(R.id.temperature_picker)) {
                        bindTemperatures(primaryRange.toList(), secondaryRange.toList(), temperatureUnit, targetCavityTemperature)

                        // Each selection replaces the button's click listener, so a click always
                        // submits the most recently selected temperature.
                        setOnTemperatureSelected { temperature ->
                            with(requireView().findViewById<PrimaryButton>(R.id.cta_proceed)) {
                                setOnClickListener {
                                    val data = TemperatureInput(temperature, temperatureUnit)

                                    if (navArgs.action == "set") {
                                        // The dialog gets the view model and a callback; the
                                        // callback closes this flow with both flags false.
                                        DialogHelper.showSetTargetCavityTemperatureDialog(requireContext(), data, viewModel) {
                                            dismissFlow(itemsUpdated = false, changeCavityTargetTemperature = false)
                                        }
                                    } else {
                                        DialogHelper.showChangeTargetCavityTemperatureDialog(requireContext(), data, viewModel) {
                                            dismissFlow(itemsUpdated = false, changeCavityTargetTemperature = false)
                                        }
                                    }
                                }
                            }
                        }

                        setOnStateChanged {
                            // The proceed button is enabled only while the picker reports
                            // VALUE_AVAILABLE and is disabled in every other state.
                            requireView().findViewById<PrimaryButton>(R.id.cta_proceed).isEnabled = it == TemperaturePicker.State.VALUE_AVAILABLE
                        }
                    }
                }
            }
        })
    }
}
