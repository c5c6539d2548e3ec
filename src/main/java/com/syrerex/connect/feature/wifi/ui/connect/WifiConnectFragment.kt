/*
 * Base for the Wi-Fi connect screens, driven by one view model shared across the wifi_navigation
 * graph. A proceed click stops scanning, cancels any earlier connect job, sends the entered name
 * and password to the current device, then launches a coroutine that waits for the device to join.
 * Two LiveData observers map the view model back onto the screen: the input state controls the
 * password field and proceed button, and the connection state controls the button's loading look,
 * the error message and, on success, a toast and a return to wifi_settings.
 */
package com.syrerex.connect.feature.wifi.ui.connect

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.syrerex.connect.base.BaseFragment
import app.core.shared.feature.wifi.state.WifiConnectState
import com.syrerex.connect.util.hide
import com.syrerex.connect.util.show
import com.google.android.material.textfield.TextInputLayout
import com.syrerex.connect.R
import com.syrerex.connect.feature.wifi.viewmodel.WiFiConnectViewModel
import com.syrerex.connect.ui.PrimaryButton
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class WifiConnectFragment : BaseFragment() {
    /**
     * Lazy for the same reason as in subclasses: the nav controller is only available after
     * attachment.
     */
    private val backStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.wifi_navigation)
    }
    /**
     * Public so subclasses can write the entered network name and password into it.
     */
    val viewModel: WiFiConnectViewModel by createViewModelLazy(
        WiFiConnectViewModel::class,
        { backStackEntry.viewModelStore }
    ) { viewModelFactory() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<PrimaryButton>(R.id.cta_proceed).setOnClickListener {
            val model = viewModel
            Timber.d("proceed with network '${model.manualWifiName}'")
            // Scanning stops and any previous connect job is cancelled so that only one wait for
            // the device runs at a time.
            model.isScanning = false
            model.connectJob?.cancel()
            val device = model.deviceStore.currentDevice()
            // With no current device the click does nothing and the view state stays as it was.
            if (device != null) {
                // Sends the entered credentials to the device, then waits for it to join the network
                try {
                    // Set before configureWifi so the button shows loading; if configureWifi
                    // throws, or manualWifiName is null and !! throws, the catch replaces it with
                    // Failed.Configuration.
                    model.viewState.value = WifiConnectState.Connecting
                    model.deviceService.configureWifi(device, model.manualWifiName!!, model.manualWifiPassword)
                    // launch returns at once, so the success log below only records that the
                    // configuration call returned, not that the device joined.
                    model.connectJob = model.launch {
                        model.awaitDeviceConnection(device)
                    }
                    Timber.d("connect device to network ${model.manualWifiName}: success")
                } catch (e: Exception) {
                    model.viewState.value = WifiConnectState.Failed.Configuration
                    Timber.d("connect device to network ${model.manualWifiName}: failed")
                    Timber.e(e)
                }
            }
        }

        // A GONE password field takes no layout space, and proceed stays disabled until the input
        // state allows it.
        viewModel.wifiInputState.observe(viewLifecycleOwner) {
            with(requireView().findViewById<TextInputLayout>(R.id.password_input_layout)) {
                visibility = if (it.showPassword) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            with(requireView().findViewById<PrimaryButton>(R.id.cta_proceed)) {
                isEnabled = it.proceedEnabled
            }
        }

        viewModel.viewState.observe(viewLifecycleOwner) {
            when (it) {
                WifiConnectState.Idle -> {
                    requireView().findViewById<PrimaryButton>(R.id.cta_proceed).setState(PrimaryButton.STATE.DEFAULT)
                }
                WifiConnectState.Connecting -> {
                    requireView().findViewById<PrimaryButton>(R.id.cta_proceed).setState(PrimaryButton.STATE.LOADING)
                    // Hides the error from an earlier failed attempt when a new attempt starts.
                    requireView().findViewById<TextView>(R.id.wifi_error_message).hide()
                }
                is WifiConnectState.Connected -> {
                    requireView().findViewById<PrimaryButton>(R.id.cta_proceed).setState(PrimaryButton.STATE.LOADED)
                    Toast.makeText(
                        requireContext(),
                        R.string.wifi_status_connected,
                        Toast.LENGTH_LONG
                    ).show()
                    // Pops back to wifi_settings with inclusive false, so that destination stays
                    // on the stack.
                    findNavController().popBackStack(R.id.wifi_settings, false)
                }
                is WifiConnectState.Failed -> {
                    requireView().findViewById<PrimaryButton>(R.id.cta_proceed).setState(PrimaryButton.STATE.DEFAULT)
                    requireView().findViewById<TextView>(R.id.wifi_error_message).show()
                }
                else -> {
                }
            }
        }
    }
}
