/*
 * Renders the grill dashboard screen. It inflates the layout and wires a RecyclerView of cook
 * slots. It subscribes observer objects, each given this fragment, to the activity-scoped
 * MainViewModel and the fragment-scoped DashboardViewModel. Actions from slot rows arrive through
 * the CookSlotListener overrides, which either navigate to a session overview or look up the slot
 * on the dashboard view model's current device and launch a removal, continuation or reload.
 * configureUiForPairedDevice switches header texts, icon tints and group visibility for each
 * PairedDeviceViewState kind. viewModelFactory must be assigned before onViewCreated runs.
 */
package com.syrerex.connect.feature.dashboard.ui

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.syrerex.connect.R
import com.syrerex.connect.feature.dashboard.ui.adapter.DashboardAdapter
import com.syrerex.connect.feature.dashboard.viewmodel.DashboardViewModel
import com.syrerex.connect.feature.dashboard.viewmodel.continueSlotCookSessionBlock
import com.syrerex.connect.feature.dashboard.viewmodel.removeNonProbedCookSessionBlock
import com.syrerex.connect.feature.dashboard.viewmodel.removeTimerCookSessionBlock
import com.syrerex.connect.feature.details.general.view.model.SessionOverviewType
import com.syrerex.connect.feature.main.viewmodel.MainViewModel
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.program.CookSessionState
import com.syrerex.connect.ui.PrimaryButton
import com.syrerex.connect.di.factory.ViewModelFactory
import app.common.core.feature.dashboard.ui.CavityTemperatureObserver
import app.common.core.feature.dashboard.ui.ConnectionInfoTouchListener
import app.common.core.feature.dashboard.ui.CookSlotsObserver
import app.common.core.feature.dashboard.ui.DashboardStateObserver
import app.common.core.feature.dashboard.ui.NeedHelpClickListener
import app.common.core.feature.dashboard.ui.ScrollChangeListener
import app.common.core.feature.dashboard.ui.WhatsNewObserver
import app.common.core.feature.dashboard.ui.listener.CookSlotListener
import app.common.core.feature.dashboard.model.CookSlotData
import app.common.core.feature.dashboard.model.ConnectionStatus
import app.common.core.feature.device.state.PairedDeviceViewState
import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.DeviceCapability
import com.syrerex.connect.models.device.FuelLevel
import app.common.core.models.device.FuelLevelUiModelFactory
import com.syrerex.connect.models.program.CookSession
import app.common.core.util.ConnectionStatusMapper
import com.syrerex.connect.util.Event
import com.syrerex.connect.util.hide
import com.syrerex.connect.util.invisible
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.syrerex.connect.util.show
import kotlinx.coroutines.launch
import timber.log.Timber
import m.a.d.c

/**
 * Fragment that is also the CookSlotListener handed to DashboardAdapter, so actions taken on a
 * slot row call back into the overrides below.
 */
class DashboardFragment : c(), CookSlotListener {

    /**
     * Both view models are built from this in onViewCreated, and reading an unassigned lateinit
     * throws UninitializedPropertyAccessException, so it must be set before the view is created.
     */
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Obtained with the activity as owner, so the same instance is shared with other fragments of
     * that activity; supplies the current device, the what's-new flag and the smokeboost and
     * shutdown event streams used here.
     */
    lateinit var viewModel: MainViewModel
    /**
     * Obtained with this fragment as owner; supplies the dashboard, cavity temperature and cook
     * slot LiveData plus the current device whose slots the listener overrides act on.
     */
    lateinit var dashboardViewModel: DashboardViewModel
    /**
     * Replaced on every onViewCreated by a new adapter that starts with an empty list and has this
     * fragment as its listener.
     */
    lateinit var dashboardAdapter: DashboardAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass result is discarded; the returned view is always the inflated dashboard
        // layout, created with attachToRoot false so the container is used only for layout params.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    override fun onDestroyView() = super.onDestroyView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = super.onViewCreated(view, savedInstanceState).also {
        // The four device-state containers start INVISIBLE, which hides them while keeping their
        // layout space.
        requireView().findViewById<ConstraintLayout>(R.id.device_display_container).invisible()
        requireView().findViewById<View>(R.id.dashboard_device_not_paired).invisible()
        requireView().findViewById<View>(R.id.dashboard_device_repairing_required).invisible()
        requireView().findViewById<View>(R.id.dashboard_device_paired_not_connected).invisible()

