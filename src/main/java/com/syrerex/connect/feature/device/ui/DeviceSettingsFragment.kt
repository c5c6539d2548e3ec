/*
 * Shows and edits the settings of one device: it passes the `deviceId` navigation argument to a
 * view model scoped to the device settings graph, then observes that model's name, Wi-Fi,
 * temperature unit, overall state and dismissal streams to fill in, show or hide each row. User
 * input goes back out through three routes: a name editor that uses
 * `DeviceNameEditorActionListener`, a temperature radio group that uses
 * `TemperatureOptionListener`, and a forget-device dialog that calls `removeDeviceConfirmed`. The
 * fields `editingName` and `temperatureInitialized` are shared between observers and click
 * handlers, and they decide when incoming data may overwrite what the user sees. Every view lookup
 * uses `requireView`, so all of this code must run while the fragment's view exists.
 */
package com.syrerex.connect.feature.device.ui

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels

import com.syrerex.connect.R
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.ui.DashedDivider
import com.syrerex.connect.ui.StatusBarAnchorHelper
import com.syrerex.connect.ui.ToolbarOptions

import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.ui.ConfirmationDialog
import app.client.main.feature.connection.model.ConnectivityStatus
import app.client.main.feature.device.ui.DeviceNameEditorActionListener
import app.client.main.feature.device.ui.DeviceSettingsArgs
import app.client.main.feature.device.ui.TemperatureOptionListener
import app.client.main.feature.device.viewmodel.DeviceSettingsViewModel
import app.client.main.mapping.toConnectionStatus
import com.syrerex.connect.models.device.ConnectionState
import app.client.main.models.device.FuelLevelDisplayFactory
import com.syrerex.connect.models.device.WifiState
import com.syrerex.connect.util.hide
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.syrerex.connect.util.show

class DeviceSettingsFragment : BaseFragment() {

    override val layout = R.layout.fragment_device_settings

    override val theme = R.style.AppTheme_SlideInFromBottomAnimations

    override val toolbarOptions: ToolbarOptions = ToolbarOptions.CLOSE

    override val settingsViewId: Int = R.id.device_settings

    override val subtitleId = R.id.device_settings_subtitle

    /**
     * `navGraphViewModels` creates one instance for the `device_settings_graph` back stack entry,
     * which every destination in that graph shares, so it outlives this fragment's view. It throws
     * if that graph is not on the back stack.
     */
    val viewModel: DeviceSettingsViewModel by navGraphViewModels(R.id.device_settings_graph) { viewModelFactory() }

    private val args: DeviceSettingsArgs by navArgs()

    /**
     * Becomes true when the edit button is tapped, and from then on the name observer stops
     * writing to both name views so typed text is not replaced. Nothing in this file sets it back
     * to false.
     */
    var editingName = false
    /**
     * Becomes true once a connected state has supplied a known unit. After that, the state
     * observer stops pushing the device's unit into the radio group, and only the
     * `temperatureUnit` observer and the user change it. A state that is not connected resets it
     * so the next connection seeds the unit again.
     */
    var temperatureInitialized = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val root = requireView().findViewById<ConstraintLayout>(R.id.root)
        val header = requireView().findViewById<TextView>(R.id.header)
        StatusBarAnchorHelper.anchorViewToStatusBar(root, header)

        // Runs on every view creation, including after a configuration change, because the
        // graph-scoped view model outlives the view.
        viewModel.setDeviceId(args.deviceId)

        // Keeps the label and the edit field in step with the device name, but only while no edit
        // is in progress.
        viewModel.deviceName.observe(viewLifecycleOwner, Observer { deviceName ->
            if (!editingName) {
                requireView().findViewById<TextView>(R.id.device_name).text = deviceName
                requireView().findViewById<EditText>(R.id.edit_device_name).setText(deviceName)
            }

        })

