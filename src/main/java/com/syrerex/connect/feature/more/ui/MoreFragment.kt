/*
 * Shows the paired devices as swipeable pages, an add-device button and a menu list, all driven by
 * two LiveData streams from a view model shared across the main navigation graph. The views are
 * looked up in onCreateView, and onViewCreated then wires the observers, the click listener and
 * the pager and menu setup. The device-state observer switches which of the list, empty text and
 * button are shown, and rebuilds the pager adapter on each loaded state. The policy observer
 * rebuilds the menu with the extra policies entry, replacing the list built during setup.
 */
package com.syrerex.connect.feature.more.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.syrerex.connect.util.dpToPx
import com.syrerex.connect.util.setOnDebouncedClickListener
import app.helpers.android.extensions.setupView
import com.syrerex.connect.firebase.analytics.ContentAnalytics
import com.syrerex.connect.firebase.analytics.CustomerSupportAnalytics
import com.syrerex.connect.di.factory.ViewModelFactory
import app.main.core.feature.more.adapter.DeviceListAdapter
import app.main.core.feature.more.adapter.MoreMenuAdapter
import app.main.core.feature.more.adapter.MoreMenuClickHandler
import app.main.core.feature.more.state.DevicesState
import app.main.core.ui.menu.model.MoreMenuItem
import com.syrerex.connect.data.Preferences
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.syrerex.connect.R
import com.syrerex.connect.feature.more.viewmodel.MoreViewModel
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.ui.MenuItemDecorator
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import timber.log.Timber

class MoreFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var devicesLiveData: ContentAnalytics

    @Inject
    lateinit var navigationState: CustomerSupportAnalytics

    /**
     * Resolved lazily on first access, so it relies on viewModelFactory having been injected by
     * then; scoping it to the navigation graph shares one instance with other screens in that
     * graph.
     */
    private val viewModel: MoreViewModel by navGraphViewModels(R.id.main_navigation) { viewModelFactory }

    private lateinit var viewPager: ViewPager2

    private lateinit var addDeviceButton: FloatingActionButton

    private lateinit var menu: RecyclerView

    private var selectedDevice: Device? = null

    private var menuTitle: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The views are kept in lateinit fields, which onViewCreated and updateMenu read, so this
        // must run first.
        val rootView = inflater.inflate(R.layout.fragment_more, container, false)
        viewPager = rootView.findViewById(R.id.viewpager)
        addDeviceButton = rootView.findViewById(R.id.add_device)
        menu = rootView.findViewById(R.id.menu)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setupView()
        viewModel.pairedDevicesViewState.observe(
            viewLifecycleOwner,
            Observer { devicesState ->
                val hasDevices = devicesState is DevicesState.DevicesLoaded
                // Any state other than loaded or empty hides both the list and the empty text.
                requireView().findViewById<LinearLayout>(R.id.devices_list).visibility =
                    if (hasDevices) View.VISIBLE else View.GONE
                val noDevices = devicesState is DevicesState.DevicesEmpty
                requireView().findViewById<TextView>(R.id.devices_empty).visibility =
                    if (noDevices) View.VISIBLE else View.GONE
                if (hasDevices) {
                    val loaded = devicesState as DevicesState.DevicesLoaded
                    selectedDevice = loaded.selectedDevice
                    val foundDeviceIds = loaded.deviceIds.toList()
                    // A new adapter is built on every loaded emission; tapping a page opens device
                    // settings with that page's id.
                    viewPager.adapter =
                        DeviceListAdapter(foundDeviceIds) { deviceId ->
                            findNavController().navigate(
                                R.id.action_more_to_device_settings, bundleOf(
                                    "deviceId" to deviceId
                                )
                            )
                        }
                    requireView().findViewById<DotsIndicator>(R.id.indicator).setViewPager2(
                        viewPager
                    )

                    // The dots only appear for two or more devices: one id gives GONE, two give
                    // VISIBLE.
                    requireView().findViewById<DotsIndicator>(R.id.indicator).visibility =
                        if (foundDeviceIds.size > 1) View.VISIBLE else View.GONE
                    // INVISIBLE keeps the button's layout space while hiding it.
                    addDeviceButton.visibility = View.INVISIBLE
                } else {
                    selectedDevice = null
                    addDeviceButton.visibility = View.VISIBLE
                }
                // The button is enabled only for the empty state, so in a state that is neither
                // loaded nor empty it stays visible but disabled.
                addDeviceButton.isEnabled = noDevices
            }
        )

        viewModel.privacyPolicyState.observe(
            viewLifecycleOwner,
            Observer {
                Timber.d("moreMenuViewState update: $it")
                menuTitle = it.title
                // Rebuilds the menu with the policies entry whenever this state emits.
                updateMenu(true)
            }
        )

        addDeviceButton.setOnDebouncedClickListener {
            // The repository call comes before navigation so the pairing screen opens with that
            // flag already set.
            viewModel.deviceRepository.resetSkipKeyboard(true)
            findNavController().navigate(
                R.id.action_go_to_pair_device,
                bundleOf("returnWithDeepLink" to false)
            )
        }

        menu.setHasFixedSize(true)
        menu.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        menu.addItemDecoration(
            MenuItemDecorator(
                requireContext(),
                showFirstDivider = false
            )
        )
        // LiveData delivers to observers only once the view lifecycle is started, so this list,
        // without the policies entry, is shown until privacyPolicyState emits.
        updateMenu(false)
        (viewPager.getChildAt(0) as? RecyclerView)?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        viewPager.offscreenPageLimit = 1
        val pageMargin = 2.dpToPx()
        viewPager.setPageTransformer(MarginPageTransformer(pageMargin))
    }

    /**
     * Builds a fresh adapter on every call rather than updating the existing one.
     */
    fun updateMenu(includePrivacyPolicy: Boolean) {
        // Items without a navigation destination carry a numeric action id
        val menuList = mutableListOf(
            MoreMenuItem(R.string.more_contact, R.id.contact_us),
            MoreMenuItem(R.string.more_settings, R.id.settings),
            MoreMenuItem(R.string.more_smokefire_help_center, 2),
            MoreMenuItem(
                R.string.more_declaration_of_conformity,
                3
            )
        )
        if (includePrivacyPolicy) {
            // Index 2 puts policies after settings: the list becomes contact, settings, policies,
            // help center, declaration, five items instead of four.
            menuList.add(2, MoreMenuItem(R.string.more_policies, 1))
        }
        val adapter =
            MoreMenuAdapter(
                menuList,
                MoreMenuClickHandler(this)
            )
        menu.adapter = adapter
    }
}