        // Both view models and the adapter are created before anything below reads them, because
        // the observers and click handlers reach them through this fragment.
        this.viewModel = ViewModelProvider(this.requireActivity(), this.viewModelFactory).get(MainViewModel::class.java)
        this.dashboardViewModel = ViewModelProvider(this, this.viewModelFactory).get(DashboardViewModel::class.java)
        this.dashboardAdapter = DashboardAdapter(emptyList(), this)

        requireView().findViewById<RecyclerView>(R.id.slots_recycler).apply {
            layoutManager = LinearLayoutManager(this@DashboardFragment.requireContext())
            adapter = this@DashboardFragment.dashboardAdapter
        }

        with(this.dashboardViewModel) {
            // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed
            // and a later onViewCreated registers fresh ones without duplicates.
            this.dashboardViewState.observe(viewLifecycleOwner, DashboardStateObserver(this@DashboardFragment))
            this.cavityTemperatureState.observe(viewLifecycleOwner, CavityTemperatureObserver(this@DashboardFragment))
            this.cookSlotsState.observe(viewLifecycleOwner, CookSlotsObserver(this@DashboardFragment))
        }

        this.viewModel.whatsNewDismissedFlag.observe(
            this.viewLifecycleOwner,
            WhatsNewObserver(this@DashboardFragment)
        )

        requireView().findViewById<TextView>(R.id.need_help_repairing_text).setOnClickListener(NeedHelpClickListener(this@DashboardFragment))

        // Debounced, so rapid repeated taps do not push cook setup more than once.
        requireView().findViewById<ExtendedFloatingActionButton>(R.id.button_floating_cook).setOnDebouncedClickListener {
            navigateToCookSetup(this@DashboardFragment)
        }

        requireView().findViewById<PrimaryButton>(R.id.pair_device_button).setOnDebouncedClickListener {
            navigateToPairDevice(this@DashboardFragment)
        }

        requireView().findViewById<PrimaryButton>(R.id.pair_device_again_button).setOnDebouncedClickListener {
            navigateToPairDevice(this@DashboardFragment)
        }

        // Opens the web view screen, passing the smokeboost user guide URL from string resources
        // as the "url" argument.
        requireView().findViewById<ImageView>(R.id.ic_smokeboost_info_icon).setOnDebouncedClickListener {
            findNavController().navigate(
                R.id.action_main_to_webViewFragment,
                bundleOf("url" to getString(R.string.smoke_boost_user_guide_url))
            )
        }

        requireView().findViewById<NestedScrollView>(R.id.scroll_container)
            .setOnScrollChangeListener(ScrollChangeListener(this@DashboardFragment))

        // The device type picks the action. For any device that is neither Genesis nor Spirit, a
        // tap posts a smokeboost start Event. For Genesis or Spirit it looks for a
        // CavityTemperatureAlert capability that the device currently allows; only if one is found
        // does it post a shutdown Event, otherwise it logs a warning. With no device the tap does
        // nothing.
        requireView().findViewById<View>(R.id.grill_controls_click_area).setOnDebouncedClickListener {
            val currentDevice = this.viewModel.device ?: return@setOnDebouncedClickListener
            if (currentDevice !is Device.GenesisDevice && currentDevice !is Device.SpiritDevice) {
                this.viewModel.smokeboostStartEvents.value = Event(true)
            }
            else currentDevice.supportedCapabilities.value
                .firstOrNull { capability -> capability is DeviceCapability.CavityTemperatureAlert }
                ?.takeIf { capability ->
                    capability.isCurrentlyAllowedByDevice()}
                ?.also {_ ->
                    Timber.d("selected action for DeviceCapability.SET_TARGET_CAVITY_TEMPERATURE_ALERT")
                    // also returns the capability rather than Timber's Unit, so the elvis warning
                    // below fires only when the chain above produced null.
                    this.viewModel.shutDownEvents.value = Event(true)
                } ?: Timber.w("user selected a not allowed device action 'SET_TARGET_CAVITY_TEMPERATURE_ALERT'")
        }