        // The spinner uses the same Loading/Refreshing set as the message below, only inverted, so
        // exactly one of the two is visible for any state.
        viewModel.wifiStatus.observe(viewLifecycleOwner, Observer { wifiStatus ->
            requireView().findViewById<ProgressBar>(R.id.wifi_status_loading).visibility =
                if (setOf(
                        WifiState.Loading,
                        WifiState.Refreshing
                    ).contains(wifiStatus)
                ) View.VISIBLE
                else View.GONE

            requireView().findViewById<TextView>(R.id.wifi_status_message).visibility =
                if (!setOf(
                        WifiState.Loading,
                        WifiState.Refreshing
                    ).contains(wifiStatus)
                ) View.VISIBLE
                else View.GONE

            // The badge appears only for `NotConfigured`, the one state that shows the "none"
            // network text.
            requireView().findViewById<View>(R.id.badge_indicator).visibility =
                if (wifiStatus is WifiState.NotConfigured) View.VISIBLE
                else View.GONE

            // `Loading`, and `Refreshing` through `else`, leave the previous text in place, which
            // is hidden at that moment anyway. `Connected` and `Disconnected` both show
            // `networkName`.
            when (wifiStatus) {
                is WifiState.Loading -> {}
                is WifiState.Connected -> requireView().findViewById<TextView>(R.id.wifi_status_message).text =
                    wifiStatus.networkName
                is WifiState.NotConfigured -> requireView().findViewById<TextView>(R.id.wifi_status_message).text =
                    getString(R.string.wifi_status_network_name_none)
                is WifiState.Disconnected -> requireView().findViewById<TextView>(R.id.wifi_status_message).text =
                    wifiStatus.networkName
                is WifiState.Unknown -> requireView().findViewById<TextView>(R.id.wifi_status_message).text =
                    "?"
                is WifiState.Error -> requireView().findViewById<TextView>(R.id.wifi_status_message).text =
                    "Error"
                else -> {}
            }
        })

        // Applies every unit emitted by this stream, whatever `temperatureInitialized` says.
        viewModel.temperatureUnit.observe(viewLifecycleOwner, Observer { temperatureUnit ->
            showTemperatureUnit(temperatureUnit)
        })

        // The state observer enables this row only while connected, so a disabled row does not
        // react to taps. The device id is passed under the key "deviceId".
        requireView().findViewById<RelativeLayout>(R.id.wifi_setting_row).setOnDebouncedClickListener {
            val deviceId = args.deviceId
            findNavController().navigate(
                R.id.action_device_settings_to_wifi_navigation,
                bundleOf("deviceId" to deviceId)
            )
        }

