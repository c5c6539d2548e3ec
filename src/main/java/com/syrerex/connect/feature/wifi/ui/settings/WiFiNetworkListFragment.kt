/*
 * Shows the scanned Wi-Fi networks and sends the user on to the next setup screen. On view
 * creation it sets up the RecyclerView and then observes scanResults from a view model shared
 * across the wifi_navigation graph. Each state toggles the progress bar and the list, and a
 * Success state refills the adapter. Picking a row reaches onNetworkSelected through the adapter
 * listener and opens password entry, while the manual-setup row opens manual entry.
 */
package com.syrerex.connect.feature.wifi.ui.settings

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrerex.connect.R
import com.syrerex.connect.feature.wifi.viewmodel.WiFiSettingsViewModel
import com.syrerex.connect.ui.MenuItemDecorator
import com.syrerex.connect.ui.ToolbarOptions
import com.syrerex.connect.base.BaseFragment
import app.main.core.feature.wifi.ui.list.NetworkItem
import app.main.core.feature.wifi.ui.list.NetworkListAdapter
import app.main.core.feature.wifi.state.WiFiSettingsArgs
import com.syrerex.connect.util.hide
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.syrerex.connect.util.show

class WiFiNetworkListFragment :
    BaseFragment(),
    NetworkListAdapter.Listener {
    /**
     * Scoped to the wifi_navigation graph entry, so the other destinations in that graph get this
     * same instance and its scanResults.
     */
    private val viewModel: WiFiSettingsViewModel by navGraphViewModels(R.id.wifi_navigation) { viewModelFactory }
    override val layout =
        R.layout.fragment_network_list
    override val toolbarOptions: ToolbarOptions = ToolbarOptions.BACK
    override val menuId = R.id.device_settings

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // One adapter is made per view and captured by the observer below, so every Success
        // updates the same instance.
        NetworkListAdapter()
            .apply {
                listener = this@WiFiNetworkListFragment
            }
            .let { adapter ->
                val manager = LinearLayoutManager(requireContext())
                requireView()
                    .findViewById<RecyclerView>(R.id.network_list)
                    .run {
                        layoutManager = manager
                        addItemDecoration(MenuItemDecorator(requireContext(), 20f))
                    }

                // Tied to viewLifecycleOwner so updates stop once the view is destroyed, keeping
                // the requireView calls inside valid.
                viewModel.scanResults.observe(viewLifecycleOwner) { args ->
                    val progressBar =
                        requireView()
                            .findViewById<ConstraintLayout>(R.id.network_list_progressbar)
                    // For Idle and Loading the when block below calls show and hide after these
                    // assignments, so those calls run last.
                    progressBar.isVisible = args == WiFiSettingsArgs.Loading
                    val networkList =
                        requireView()
                            .findViewById<RecyclerView>(R.id.network_list)
                            .also { view ->
                                view.isVisible = args is WiFiSettingsArgs.Success || args == WiFiSettingsArgs.Idle
                            }
                    when (args) {
                        WiFiSettingsArgs.Idle, WiFiSettingsArgs.Loading -> {
                            progressBar.show()
                            networkList.hide()
                        }

                        is WiFiSettingsArgs.Success -> {
                            // Replaces the whole list on every Success, copying ssid,
                            // requiresPassword and signalStrength from each scanned network.
                            adapter.items = args.networks.map {
                                NetworkItem(
                                    ssid = it.ssid,
                                    requiresPassword = it.requiresPassword,
                                    signalStrength = it.signalStrength
                                )
                            }
                            networkList.adapter = adapter
                        }

                        else -> {
                        }
                    }
                }
            }

        requireView().findViewById<ConstraintLayout>(R.id.item_manual_setup)
            .setOnDebouncedClickListener {
                // The empty bundle means the manual screen receives no network name.
                findNavController().navigate(
                    R.id.action_network_list_to_enter_manually,
                    bundleOf()
                )
            }
    }

    override fun onNetworkSelected(item: NetworkItem) {
        // The ssid goes under the key "networkName", and the password destination must read that
        // same key.
        findNavController().navigate(
            R.id.action_network_list_to_enter_password,
            bundleOf("networkName" to item.ssid)
        )
    }
}