        // A touch listener rather than a click listener, so the helper object receives raw touch
        // events on the connection info area.
        requireView().findViewById<View>(R.id.connection_info_container).setOnTouchListener(
            ConnectionInfoTouchListener(this@DashboardFragment)
        )
    }

    /**
     * Each open* override maps to one SessionOverviewType; for example, opening a timer row at
     * index 2 navigates with slotIndex 2 and TIMER.
     */
    override fun openAmbientRangeOverview(cookSlotIndex: Int) {
        navigateToSessionOverview(cookSlotIndex, SessionOverviewType.AMBIENT_RANGE)
    }

    override fun openGuidedOverview(cookSlotIndex: Int) {
        navigateToSessionOverview(cookSlotIndex, SessionOverviewType.GUIDED)
    }

    override fun openEmptySlotOverview(cookSlotIndex: Int) {
        navigateToSessionOverview(cookSlotIndex, SessionOverviewType.EMPTY)
    }

    override fun openNonProbedOverview(cookSlotIndex: Int) {
        navigateToSessionOverview(cookSlotIndex, SessionOverviewType.NON_PROBED)
    }

    override fun openTimerOverview(cookSlotIndex: Int) {
        navigateToSessionOverview(cookSlotIndex, SessionOverviewType.TIMER)
    }

    override fun openTargetSessionOverview(cookSlotIndex: Int) {
        navigateToSessionOverview(cookSlotIndex, SessionOverviewType.TARGET)
    }

    /**
     * Written as a with() expression body; the trailing Unit makes it return Unit as the interface
     * expects. Nothing happens when there is no current device or no timer slot at slotIndex.
     */
    override fun removeTimerCookSession(slotIndex: Int) = with(this.dashboardViewModel){
        this.currentDevice?.getTimerCookSlotByIndex(slotIndex)?.also {
            // The cast throws ClassCastException if the slot's session is not a CookSession.Timer,
            // and a null session fails it too.
            val completedSession = it.cookSession as CookSession.Timer
            // Analytics are sent before the removal is launched; initialTimeMs becomes whole
            // seconds by integer division, e.g. 90500 ms gives 90, and stays null when unknown.
            this.timerAnalytics.trackTimerCompleted(
                this.currentDevice!!.deviceType,
                completedSession.initialTimeMs?.div(1000)
            )
            // The removal runs as a coroutine in the dashboard view model's scope, not in a scope
            // tied to this fragment's view.
            this.launch(block = removeTimerCookSessionBlock(
                cookSlot = it,
                dashboardViewModel = this@with)
            )
        }
        Unit
    }

    /**
     * Dismissing only delegates to the view model with the index; nothing is looked up here first.
     */
    override fun onSlotDismiss(cookSlotIndex: Int){
        this.dashboardViewModel.removeProbedSlot(cookSlotIndex)
    }

    /**
     * A non-probed slot is removed only when its session is COMPLETED; any other state, a null
     * session or a missing slot leaves it in place. The slot is fetched a second time just before
     * launching, and the launched block receives that second result.
     */
    override fun removeNonProbedCookSession(cookSlotIndex: Int) = with(this.dashboardViewModel) {
        this.currentDevice?.getNonProbedCookSlotByIndex(cookSlotIndex)?.also {
            if (it.cookSession?.state == CookSessionState.COMPLETED){
                this.currentDevice?.getNonProbedCookSlotByIndex(cookSlotIndex)?.also { freshSlot ->
                    this.launch(block = removeNonProbedCookSessionBlock(
                        cookSlot = freshSlot,
                        dashboardViewModel = this@with
                    ))}
            }
        }
        Unit
    }

    /**
     * Only CookSlot and GuidedProbedSlot can be reloaded; any other kind throws
     * IllegalStateException. The !! calls also throw when there is no current device or no slot at
     * that index, so retry must only be offered for slots that exist.
     */
    override fun retryCookSlotLoad(cookSlot: CookSlotData) = with(this.dashboardViewModel){
        val slot = when(cookSlot){
            is CookSlotData.CookSlot -> currentDevice!!.getNonProbedCookSlotByIndex(cookSlot.slotIndex())!!
            is CookSlotData.ActiveProbedSlot.GuidedProbedSlot -> currentDevice!!.getProbedCookSlotByIndex(cookSlot.slotIndex())!!
            else -> throw IllegalStateException("CookSlo of type $cookSlot cannot retry to load anything")
        }

        // The reload request goes straight to the view model's repository with the device-side
        // slot, not the UI CookSlotData.
        this.deviceRepository.reloadCookSlot(slot)
        Unit
    }

    /**
     * A COMPLETED probed slot is removed, as onSlotDismiss does; any other state, including a null
     * session, launches the continuation block with the tapped index as the selected slot. With no
     * device or slot it does nothing.
     */
    override fun continueSlotCookSession(cookSlotIndex: Int) = with(this.dashboardViewModel){
        this.currentDevice?.getProbedCookSlotByIndex(cookSlotIndex)?.also {
            if (it.cookSession?.state == CookSessionState.COMPLETED){
                this.removeProbedSlot(cookSlotIndex)
            } else {
                this.launch(block = continueSlotCookSessionBlock(
                    cookSlot = it,
                    dashboardViewModel = this@with,
                    selectedSlotIndex = cookSlotIndex
                ))
            }
        }
        Unit
    }

    /**
     * Shares the companion helper, so probeSlotDestination takes its default of -1.
     */
    override fun onCookSetupClick() = navigateToCookSetup(this@DashboardFragment)

    /**
     * Rebinds the header for one view state. Visibility set by an earlier call stays on the views,
     * so each branch explicitly shows or hides the groups it relies on instead of assuming a
     * starting state.
     */
    fun configureUiForPairedDevice(viewState: PairedDeviceViewState) {

        // All three settings icons share this lambda, which captures the deviceId of the state
        // passed in this call.
        val goToSettingsButton: (View) -> Unit = {
            findNavController().navigate(
                R.id.action_main_to_device_settings,
                bundleOf("deviceId" to viewState.deviceId())
            )
        }

        requireView().findViewById<ImageView>(R.id.go_to_settings_not_connected_button).setOnDebouncedClickListener(clickAction = goToSettingsButton)
        requireView().findViewById<ImageView>(R.id.go_to_settings_repairing_button).setOnDebouncedClickListener(clickAction = goToSettingsButton)
        requireView().findViewById<ImageView>(R.id.go_to_settings_button).setOnDebouncedClickListener(clickAction = goToSettingsButton)

        // Name and both images come from the device type, so they are refreshed on every call
        // regardless of connection state.
        requireView().findViewById<TextView>(R.id.device_name).text = viewState.deviceType().displayName
        requireView().findViewById<ImageView>(R.id.device_dashboard_image).setImageResource(viewState.deviceType().imageResDashboardHeader)
        requireView().findViewById<ImageView>(R.id.device_not_connected_image).setImageResource(viewState.deviceType().imageResDashboard)

        val bluetoothTintResource: Int
        val wifiTintResource: Int

        // Both tint vals must be assigned in every branch for the code below to compile, so a new
        // ConnectionStatus value needs its own branch here. The content descriptions give screen
        // readers each radio's enabled or disabled state.
        when (ConnectionStatusMapper.map(viewState.connectionStatus())) {
            ConnectionStatus.BothEnabled -> {
                requireView().findViewById<ImageView>(R.id.bluetooth_status_bar).contentDescription = "Bluetooth enabled"
                requireView().findViewById<ImageView>(R.id.wifi_status_bar).contentDescription = "Wifi enabled"
                bluetoothTintResource = R.color.black
                wifiTintResource = R.color.black
            }
            ConnectionStatus.WifiDisabled -> {
                requireView().findViewById<ImageView>(R.id.bluetooth_status_bar).contentDescription = "Bluetooth enabled"
                requireView().findViewById<ImageView>(R.id.wifi_status_bar).contentDescription = "Wifi disabled"
                bluetoothTintResource = R.color.black
                wifiTintResource = R.color.grey
            }
            ConnectionStatus.BluetoothDisabled -> {
                requireView().findViewById<ImageView>(R.id.bluetooth_status_bar).contentDescription = "Bluetooth disabled"
                requireView().findViewById<ImageView>(R.id.wifi_status_bar).contentDescription = "Wifi enabled"
                bluetoothTintResource = R.color.grey
                wifiTintResource = R.color.black
            }
            ConnectionStatus.BothDisabled -> {
                requireView().findViewById<ImageView>(R.id.bluetooth_status_bar).contentDescription = "Bluetooth disabled"
                requireView().findViewById<ImageView>(R.id.wifi_status_bar).contentDescription = "Wifi disabled"
                bluetoothTintResource = R.color.grey
                wifiTintResource = R.color.grey
            }
        }

        // Colour resource ids are resolved to actual ARGB values against the current context
        // before being applied as filters.
        val bluetoothTintColor = ContextCompat.getColor(requireContext(), bluetoothTintResource)
        val wifiTintColor = ContextCompat.getColor(requireContext(), wifiTintResource)

        // SRC_ATOP recolours the icon's opaque pixels while keeping its transparency; the sticky
        // header and status bar copies of each icon get the same tint, so they always match.
        requireView().findViewById<ImageView>(R.id.bluetooth_sticky_header).setColorFilter(bluetoothTintColor, PorterDuff.Mode.SRC_ATOP)
        requireView().findViewById<ImageView>(R.id.bluetooth_status_bar).setColorFilter(bluetoothTintColor, PorterDuff.Mode.SRC_ATOP)
        requireView().findViewById<ImageView>(R.id.wifi_sticky_header).setColorFilter(wifiTintColor, PorterDuff.Mode.SRC_ATOP)
        requireView().findViewById<ImageView>(R.id.wifi_status_bar).setColorFilter(wifiTintColor, PorterDuff.Mode.SRC_ATOP)

        when (viewState) {
            is PairedDeviceViewState.ConnectedState -> {

                // Connected branch: temperature, fuel and controls are hidden in favour of
                // battery, and the sticky battery group appears only while connectionState is
                // Connected.
                requireView().findViewById<TextView>(R.id.temperature_text_sticky_header).hide()
                requireView().findViewById<Group>(R.id.battery_container_sticky_header_group).apply {
                    this.visibility = if (viewState.connectionState is ConnectionState.Connected) View.VISIBLE else View.GONE
                }
                requireView().findViewById<Group>(R.id.fuel_level_group).hide()
                requireView().findViewById<ConstraintLayout>(R.id.device_temperature_and_controls).hide()
                requireView().findViewById<Group>(R.id.device_battery_group).show()
                requireView().findViewById<ImageView>(R.id.cavity_temperature_monitor_icon).hide()

                // A null battery level shows the unknown text; otherwise toInt() truncates any
                // fraction before formatting, e.g. 87.6 shows as 87.
                val batteryLevelString = viewState.batteryLevel?.let {
                    getString(R.string.device_settings_battery_level_value, it.toInt())
                } ?: getString(R.string.device_settings_battery_level_unknown)

                requireView().findViewById<TextView>(R.id.battery_text_sticky_header).text = batteryLevelString
                requireView().findViewById<TextView>(R.id.battery_text).text = batteryLevelString
            }
            is PairedDeviceViewState.NotConnectedState -> {

                // Not-connected branch: battery and fuel are hidden, and the temperature area is
                // shown with the grill controls CTA and temperature label.
                requireView().findViewById<TextView>(R.id.temperature_text_sticky_header).show()
                requireView().findViewById<Group>(R.id.battery_container_sticky_header_group).hide()
                requireView().findViewById<Group>(R.id.fuel_level_group).hide()
                requireView().findViewById<Group>(R.id.device_battery_group).hide()
                requireView().findViewById<Group>(R.id.grill_controls_group).hide()
                requireView().findViewById<Group>(R.id.smokeboost_cooling_group).hide()

                requireView().findViewById<ConstraintLayout>(R.id.device_temperature_and_controls).show()
                requireView().findViewById<TextView>(R.id.grill_controls_text).text =
                    getString(R.string.dashboard_smokefire_grill_controls_cta)
                requireView().findViewById<Group>(R.id.current_temperature_group).show()
                requireView().findViewById<TextView>(R.id.temperature_text_indicator).text =
                    getString(R.string.dashboard_smokefire_grill_temperature)
                requireView().findViewById<TextView>(R.id.device_temperature_target).show()
                requireView().findViewById<ImageView>(R.id.cavity_temperature_monitor_icon).hide()
            }
            is PairedDeviceViewState.ConnectedDeviceState -> {

                // Branch for a connected Genesis or Spirit: controls and temperature are shown,
                // the sticky smokeboost group is cleared, and fuel and battery are filled in
                // below.
                requireView().findViewById<Group>(R.id.smokeboost_on_group_sticky).hide()
                requireView().findViewById<TextView>(R.id.temperature_text_sticky_header).show()
                requireView().findViewById<Group>(R.id.grill_controls_group).show()
                requireView().findViewById<Group>(R.id.smokeboost_cooling_group).hide()
                requireView().findViewById<ConstraintLayout>(R.id.device_temperature_and_controls).show()

                // There is no else branch, so Genesis and Spirit must be the only
                // ConnectedDeviceState cases; another subtype would need its own CTA string here.
                val grillControlsRes: Int = when (viewState) {
                    is PairedDeviceViewState.ConnectedDeviceState.Genesis -> R.string.dashboard_genesis_grill_controls_cta
                    is PairedDeviceViewState.ConnectedDeviceState.Spirit -> R.string.dashboard_spirit_grill_controls_cta
                }
                requireView().findViewById<TextView>(R.id.grill_controls_text).setText(grillControlsRes)
                requireView().findViewById<Group>(R.id.current_temperature_group).show()

                val fuelLevelGroup = requireView().findViewById<Group>(R.id.fuel_level_group)
                // Hidden first and shown below only for a known fuel level, so a change to Unknown
                // clears a level shown by an earlier call.
                fuelLevelGroup.hide()
                requireView().findViewById<Group>(R.id.device_battery_group).show()
                requireView().findViewById<TextView>(R.id.temperature_text_indicator).text =
                    getString(R.string.dashboard_smokefire_grill_temperature)

                when (val fuelLevel = viewState.fuelLevel()) {
                    FuelLevel.Unknown -> {
                    }
                    else -> {
                        fuelLevelGroup.show()
                        // The factory maps the fuel level to the text and optional icon resources
                        // used below.
                        val fuelLevelUiModel = FuelLevelUiModelFactory.create(fuelLevel)
                        requireView().findViewById<TextView>(R.id.fuel_level_text).setText(fuelLevelUiModel.textRes)
                        // A null imageRes hides the icon, so a level without an image never shows
                        // a stale icon left from an earlier call.
                        if (fuelLevelUiModel.imageRes != null) {
                            requireView().findViewById<ImageView>(R.id.fuel_level_icon).apply {
                                this.setImageDrawable(
                                    ContextCompat.getDrawable(this@DashboardFragment.requireContext(), fuelLevelUiModel.imageRes)
                                )
                                this.show()
                            }
                        } else {
                            requireView().findViewById<ImageView>(R.id.fuel_level_icon).hide()
                        }

                        // Both branches set the colour because the views keep their last one; Low
                        // turns text and icon red, and every other known level resets them to
                        // black.
                        if (fuelLevel is FuelLevel.Low) {
                            val color = ContextCompat.getColor(requireContext(), R.color.red)
                            requireView().findViewById<TextView>(R.id.fuel_level_text).setTextColor(color)
                            requireView().findViewById<ImageView>(R.id.fuel_level_icon).imageTintList = ColorStateList.valueOf(color)
                        } else {
                            val color = ContextCompat.getColor(requireContext(), R.color.black)
                            requireView().findViewById<TextView>(R.id.fuel_level_text).setTextColor(color)
                            requireView().findViewById<ImageView>(R.id.fuel_level_icon).imageTintList = ColorStateList.valueOf(color)
                        }
                    }
                }

                // A null battery level falls back to the unknown text, as in the connected branch.
                val batteryLevelValue = viewState.batteryLevel?.let { batteryLevel ->
                    getString(R.string.device_settings_battery_level_value, batteryLevel.toInt())
                        ?: getString(R.string.device_settings_battery_level_unknown)
                }
                ?: getString(R.string.device_settings_battery_level_unknown)

                requireView().findViewById<TextView>(R.id.battery_text_sticky_header).text = batteryLevelValue
                requireView().findViewById<TextView>(R.id.battery_text).text = batteryLevelValue
                // The target temperature text and the monitor icon both follow
                // hasTargetTemperature, so they are always shown or hidden together.
                requireView().findViewById<TextView>(R.id.device_temperature_target).apply {
                    this.visibility = if (viewState.hasTargetTemperature()) View.VISIBLE else View.GONE
                }
                requireView().findViewById<ImageView>(R.id.cavity_temperature_monitor_icon).apply {
                    this.visibility = if (viewState.hasTargetTemperature()) View.VISIBLE else View.GONE
                }
            }
            is PairedDeviceViewState.SmokeboostState -> {

                // Smokeboost branch: battery and fuel are hidden and the controls are shown; the
                // three cases below then pick the temperature presentation.
                requireView().findViewById<Group>(R.id.device_battery_group).hide()
                requireView().findViewById<Group>(R.id.fuel_level_group).hide()
                requireView().findViewById<Group>(R.id.grill_controls_group).show()
                requireView().findViewById<ConstraintLayout>(R.id.device_temperature_and_controls).show()
                requireView().findViewById<TextView>(R.id.grill_controls_text).setText(R.string.dashboard_smokefire_grill_controls_cta)
                requireView().findViewById<TextView>(R.id.device_temperature_target).show()
                requireView().findViewById<ImageView>(R.id.cavity_temperature_monitor_icon).hide()

                // Enabled is checked before cooling, so it wins if both are true.
                // current_temperature_group is made INVISIBLE rather than GONE, so its layout
                // space stays reserved.
                if (viewState.isEnabled) {
                    requireView().findViewById<TextView>(R.id.temperature_text_sticky_header).hide()
                    requireView().findViewById<ImageView>(R.id.smoke_boost_cooling_sticky_image).hide()
                    requireView().findViewById<Group>(R.id.smokeboost_on_group_sticky).show()
                    requireView().findViewById<ImageView>(R.id.big_smoke_boost_image).show()
                    requireView().findViewById<ImageView>(R.id.ic_smokeboost_info_icon).show()
                    requireView().findViewById<Group>(R.id.current_temperature_group).visibility =
                        View.INVISIBLE
                    requireView().findViewById<TextView>(R.id.temperature_text_indicator).setText(
                        R.string.dashboard_smokefire_status_smoke_boost_enabled
                    )
                } else if (viewState.isCooling) {
                    // Cooling swaps the sticky smokeboost group for the cooling image and shows
                    // the cooling group next to the current temperature.
                    requireView().findViewById<Group>(R.id.smokeboost_on_group_sticky).hide()
                    requireView().findViewById<ImageView>(R.id.big_smoke_boost_image).hide()
                    requireView().findViewById<TextView>(R.id.temperature_text_sticky_header).show()
                    requireView().findViewById<ImageView>(R.id.smoke_boost_cooling_sticky_image).show()
                    requireView().findViewById<Group>(R.id.current_temperature_group).show()
                    requireView().findViewById<Group>(R.id.smokeboost_cooling_group).show()
                    requireView().findViewById<TextView>(R.id.temperature_text_indicator).setText(
                        R.string.dashboard_smokefire_status_smoke_boost_cooling
                    )
                } else {
                    // Neither enabled nor cooling: back to the plain grill temperature label with
                    // smokeboost visuals removed.
                    requireView().findViewById<ImageView>(R.id.big_smoke_boost_image).hide()
                    requireView().findViewById<Group>(R.id.smokeboost_cooling_group).hide()
                    requireView().findViewById<TextView>(R.id.temperature_text_sticky_header).show()
                    requireView().findViewById<Group>(R.id.current_temperature_group).show()
                    requireView().findViewById<TextView>(R.id.temperature_text_indicator).setText(
                        R.string.dashboard_smokefire_grill_temperature
                    )
                }
            }
        }
    }

    /**
     * The enum is put into the Bundle with bundleOf, alongside the slot index, for the session
     * overview screen to read.
     */
    fun navigateToSessionOverview(slotIndex: Int, sessionType: SessionOverviewType) {
        findNavController().navigate(
            R.id.action_temperature_to_sessions,
            bundleOf("slotIndex" to slotIndex, "sessionType" to sessionType)
        )
    }

    companion object {
        @JvmField
        val DEFAULT_SLOT_INDEX = 0

        /**
         * Callers that pass no probeSlotDestination send -1.
         */
        fun navigateToCookSetup(fragment: DashboardFragment, probeSlotDestination: Int = -1) = fragment.findNavController().navigate(
            R.id.action_main_to_cook_setup,
            bundleOf("probeSlotDestination" to probeSlotDestination)
        )

        fun navigateToPairDevice(fragment: DashboardFragment) {
            // The pairing-requested flag is set on the shared repository before navigating, so it
            // is already in place when the pairing screen starts.
            fragment.viewModel.deviceRepository.setPairingRequested(true)

            fragment.findNavController().navigate(
                R.id.action_go_to_pair_device,
                bundleOf("returnWithDeepLink" to false)
            )
        }
    }
}