        viewModel.state.observe(viewLifecycleOwner, Observer { state ->

            // Hide certain elements depending on what type of device we have
            requireView().findViewById<ConstraintLayout>(R.id.battery_level_row).visibility =
                if (state.deviceType == DeviceType.SABER) View.VISIBLE
                else View.GONE
            // Each divider follows the visibility of the row above it, so no stray divider remains
            // when a row is hidden.
            requireView().findViewById<DashedDivider>(R.id.divider_battery_level).visibility =
                if (state.deviceType == DeviceType.SABER) View.VISIBLE
                else View.GONE

            // The fuel row depends on whether the data exists, not on the device type: a null
            // `fuelLevel` hides it for any device.
            requireView().findViewById<ConstraintLayout>(R.id.fuel_level_row).visibility =
                if (state.properties.fuelLevel != null) View.VISIBLE
                else View.GONE
            requireView().findViewById<DashedDivider>(R.id.divider_fuel_level).visibility =
                if (state.properties.fuelLevel != null) View.VISIBLE
                else View.GONE

            requireView().findViewById<ConstraintLayout>(R.id.row_firmware_version).visibility =
                if (state.deviceType == DeviceType.FALCON) View.VISIBLE
                else View.GONE
            requireView().findViewById<DashedDivider>(R.id.divider_firmware_version).visibility =
                if (state.deviceType == DeviceType.FALCON) View.VISIBLE
                else View.GONE

            // Because this `when` is used as a value, it must cover every `ConnectionState`.
            // `Connected` is matched by type and the rest by identity, and a new state will not
            // compile until it is listed here.
            requireView().findViewById<TextView>(R.id.connectivity_status_label).setText(
                when (state.connectionState) {
                    is ConnectionState.Connected ->
                        R.string.device_settings_connection_status_connected
                    ConnectionState.Connecting ->
                        R.string.device_settings_connection_status_connecting
                    ConnectionState.Disconnected,
                    ConnectionState.Unavailable ->
                        R.string.device_settings_connection_status_not_connected
                }
            )

            // Update connection status icons
            val (bluetoothStatusColor, wifiStatusColor) =
                when(state.connectionState.toConnectionStatus()) {
                    // Each branch sets both content descriptions and returns a (bluetooth, wifi)
                    // color pair. For example, `BluetoothOnly` gives black for bluetooth and grey
                    // for wifi.
                    ConnectivityStatus.BluetoothAndWifi -> {
                        requireView().findViewById<ImageView>(R.id.bluetooth_status)
                            .contentDescription = "Bluetooth enabled"
                        requireView().findViewById<ImageView>(R.id.wifi_status)
                            .contentDescription = "Wifi enabled"
                        R.color.black to R.color.black
                    }
                    ConnectivityStatus.BluetoothOnly -> {
                        requireView().findViewById<ImageView>(R.id.bluetooth_status)
                            .contentDescription = "Bluetooth enabled"
                        requireView().findViewById<ImageView>(R.id.wifi_status)
                            .contentDescription = "Wifi disabled"
                        R.color.black to R.color.grey
                    }
                    ConnectivityStatus.WifiOnly -> {
                        requireView().findViewById<ImageView>(R.id.bluetooth_status)
                            .contentDescription = "Bluetooth disabled"
                        requireView().findViewById<ImageView>(R.id.wifi_status)
                            .contentDescription = "Wifi enabled"
                        R.color.grey to R.color.black
                    }
                    ConnectivityStatus.None -> {
                        requireView().findViewById<ImageView>(R.id.bluetooth_status)
                            .contentDescription = "Bluetooth disabled"
                        requireView().findViewById<ImageView>(R.id.wifi_status)
                            .contentDescription = "Wifi disabled"
                        R.color.grey to R.color.grey
                    }
                }

            // `SRC_ATOP` paints the color only where the icon has pixels, so the icon keeps its
            // shape while being tinted.
            requireView().findViewById<ImageView>(R.id.bluetooth_status).setColorFilter(
                ContextCompat.getColor(requireContext(), bluetoothStatusColor),
                PorterDuff.Mode.SRC_ATOP
            )
            requireView().findViewById<ImageView>(R.id.wifi_status).setColorFilter(
                ContextCompat.getColor(requireContext(), wifiStatusColor),
                PorterDuff.Mode.SRC_ATOP
            )

            val properties = state.properties
            // Device properties are shown only while connected. In any other state every value is
            // replaced by its "unknown" string.
            if (state.connectionState is ConnectionState.Connected) {
                // A known level such as 80 is formatted into
                // `device_settings_battery_level_value`, while a null level shows the unknown
                // string.
                requireView().findViewById<TextView>(R.id.battery_level).text =
                    properties.batteryLevel?.let { batteryLevel ->
                        getString(R.string.device_settings_battery_level_value, batteryLevel)
                    } ?: getString(R.string.device_settings_battery_level_unknown)

                val fuelLevel = properties.fuelLevel
                // With no fuel level the row is already hidden above, so its text and icon are
                // left untouched.
                if (fuelLevel != null) {
                    val fuelLevelText = FuelLevelDisplayFactory.create(fuelLevel)
                    requireView()
                        .findViewById<TextView>(R.id.fuel_level)
                        .setText(fuelLevelText.textRes)
                    // `setImageDrawable(...).also {}` evaluates to `Unit`, never null, so the
                    // elvis branch runs only when `imageRes` is null. The result is that the icon
                    // is hidden for displays without an image.
                    fuelLevelText.imageRes?.let { imageRes ->
                        requireView()
                            .findViewById<ImageView>(R.id.fuel_charging_icon)
                            .setImageDrawable(ContextCompat.getDrawable(requireContext(), imageRes))
                            .also {
                                requireView()
                                    .findViewById<ImageView>(R.id.fuel_charging_icon)
                                    .show()
                            }
                    } ?: requireView().findViewById<ImageView>(R.id.fuel_charging_icon).hide()
                }

                // This seeds the radio group once per connection. A first connected state with
                // `UNKNOWN` hides the group and leaves the flag false. A later state with `C` then
                // checks Celsius and sets the flag true, after which later states no longer touch
                // the selection.
                if (!temperatureInitialized) {
                    showTemperatureUnit(properties.temperatureUnit)
                    temperatureInitialized = properties.temperatureUnit != TemperatureUnit.UNKNOWN
                }

                val serialNumber = properties.serialNumber
                    ?: getString(R.string.device_settings_serial_number_unknown)
                requireView().findViewById<TextView>(R.id.serial_number).text = serialNumber

                // The firmware row shows `whiskeyControllerVersion`, or the unknown string when
                // that is null.
                val firmwareVersion = properties.whiskeyControllerVersion
                    ?: getString(R.string.device_settings_firmware_version_unknown)
                requireView().findViewById<TextView>(R.id.firmware_version).text = firmwareVersion

            } else {
                requireView().findViewById<TextView>(R.id.battery_level)
                    .setText(R.string.device_settings_battery_level_unknown)
                // The unit is hidden and the flag cleared together, so a reconnection shows the
                // device's current unit again.
                showTemperatureUnit(TemperatureUnit.UNKNOWN)
                temperatureInitialized = false
                requireView().findViewById<TextView>(R.id.serial_number)
                    .setText(R.string.device_settings_serial_number_unknown)
                requireView().findViewById<TextView>(R.id.firmware_version)
                    .setText(R.string.device_settings_firmware_version_unknown)
            }

            // This block applies the same connected check a second time, for the Wi-Fi row and for
            // `softwareVersion`, which comes from the state itself rather than from its
            // properties.
            if (state.connectionState is ConnectionState.Connected) {
                requireView().findViewById<RelativeLayout>(R.id.wifi_setting_row).isEnabled = true
                requireView().findViewById<ImageView>(R.id.wifi_caret).show()

                val softwareVersion = state.softwareVersion
                    ?: getString(R.string.device_settings_software_version_unknown)
                requireView().findViewById<TextView>(R.id.software_version).text = softwareVersion
            } else {
                requireView().findViewById<RelativeLayout>(R.id.wifi_setting_row).isEnabled = false
                // `INVISIBLE` keeps the caret's space in the layout, unlike `hide`, which is used
                // elsewhere.
                requireView().findViewById<ImageView>(R.id.wifi_caret).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.software_version)
                    .setText(R.string.device_settings_software_version_unknown)
            }
        })

        // Any true value closes the fragment, and false values are ignored.
        viewModel.shouldDismiss.observe(viewLifecycleOwner, Observer { shouldDismiss ->
            if (shouldDismiss) dismiss()
        })

        // This is the first attachment; `showTemperatureUnit` later replaces it with a new
        // listener instance each time it sets a unit.
        requireView().findViewById<RadioGroup>(R.id.temp_options).setOnCheckedChangeListener(
            TemperatureOptionListener(this)
        )

        // Switches the name row into edit mode: it swaps the label for the editor and the edit
        // button for the clear button. It then copies the current label text, attaches the editor
        // action listener, focuses the field with the caret at the end and asks for the keyboard.
        // The flag is set first so a name update arriving during editing is ignored.
        requireView().findViewById<ImageButton>(R.id.cta_edit_device_name).setOnClickListener {
            editingName = true
            requireView().findViewById<ImageButton>(R.id.cta_edit_device_name).hide()
            requireView().findViewById<ImageButton>(R.id.cta_clear_device_name).show()
            requireView().findViewById<TextView>(R.id.device_name).hide()
            requireView().findViewById<EditText>(R.id.edit_device_name).setText(
                requireView().findViewById<TextView>(R.id.device_name).text
            )
            requireView().findViewById<EditText>(R.id.edit_device_name).show()
            requireView().findViewById<EditText>(R.id.edit_device_name).setOnEditorActionListener(
                DeviceNameEditorActionListener(this)
            )
            requireView().findViewById<EditText>(R.id.edit_device_name).requestFocus()
            // Moving the selection to the text length puts the caret after the last character, so
            // typing continues the existing name.
            requireView().findViewById<EditText>(R.id.edit_device_name).setSelection(
                requireView().findViewById<EditText>(R.id.edit_device_name).text.length
            )
            (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(
                    requireView().findViewById<EditText>(R.id.edit_device_name),
                    InputMethodManager.SHOW_IMPLICIT
                )
        }

        // Empties the field and puts the current name in as the hint, so the old name stays
        // visible as a placeholder while the field is empty.
        requireView().findViewById<ImageButton>(R.id.cta_clear_device_name).setOnClickListener {
            requireView().findViewById<EditText>(R.id.edit_device_name).text.clear()
            requireView().findViewById<EditText>(R.id.edit_device_name).hint =
                requireView().findViewById<TextView>(R.id.device_name).text
        }

        // The dialog title includes the name currently in the label. Only the confirm action
        // reaches the view model, and dismissing does nothing here.
        requireView().findViewById<Button>(R.id.unpair_cta).setOnClickListener {
            ConfirmationDialog(
                context = requireContext(),
                title = getString(
                    R.string.device_settings_forget_device_title,
                    requireView().findViewById<TextView>(R.id.device_name).text
                ),
                message = getString(R.string.device_settings_forget_device_message),
                confirmText = getString(
                    R.string.device_settings_forget_device_cta_positive
                ),
                dismissText = getString(
                    R.string.mdevice_settings_forget_device_cta_negative
                )
            ).apply {
                // The callback is set inside `apply`, before `.dialog.show()`, so it is in place
                // before the user can press anything.
                onConfirm = {
                    viewModel.removeDeviceConfirmed()
                }
            }.dialog.show()
        }
    }

    /**
     * `UNKNOWN` swaps the radio group for a placeholder text. Any other unit checks the matching
     * radio button, for example `C` unchecks F and checks C.
     */
    fun showTemperatureUnit(temperatureUnit: TemperatureUnit) {
        if (temperatureUnit == TemperatureUnit.UNKNOWN) {
            requireView().findViewById<RadioGroup>(R.id.temp_options).hide()
            requireView().findViewById<TextView>(R.id.temp_unit_unknown).show()
        } else {
            requireView().findViewById<RadioGroup>(R.id.temp_options).show()
            requireView().findViewById<TextView>(R.id.temp_unit_unknown).hide()
            // Detach the listener so that checking the buttons here is not reported as a user change
            requireView().findViewById<RadioGroup>(R.id.temp_options).setOnCheckedChangeListener(null)
            requireView().findViewById<RadioButton>(R.id.temp_option_f).isChecked =
                temperatureUnit == TemperatureUnit.F
            requireView().findViewById<RadioButton>(R.id.temp_option_c).isChecked =
                temperatureUnit == TemperatureUnit.C
            // A new listener is attached after the checks so only later user taps are reported.
            // Callers must ensure the view exists, since every lookup uses `requireView`.
            requireView().findViewById<RadioGroup>(R.id.temp_options).setOnCheckedChangeListener(
                TemperatureOptionListener(this)
            )
        }
    }
}
