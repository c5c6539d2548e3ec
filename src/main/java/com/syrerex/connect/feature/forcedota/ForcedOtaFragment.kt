/*
 * Drives a full-screen forced software update flow for a device by rendering whatever
 * ForcedOtaState the view model emits. onViewCreated wires the help link and observes uiState, and
 * each emission is stored in state before updateUiForState runs. updateUiForState shows exactly
 * one of eight state sections and binds that section's text, instructions, device info and
 * buttons. A continuePressed flag gates rendering: until the user presses Continue on the
 * Available screen, only Idle and Available states change the UI. Every state emission rebinds the
 * section's views and click handlers from scratch.
 */
package com.syrerex.connect.feature.forcedota

import timber.log.Timber
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.syrerex.connect.MainNavGraphDirections
import com.syrerex.connect.R
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.ui.DialogHelper
import com.syrerex.connect.ui.StatusBarAnchorHelper
import com.syrerex.connect.ui.ToolbarOptions

/**
 * Layout, theme and toolbar come from the BaseFragment overrides below, and viewModelFactory used
 * in onViewCreated is inherited from it as well.
 */
class ForcedOtaFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated, so touching it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ForcedOtaViewModel

    override val layout: Int
        get() = R.layout.fragment_forced_ota
    override val themeRes: Int
        get() = R.style.AppTheme_SlideInFromBottomAnimations
    override val toolbarOptions: ToolbarOptions
        get() = ToolbarOptions.NONE

    /**
     * Holds the latest emitted state so the Continue handler can call updateUiForState again and
     * re-render with it; stays null until the first emission.
     */
    var state: ForcedOtaState? = null

    /**
     * Only delegates to the base class; no view references are held in fields that would need
     * clearing here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing this fragment as the store owner scopes the view model to this fragment rather
        // than to the activity.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ForcedOtaViewModel::class.java)

        // Called with false before any state has arrived; the Idle and Complete paths later make a
        // similar base-class call through changeContentVisibility(false, false).
        setContentVisible(false)

        val rootLayout = requireView().findViewById<ConstraintLayout>(R.id.root)
        val helpButton = requireView().findViewById<TextView>(R.id.help_cta)

        // Keeps the help button below the status bar
        StatusBarAnchorHelper.anchorViewToStatusBar(rootLayout, helpButton)

        // Opens the pairing help page in the in-app web view through the main navigation graph's
        // action.
        helpButton.setThrottledClickListener {

            val url = getString(R.string.pairing_help_url)
            findNavController().navigate(MainNavGraphDirections.actionMainToWebViewFragment(url = url))
        }

        // Bound to viewLifecycleOwner so updates stop when the view is destroyed and never reach a
        // detached view hierarchy.
        viewModel.uiState.observe(viewLifecycleOwner, Observer {
            state = it
            updateUiForState()
        })
    }

    /**
     * The navigation action starts from forcedOtaFragment, so it only works while this fragment is
     * the current destination.
     */
    private fun bindContactSupport(layout: View) {

        layout.findViewById<View>(R.id.contact_support_cta).setThrottledClickListener {
            findNavController().navigate(R.id.action_forcedOtaFragment_to_contact_us_modal)
        }
    }

    /**
     * Builds the having-trouble tip by inserting the reset-device phrase into a format string,
     * then makes only that phrase tappable.
     */
    private fun bindResetDeviceLink(layout: View) {

        val resetDeviceInternal = getString(R.string.forced_ota_reset_device)
        val tipText = getString(R.string.forced_ota_tip_having_trouble, resetDeviceInternal)
        val spannable = SpannableString.valueOf(tipText)
        val tipTextView = layout.findViewById<TextView>(R.id.tip_reset_device)

        // The span gets this fragment and the TextView it lives in; tapping it forwards to the
        // view model's reset handler.
        val resetDeviceSpan = ResetDeviceSpan(this, tipTextView) {
            viewModel.onResetDeviceCtaClicked()
        }
        // The span covers the inserted phrase. For example, if the phrase starts at index 20 and
        // is 12 characters long, it spans 20 to 32. EXCLUSIVE_EXCLUSIVE keeps text typed at either
        // edge outside the span.
        spannable.setSpan(
            resetDeviceSpan,
            tipText.indexOf(resetDeviceInternal),
            tipText.indexOf(resetDeviceInternal)
                    + resetDeviceInternal.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        tipTextView.text = spannable
        // A clickable span only receives taps when the TextView has a LinkMovementMethod.
        tipTextView.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight stops the tapped phrase from getting a coloured background.
        tipTextView.highlightColor = Color.TRANSPARENT
    }

    /**
     * Each call attaches a new handler to the section's continue_cta, so the action depends on
     * which state last bound it.
     */
    private fun bindContinueCta(layout: View, onClick : () -> Unit ) {

        layout.findViewById<View>(R.id.continue_cta).setThrottledClickListener {
            onClick()
        }
    }

    /**
     * Type, Wi-Fi, BLE, app version and current software version are always written. Each later
     * field is nullable and shows or hides both its label and its value together.
     */
    private fun bindDeviceInfo(layout: View, deviceInfo: DeviceInfo) {

        layout.findViewById<TextView>(R.id.device_info_type_value).text = deviceInfo.type
        layout.findViewById<TextView>(R.id.device_info_wifi_status_value).text = deviceInfo.wifiStatus
        layout.findViewById<TextView>(R.id.device_info_ble_status_value).text = deviceInfo.bleStatus
        layout.findViewById<TextView>(R.id.device_info_app_version_value).text =
            deviceInfo.appVersion
        layout.findViewById<TextView>(R.id.device_info_current_software_version_value).text =
            deviceInfo.currentSoftwareVersion

        // For example, if nextSoftwareVersion is null, the label row and the value view are both
        // hidden. Neither keeps a stale value visible from an earlier state.
        if (deviceInfo.nextSoftwareVersion != null) {
            layout.findViewById<View>(R.id.device_info_next_software_version).show()
            layout.findViewById<TextView>(R.id.device_info_next_software_version_value).apply {
                show()
                text = deviceInfo.nextSoftwareVersion
            }
        } else {
            layout.findViewById<View>(R.id.device_info_next_software_version).hide()
            layout.findViewById<View>(R.id.device_info_next_software_version_value).hide()

        }

        if (deviceInfo.serial != null) {
            layout.findViewById<View>(R.id.device_info_serial).show()
            layout.findViewById<TextView>(R.id.device_info_serial_value).apply {
                show()
                text = deviceInfo.serial
            }
        } else {
            layout.findViewById<View>(R.id.device_info_serial).hide()
            layout.findViewById<View>(R.id.device_info_serial_value).hide()

        }

        // The battery level goes through a format string instead of being set raw; this is the
        // only optional field that is formatted.
        if (deviceInfo.batteryLevel != null) {
            layout.findViewById<View>(R.id.device_info_battery_level).show()
            layout.findViewById<TextView>(R.id.device_info_battery_level_value).apply {
                show()
                text = getString(R.string.forced_ota_device_info_battery_level_value, deviceInfo.batteryLevel)
            }
        } else {
            layout.findViewById<View>(R.id.device_info_battery_level).hide()
            layout.findViewById<View>(R.id.device_info_battery_level_value).hide()

        }

        if (deviceInfo.controllerSerialNumber != null) {
            layout.findViewById<View>(R.id.device_info_controller_serial_number).show()
            layout.findViewById<TextView>(R.id.device_info_controller_serial_number_value).apply {
                show()
                text = deviceInfo.controllerSerialNumber
            }
        } else {
            layout.findViewById<View>(R.id.device_info_controller_serial_number).hide()
            layout.findViewById<View>(R.id.device_info_controller_serial_number_value).hide()

        }

        if (deviceInfo.currentControllerVersion != null) {
            layout.findViewById<View>(R.id.device_info_current_controller_version).show()
            layout.findViewById<TextView>(R.id.device_info_current_controller_version_value).apply {
                show()
                text = deviceInfo.currentControllerVersion
            }
        } else {
            layout.findViewById<View>(R.id.device_info_current_controller_version).hide()
            layout.findViewById<View>(R.id.device_info_current_controller_version_value).hide()

        }

        if (deviceInfo.nextControllerVersion != null) {
            layout.findViewById<View>(R.id.device_info_next_controller_version).show()
            layout.findViewById<TextView>(R.id.device_info_next_controller_version_value).apply {
                show()
                text = deviceInfo.nextControllerVersion
            }
        } else {
            layout.findViewById<View>(R.id.device_info_next_controller_version).hide()
            layout.findViewById<View>(R.id.device_info_next_controller_version_value).hide()

        }
    }

    /**
     * Four instruction groups are looked up in the given section. The same helper serves the
     * Available, InProgress and Failed layouts.
     */
    private fun showInstructions(layout: View, instructions: List<ForcedOtaInstruction>) {

        val keepNear = layout.findViewById<View>(R.id.group_keep_near)
        val notCharging = layout.findViewById<View>(R.id.group_disconnect_probes)
        val chargedHub = layout.findViewById<View>(R.id.group_charged_hub)
        val reset = layout.findViewById<View>(R.id.group_reset_device)

        // Every group is hidden first so that instructions dropped since the last state do not
        // stay on screen.
        keepNear.hide()
        notCharging.hide()
        chargedHub.hide()
        reset.hide()

        // Duplicates are harmless because showing a group twice has no further effect. An empty
        // list leaves all four groups hidden.
        instructions.forEach {
            when {
                // KeepNear is matched by type because it carries its own text. The other three are
                // compared by equality as single values.
                it is ForcedOtaInstruction.KeepNear ->  {
                    keepNear.show()

                    layout.findViewById<TextView>(R.id.tip_keep_near).apply {
                        text = it.text
                    }
                }
                // DisconnectProbes maps to a view named for not charging; the match goes by the
                // group id group_disconnect_probes.
                it == ForcedOtaInstruction.DisconnectProbes ->  notCharging.show()
                it == ForcedOtaInstruction.ChargedHub ->  chargedHub.show()
                it == ForcedOtaInstruction.ResetDevice ->  reset.show()

            }
        }
    }

    /**
     * Set only by the Available screen's Continue handler and never reset in this class, so once
     * true every later state renders.
     */
    private var continuePressed: Boolean = false

    /**
     * Works on a snapshot of state through apply, so inside the block this is the current state
     * and sealed-type checks smart-cast its fields.
     */
    private fun updateUiForState() {

        state?.apply {

            // Before Continue is pressed, states other than Idle and Available are dropped. The
            // screen stays on Available while, for example, InProgress updates arrive, and shows
            // them only after the press.
            if (this is ForcedOtaState.Idle || this is ForcedOtaState.Available || continuePressed) { // other states are only shown once Continue has been pressed

                val root = requireView()

                // Each section's visibility is recomputed from the state type, so exactly one
                // section is VISIBLE for the eight listed states. Idle matches none of them, so
                // all eight are GONE.
                root.findViewById<View>(R.id.forced_ota_available).visibility =
                    if (this is ForcedOtaState.Available) View.VISIBLE else View.GONE
                root.findViewById<View>(R.id.forced_ota_in_progress).visibility =
                    if (this is ForcedOtaState.InProgress) View.VISIBLE else View.GONE
                root.findViewById<View>(R.id.forced_ota_shut_down_manually).visibility =
                    if (this is ForcedOtaState.ShutDownManually) View.VISIBLE else View.GONE
                root.findViewById<View>(R.id.forced_ota_shut_down_remotely).visibility =
                    if (this is ForcedOtaState.ShutDownRemotely) View.VISIBLE else View.GONE
                root.findViewById<View>(R.id.forced_ota_shutting_down).visibility =
                    if (this is ForcedOtaState.ShuttingDown) View.VISIBLE else View.GONE
                root.findViewById<View>(R.id.forced_ota_power_cycle).visibility =
                    if (this is ForcedOtaState.PowerCycle) View.VISIBLE else View.GONE
                root.findViewById<View>(R.id.forced_ota_complete).visibility =
                    if (this is ForcedOtaState.Complete) View.VISIBLE else View.GONE
                root.findViewById<View>(R.id.forced_ota_failed).visibility =
                    if (this is ForcedOtaState.Failed) View.VISIBLE else View.GONE

                // Idle shows no section and also calls the base class with false, false; no
                // content views are bound.
                if (this == ForcedOtaState.Idle) {
                    changeContentVisibility(false, false)
                } else if (this is ForcedOtaState.Available) {

                    root.findViewById<View>(R.id.forced_ota_available)
                        .findViewById<TextView>(R.id.disclaimer).text = this.disclaimer

                    // instructions
                    showInstructions(root.findViewById(R.id.forced_ota_available), this.instructions)

                    // reset help
                    bindResetDeviceLink(root.findViewById(R.id.forced_ota_available))

                    // continue CTA
                    bindContinueCta(root.findViewById(R.id.forced_ota_available),
                        onClick = {

                            continuePressed = true

                            // Prevent further presses now
                            root.findViewById<View>(R.id.forced_ota_available)
                                    .findViewById<Button>(R.id.continue_cta).isEnabled = false

                            // And take any action
                            updateUiForState()
                        }
                    )

                } else if (this is ForcedOtaState.InProgress) {

                    // Progress feeds both the formatted label and the bar. For example, 42 shows
                    // the bar at 42 and determinate, while 100 switches it to indeterminate until
                    // the next state arrives.
                    root.findViewById<TextView>(R.id.progress_value).text =
                        getString(R.string.forced_ota_progress, progress)
                    root.findViewById<ProgressBar>(R.id.progress_bar).progress = progress
                    // At exactly 100 the bar spins instead of sitting full.
                    root.findViewById<ProgressBar>(R.id.progress_bar).isIndeterminate =
                        progress == 100

                    // device info
                    bindDeviceInfo(root.findViewById(R.id.forced_ota_in_progress), this.deviceInfo)

                    // instructions
                    showInstructions(root.findViewById(R.id.forced_ota_in_progress), this.instructions)

                    // A new DeviceInfoClickListener is attached to the device info area on every
                    // InProgress update. It receives this fragment and the InProgress section.
                    root.findViewById<View>(R.id.forced_ota_in_progress)
                    .findViewById<View>(R.id.device_info_area).setOnClickListener(
                        DeviceInfoClickListener(
                            this@ForcedOtaFragment,
                            root.findViewById<View>(R.id.forced_ota_in_progress)
                        )
                    )

                    // contact support
                    bindContactSupport(root.findViewById(R.id.forced_ota_in_progress))

                    // reset help
                    bindResetDeviceLink(root.findViewById(R.id.forced_ota_in_progress))

                } else if (this is ForcedOtaState.ShutDownManually) {

                    // Shut-down-manually only sets its disclaimer; it binds no button.
                    root.findViewById<View>(R.id.forced_ota_shut_down_manually)
                    .findViewById<TextView>(R.id.disclaimer).text = this.disclaimer

                } else if (this is ForcedOtaState.ShutDownRemotely) {

                    // The remote-shutdown Continue button opens the shutdown dialog with this view
                    // model, which handles the follow-up action.
                    root.findViewById<View>(R.id.forced_ota_shut_down_remotely)
                    .findViewById<TextView>(R.id.disclaimer).text = this.disclaimer

                    // continue CTA
                    bindContinueCta(root.findViewById(R.id.forced_ota_shut_down_remotely),
                        onClick = {
                            val context = requireContext()
                            DialogHelper.showShutdownDialog(context, viewModel)
                        }
                    )
                } else if (this is ForcedOtaState.ShuttingDown) {

                } else if (this is ForcedOtaState.PowerCycle) {

                    // Power-cycle only shows its disclaimer; the ShuttingDown branch above it
                    // binds nothing beyond visibility.
                    root.findViewById<View>(R.id.forced_ota_power_cycle)
                            .findViewById<TextView>(R.id.disclaimer).text = this.disclaimer

                } else if (this is ForcedOtaState.Complete) {

                    // Complete's Continue makes the same base-class call as the Idle state.
                    root.findViewById<View>(R.id.forced_ota_complete)
                            .findViewById<TextView>(R.id.disclaimer).text = this.disclaimer

                    // continue CTA
                    bindContinueCta(root.findViewById(R.id.forced_ota_complete),
                        onClick = {
                            changeContentVisibility(false, false)
                        }
                    )

                } else if (this is ForcedOtaState.Failed) {

                    // device info
                    bindDeviceInfo(root.findViewById(R.id.forced_ota_failed), this.deviceInfo)

                    // instructions
                    showInstructions(root.findViewById(R.id.forced_ota_failed), this.instructions)

                    // The Failed section reuses the InProgress bindings: device info,
                    // instructions, the device info tap handler, contact support and the reset
                    // link.
                    root.findViewById<View>(R.id.forced_ota_failed)
                    .findViewById<View>(R.id.device_info_area).setOnClickListener(
                        DeviceInfoClickListener(
                            this@ForcedOtaFragment,
                            root.findViewById<View>(R.id.forced_ota_failed)
                        )
                    )

                    // contact support
                    bindContactSupport(root.findViewById(R.id.forced_ota_failed))

                    // reset help
                    bindResetDeviceLink(root.findViewById(R.id.forced_ota_failed))

                    // continue CTA
                    bindContinueCta(root.findViewById(R.id.forced_ota_failed),
                        onClick = {

                            val vm = viewModel
                            val device = vm.device
                            if (device == null)
                            {
                                // With no device on the view model, the retry press only logs an
                                // error and the screen stays as it is.
                                Timber.e("trying to trigger OTA but we have no device")
                            }
                            else
                            {
                                // A retry calls the repository directly and any exception is
                                // logged, not rethrown, so a failed trigger leaves the Failed
                                // screen showing.
                                try {
                                    vm.deviceRepository.triggerOta(device)
                                }
                                catch (ex: Exception)
                                {
                                    Timber.e(ex, "trying to trigger OTA")
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}
