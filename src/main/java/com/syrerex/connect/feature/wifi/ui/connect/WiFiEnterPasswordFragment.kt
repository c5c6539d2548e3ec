/*
 * Shows the password screen for the network named in the navigation arguments. It copies that name
 * and each password edit into the connect view model and re-evaluates its input state, which the
 * base class observes to enable the proceed button.
 */
package com.syrerex.connect.feature.wifi.ui.connect

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.core.shared.feature.wifi.ui.args.WifiEnterPasswordArgs
import com.syrerex.connect.util.onTextChanged
import com.google.android.material.textfield.TextInputEditText
import com.syrerex.connect.R
import com.syrerex.connect.feature.wifi.viewmodel.WiFiConnectViewModel
import com.syrerex.connect.ui.ToolbarOptions

class WiFiEnterPasswordFragment : WifiConnectFragment() {
    /**
     * Lazy because the nav controller is only reachable once the fragment is attached;
     * getBackStackEntry throws if wifi_navigation is not on the back stack.
     */
    private val backStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.wifi_navigation)
    }
    /**
     * Same class and same store as the base class's viewModel, so both properties resolve to one
     * shared instance, and the password written here is what the proceed handler sends.
     */
    private val viewModel2: WiFiConnectViewModel by createViewModelLazy(
        WiFiConnectViewModel::class,
        { backStackEntry.viewModelStore }
    ) { viewModelFactory() }

    override val layout = R.layout.fragment_enter_password
    override val toolbarOptions = ToolbarOptions.BACK
    override val titleRes = R.id.device_settings

    private val navArgs by navArgs<WifiEnterPasswordArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.subtitle).text =
            getString(R.string.wifi_enter_password_info, navArgs.wifiName)
        // The name is set before the first updateInputState so the initial button state reflects
        // this network with the password still empty.
        viewModel2.manualWifiName = navArgs.wifiName
        viewModel2.updateInputState()
        // Runs on every edit, so the proceed state tracks the current password.
        requireView().findViewById<TextInputEditText>(R.id.password_input).onTextChanged {
            viewModel2.manualWifiPassword = it
            viewModel2.updateInputState()
        }
    }
}
