package com.syrerex.connect.feature.wifi.ui.connect

import timber.log.Timber
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.shared.view.extensions.doOnLayout
import com.syrerex.connect.util.onTextChanged
import com.syrerex.connect.R
import com.syrerex.connect.data.connection.state.WifiConnectState
import com.syrerex.connect.feature.wifi.viewmodel.WiFiConnectViewModel
import com.syrerex.connect.ui.AnchorViewToStatusBarLambda
import com.syrerex.connect.ui.AnchorViewToStatusBarOnLayoutChangeListener
import com.syrerex.connect.ui.ToolbarOptions
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText

class WiFiEnterManuallyFragment : WifiConnectFragment() {
    private val name_input: TextInputEditText get() = requireView().findViewById(R.id.name_input)
    private val password_input: TextInputEditText get() = requireView().findViewById(R.id.password_input)
    private val where_network_cta: TextView get() = requireView().findViewById(R.id.where_network_cta)

    // Scoped to the wifi_navigation graph, so every screen in that graph shares this view model
    // and its typed input.
    private val viewModel: WiFiConnectViewModel by navGraphViewModels(R.id.wifi_navigation) { getViewModelFactory() }

    override fun getLayout(): Int = R.layout.fragment_wifi_enter_manually

    override fun getToolbarOptions(): ToolbarOptions = ToolbarOptions.BACK

    override fun getSettingsId(): Int = R.id.device_settings


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reset to Idle before super.onViewCreated, so the base setup never sees a state left over
        // from an earlier attempt.
        viewModel.viewState.value = WifiConnectState.Idle

        super.onViewCreated(view, savedInstanceState)

        val container = root
        val title = header

        // Anchor title + content to the view below of statusbar height
        container.apply {
            val insetAnchor = View(context)
            insetAnchor.id = View.generateViewId()
            addView(insetAnchor)

            // The anchor view was only just added, so it is usually not laid out yet and the
            // listener path runs.
            if (insetAnchor.isLaidOut && !insetAnchor.isLayoutRequested) {
                // Already laid out, anchor right away
                insetAnchor.doOnLayout(
                    AnchorViewToStatusBarLambda(insetAnchor, container, true, title)
                )
            } else {
                // Attach listener to next layout pass
                insetAnchor.addOnLayoutChangeListener(
                    AnchorViewToStatusBarOnLayoutChangeListener(insetAnchor, container, true, title)
                )
            }
        }

        // Listen on text input change and propagate values up to viewmodel
        name_input.onTextChanged { viewModel.manualWifiName = it; viewModel.updateInputState() }
        // Each change stores the value and then recomputes the input state.
        password_input.onTextChanged { viewModel.manualWifiPassword = it; viewModel.updateInputState() }

        // Navigate to help sheet for finding wifi network name
        where_network_cta.setOnClickListener {
            // Analytics are sent only when a device is known, but navigation happens either way.
            viewModel.deviceChannel.value?.also { device ->
                // Track analytics event that reports about wifi setup help requested from manual input screen
                viewModel.contentAnalytics.trackWifiSetupHelpRequested(device.deviceType)
            }

            // navigate throws IllegalArgumentException when the action is not valid from the
            // current destination, for example on a second tap after the first one has already
            // navigated.
            try {
                findNavController().navigate(R.id.action_wifi_enter_manually_to_find_wifi_network)
            } catch (e: IllegalArgumentException) {
                // We can't view at the same view twice
                Timber.e("Can't Navigate at 2 locations at the same time ")
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
