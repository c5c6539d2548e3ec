/*
 * Shows a device's Wi-Fi settings and keeps them in step with a view model shared across the
 * wifi_navigation graph. The uiState observer switches layouts and groups on or off for each
 * state, and fills in the network name, status text and signal icons once loading is over. The
 * set-up row and the switch row both open the network list when scanning is possible, and manual
 * entry when it is not. The forget row sets the shared events value to Forgetting before it calls
 * the repository. The events observer then shows a progress bar and makes the forget and switch
 * rows unclickable while that value lasts.
 */
package com.syrerex.connect.feature.wifi.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.syrerex.connect.base.BaseFragment
import app.core.main.feature.wifi.state.NetworkActionState
import app.core.main.feature.wifi.state.WiFiSettingsViewState
import app.core.main.feature.wifi.ui.settings.WiFiSettingsFragmentArgs
import com.syrerex.connect.util.invisible
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.syrerex.connect.util.show
import com.syrerex.connect.R
import com.syrerex.connect.feature.wifi.viewmodel.WiFiSettingsViewModel
import com.syrerex.connect.ui.StatusBarAnchorHelper
import com.syrerex.connect.ui.ToolbarOptions
import timber.log.Timber

class WiFiSettingsFragment : BaseFragment() {
    /**
     * Scoped to the wifi_navigation graph, so other destinations in that graph get this same
     * instance and its selected device and states.
     */
    private val viewModel: WiFiSettingsViewModel by navGraphViewModels(R.id.wifi_navigation) {
        viewModelFactory
    }
    private val navArgs: WiFiSettingsFragmentArgs by navArgs()

    override val layout: Int = R.layout.fragment_wifi_settings

    override val toolbarOptions: ToolbarOptions = ToolbarOptions.BACK_AND_CLOSE
    override fun getDeviceSettingsId(): Int = R.id.device_settings
    override fun getFillerBottomId(): Int = R.id.filler_bottom

    companion object {
        /**
         * Position of the toolbar menu item that is checked against closeMenuItemId. Index 0 is
         * the first item.
         */
        const val DEFAULT_INDEX: Int = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val root = requireView().findViewById<ConstraintLayout>(R.id.root)
        val header = requireView().findViewById<TextView>(R.id.header)

        StatusBarAnchorHelper.anchorViewToStatusBar(root, header, true)

        val ssid = navArgs.ssid
        // Only when the ssid argument is null or "", and only if the first menu item is the close
        // item, does that item get a listener that pops the back stack. If the toolbar or its menu
        // is null, the return leaves onViewCreated at once, so none of the row listeners or
        // observers below are set up.
        if (ssid.isNullOrEmpty()) {
            val menu = toolbar?.menu ?: return
            val newDeviceMenuItem = menu.getItem(DEFAULT_INDEX)
            val newDeviceMenuItemId = newDeviceMenuItem.itemId
            if (newDeviceMenuItemId == closeMenuItemId) {
                // The Boolean from popBackStack is the listener's result, so the click counts as
                // handled only when an entry was actually popped.
                newDeviceMenuItem.setOnMenuItemClickListener { findNavController().popBackStack() }
            }
        }

        val wifiSetUpRow = requireView().findViewById<RelativeLayout>(R.id.wifi_set_up_row)
        // Debounced, so quick repeat taps do not push the same destination twice.
        wifiSetUpRow.setOnDebouncedClickListener {
            // show the network list to select a wifi network, or manual entry if networks can't be scanned
            if (viewModel.canScanNetworks()) {
                findNavController().navigate(R.id.action_wifi_settings_to_network_list)
            } else {
                findNavController().navigate(R.id.action_wifi_settings_to_enter_manually)
            }
        }

        val switchNetworkRow = requireView().findViewById<RelativeLayout>(R.id.wifi_switch_network_row)
        switchNetworkRow.setOnDebouncedClickListener {
            // Analytics are sent only when a device is selected, but navigation below happens
            // either way.
            viewModel.selectedDevice.value?.let { device ->
                viewModel.pairingAnalytics.trackWifiSwitched(device.deviceType)
            }
            // show the network list to select a wifi network, or manual entry if networks can't be scanned
            if (viewModel.canScanNetworks()) {
                findNavController().navigate(R.id.action_wifi_settings_to_network_list)
            } else {
                findNavController().navigate(R.id.action_wifi_settings_to_enter_manually)
            }
        }

        val forgetNetworkRow = requireView().findViewById<RelativeLayout>(R.id.wifi_forget_network_row)
        // Uses a plain click listener. Repeat taps are held back only by the events observer,
        // which turns isClickable off while Forgetting is the value.
        forgetNetworkRow.setOnClickListener {
            // remove connected wifi network from the selected device
            viewModel.selectedDevice.value?.let { device ->
                try {
                    // Set before the repository call so the events observer shows progress and
                    // blocks the rows during the operation.
                    viewModel.events.value = NetworkActionState.Forgetting
                    // If this call throws, the exception is caught and logged, so the success log
                    // and the forgotten analytics run only when no exception occurs.
                    viewModel.wifiRepository.forgetWifiNetwork(device)
                    Timber.d("forget wifi network: success")
                    viewModel.pairingAnalytics.trackWifiForgotten(device.deviceType)
                } catch (e: Exception) {
                    Timber.d("forget wifi network: failed")
                    Timber.e(e)
                }
            }
        }

        // Bound to viewLifecycleOwner, so rendering stops when the fragment's view is destroyed.
        viewModel.uiState.observe(viewLifecycleOwner) { wifiSettingsViewState ->
            Timber.d("render layout for wifiSettingsViewState: $wifiSettingsViewState")
            requireView().findViewById<LinearLayout>(R.id.layout_loading).isVisible = wifiSettingsViewState is WiFiSettingsViewState.LoadingWiFi
            // The status block shows for NotConnected, NoNetwork and ConnectedWiFi. It is hidden
            // for LoadingWiFi and for any other state type.
            requireView().findViewById<ConstraintLayout>(R.id.layout_network_status).isVisible =
                wifiSettingsViewState is WiFiSettingsViewState.NotConnected ||
                    wifiSettingsViewState is WiFiSettingsViewState.NoNetwork ||
                    wifiSettingsViewState is WiFiSettingsViewState.ConnectedWiFi
            requireView().findViewById<Group>(R.id.group_no_network_hints).isVisible = wifiSettingsViewState is WiFiSettingsViewState.NoNetwork
            requireView().findViewById<Group>(R.id.group_not_connected_hints).isVisible = wifiSettingsViewState is WiFiSettingsViewState.NotConnected
            // The group for changing the network shows only when a network is known (NotConnected
            // or ConnectedWiFi). The set-up group shows only for NoNetwork, so each known state
            // shows one of the two.
            requireView().findViewById<Group>(R.id.group_alter_network).isVisible =
                wifiSettingsViewState is WiFiSettingsViewState.NotConnected ||
                    wifiSettingsViewState is WiFiSettingsViewState.ConnectedWiFi
            requireView().findViewById<Group>(R.id.group_wifi_set_up).isVisible = wifiSettingsViewState is WiFiSettingsViewState.NoNetwork

            // During LoadingWiFi the texts and icons keep their last values. They are not seen,
            // because the status layout is hidden in that state.
            if (wifiSettingsViewState !is WiFiSettingsViewState.LoadingWiFi) {
                // For example, ConnectedWiFi with ssid "Home" shows "Home" with the connected text
                // and the normal signal icon. NotConnected with the same ssid shows the
                // not-connected text and swaps in the disabled signal icon.
                if (wifiSettingsViewState is WiFiSettingsViewState.ConnectedWiFi) {
                    requireView().findViewById<TextView>(R.id.network_name).text = wifiSettingsViewState.ssid
                    requireView().findViewById<TextView>(R.id.network_status).text =
                        getString(R.string.wifi_status_connected)
                    requireView().findViewById<TextView>(R.id.network_status).show()
                    requireView().findViewById<ImageView>(R.id.network_signal_disabled).invisible()
                    requireView().findViewById<ImageView>(R.id.network_signal).show()
                } else if (wifiSettingsViewState is WiFiSettingsViewState.NotConnected) {
                    requireView().findViewById<TextView>(R.id.network_name).text = wifiSettingsViewState.ssid
                    requireView().findViewById<TextView>(R.id.network_status).text =
                        getString(R.string.wifi_status_not_connected)
                    requireView().findViewById<TextView>(R.id.network_status).show()
                    requireView().findViewById<ImageView>(R.id.network_signal_disabled).show()
                    requireView().findViewById<ImageView>(R.id.network_signal).invisible()
                } else if (wifiSettingsViewState is WiFiSettingsViewState.NoNetwork) {
                    requireView().findViewById<TextView>(R.id.network_name).text =
                        getString(R.string.wifi_status_network_name_none)
                    // NoNetwork shows the "none" name, clears the status text and hides the status
                    // view with invisible().
                    requireView().findViewById<TextView>(R.id.network_status).text = ""
                    requireView().findViewById<TextView>(R.id.network_status).invisible()
                    requireView().findViewById<ImageView>(R.id.network_signal_disabled).show()
                    requireView().findViewById<ImageView>(R.id.network_signal).invisible()
                }
            }
        }

        // While the event is Forgetting, the progress bar shows and the forget and switch rows
        // ignore clicks. Any other event restores them. The set-up row is never blocked here.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            requireView().findViewById<ProgressBar>(R.id.progress_forgetting_network).isVisible = event is NetworkActionState.Forgetting
            requireView().findViewById<RelativeLayout>(R.id.wifi_forget_network_row).isClickable =
                event !is NetworkActionState.Forgetting

            requireView().findViewById<RelativeLayout>(R.id.wifi_switch_network_row).isClickable =
                event !is NetworkActionState.Forgetting
        }
    }
}
