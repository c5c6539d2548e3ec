/*
 * Drives the screen for discovering and pairing a nearby device, from Bluetooth, location and
 * permission prerequisites through scanning, picking a device, confirming on the device, checking
 * its software and offering Wi-Fi setup. Three view-model streams feed it. viewState and
 * bleRequirements both go through applyViewState, which switches panels and runs transitions.
 * selectedDevice walks one device's PairingState from loading to confirmation to accepted. The
 * device under the carousel's snap point is the one paired. Once a device is accepted, the
 * viewState observer is removed and checkSoftwareVersion drives the remaining states, with a
 * timeout that falls back to navigateToMain.
 */
package com.syrerex.connect.feature.device.ui

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.HORIZONTAL
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
import androidx.recyclerview.widget.SnapHelper
import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.shared.core.connection.pairing.PairingState
import app.shared.core.data.device.DiscoveredDevice
import app.shared.core.feature.device.ui.DeviceAdapter
import app.shared.core.feature.device.ui.HelpDirection
import app.shared.core.feature.device.ui.LocationSettingsFailureListener
import app.shared.core.feature.device.ui.PairDeviceFragmentArgs
import app.shared.core.feature.device.viewmodel.NetworkState
import app.shared.core.feature.device.viewmodel.PairDeviceViewState
import app.shared.core.feature.device.viewmodel.PairDeviceViewState.Bluetooth
import app.shared.core.feature.device.viewmodel.PairDeviceViewState.CheckingSoftware
import app.shared.core.feature.device.viewmodel.PairDeviceViewState.Done
import app.shared.core.feature.device.viewmodel.PairDeviceViewState.ExtendWifi
import app.shared.core.feature.device.viewmodel.PairDeviceViewState.Found
import app.shared.core.feature.device.viewmodel.PairDeviceViewState.Location
import app.shared.core.feature.device.viewmodel.PairDeviceViewState.LocationPermission
import app.shared.core.feature.device.viewmodel.PairDeviceViewState.Scanning
import app.shared.core.feature.device.viewmodel.PairDeviceViewState.Stopped
import app.shared.core.feature.onboarding.ui.OnboardingHelpDirection
import app.shared.core.feature.permission.PermissionHelper
import com.syrerex.connect.firebase.analytics.ContentAnalytics
import com.syrerex.connect.firebase.analytics.PairingAnalytics
import com.syrerex.connect.firebase.analytics.PermissionAnalytics
import com.syrerex.connect.base.BaseFragment
import app.shared.core.ui.SpacingDecoration
import app.shared.core.util.CommandHandler
import app.shared.core.util.MediaLoader
import app.util.view.extensions.decorate
import com.syrerex.connect.util.dpToPx
import com.syrerex.connect.util.hide
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.syrerex.connect.util.show
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.syrerex.connect.R
import com.syrerex.connect.feature.device.viewmodel.PairDeviceViewModel
import com.syrerex.connect.feature.main.viewmodel.MainViewModel
import com.syrerex.connect.feature.onboarding.ui.PairDeviceOnboardingFragment
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.ui.CenterAlphaLayoutManager
import com.syrerex.connect.ui.PrimaryButton
import com.syrerex.connect.ui.Tint
import com.syrerex.connect.ui.ToolbarOptions
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.google.android.exoplayer2.ui.PlayerView

open class PairDeviceFragment : BaseFragment() {
    /**
     * Each of these getters looks the view up again on every access through requireView, so they
     * throw outside the window between onCreateView and onDestroyView, for example in a callback
     * that fires after the view is gone.
     */
    private val help_button: TextView get() = requireView().findViewById(R.id.help_button)
    private val network_warning: TextView get() = requireView().findViewById(R.id.network_warning)
    private val scan_devices: LinearLayout get() = requireView().findViewById(R.id.scan_devices)
    private val scan_devices_cta_skip: TextView get() = requireView().findViewById(R.id.scan_devices_cta_skip)
    private val found_devices: ConstraintLayout get() = requireView().findViewById(R.id.found_devices)
    private val found_devices_header: TextView get() = requireView().findViewById(R.id.found_devices_header)
    private val found_devices_info: TextView get() = requireView().findViewById(R.id.found_devices_info)
    private val found_devices_header_group: Group get() = requireView().findViewById(R.id.found_devices_header_group)
    private val nearby_devices: RecyclerView get() = requireView().findViewById(R.id.nearby_devices)
    private val recyclerview_indicator: View get() = requireView().findViewById(R.id.recyclerview_indicator)
    private val pair_cta: PrimaryButton get() = requireView().findViewById(R.id.pair_cta)
    private val actionable_pair_group: Group get() = requireView().findViewById(R.id.actionable_pair_group)
    private val confirm_pairing: ConstraintLayout get() = requireView().findViewById(R.id.confirm_pairing)
    private val confirm_pairing_details: TextView get() = requireView().findViewById(R.id.confirm_pairing_details)
    private val pairing_video: PlayerView get() = requireView().findViewById(R.id.pairing_video)
    private val pairing_image: ImageView get() = requireView().findViewById(R.id.pairing_image)
    private val cta_retry_load_media: Button get() = requireView().findViewById(R.id.cta_retry_load_media)
    private val group_error: Group get() = requireView().findViewById(R.id.group_error)
    private val device_paired_check_software: ConstraintLayout get() = requireView().findViewById(R.id.device_paired_check_software)
    private val device_paired_image: ImageView get() = requireView().findViewById(R.id.device_paired_image)
    private val device_paired_name: TextView get() = requireView().findViewById(R.id.device_paired_name)
    private val device_paired_header_group: Group get() = requireView().findViewById(R.id.device_paired_header_group)
    private val checking_software_header: TextView get() = requireView().findViewById(R.id.checking_software_header)
    private val checking_software_version_progress: ProgressBar get() = requireView().findViewById(R.id.checking_software_version_progress)
    private val device_paired_continue_button: PrimaryButton get() = requireView().findViewById(R.id.device_paired_continue_button)
    private val enable_bluetooth: LinearLayout get() = requireView().findViewById(R.id.enable_bluetooth)
    private val enable_bluetooth_cta: Button get() = requireView().findViewById(R.id.enable_bluetooth_cta)
    private val enable_location: LinearLayout get() = requireView().findViewById(R.id.enable_location)
    private val enable_location_cta: Button get() = requireView().findViewById(R.id.enable_location_cta)
    private val location_permission: LinearLayout get() = requireView().findViewById(R.id.location_permission)
    private val prompt_location_permission_cta: Button get() = requireView().findViewById(R.id.prompt_location_permission_cta)
    private val extend_wifi: LinearLayout get() = requireView().findViewById(R.id.extend_wifi)
    private val extend_wifi_header: TextView get() = requireView().findViewById(R.id.extend_wifi_header)
    private val extend_wifi_description: TextView get() = requireView().findViewById(R.id.extend_wifi_description)
    private val extend_wifi_cta: PrimaryButton get() = requireView().findViewById(R.id.extend_wifi_cta)
    private val skip_wifi_cta: Button get() = requireView().findViewById(R.id.skip_wifi_cta)

    /**
     * Layout, theme, toolbar and root/content ids handed to BaseFragment; toolbar is checked again
     * below to decide the help button margin.
     */
    override val layout = R.layout.fragment_pair_device
    override val themeRes = R.style.AppTheme_SlideInFromBottomAnimations
    override val toolbar = ToolbarOptions.CLOSE
    override val rootId = R.id.content
    override val contentId = R.id.pairDevice

    /**
     * Both view models are assigned in onViewCreated, so they must not be touched before the view
     * exists; the analytics trackers below are field-injected.
     */
    lateinit var mainViewModel: MainViewModel
    lateinit var viewModel: PairDeviceViewModel
    @Inject
    lateinit var contentAnalytics: ContentAnalytics
    @Inject
    lateinit var permissionAnalytics: PermissionAnalytics
    @Inject
    lateinit var pairingAnalytics: PairingAnalytics

    /**
     * Assigned on every requestLocationPermission call and read back in
     * onRequestPermissionsResult, which is how the permission result finds its callbacks and
     * dialog texts.
     */
    private lateinit var permissionHelper: PermissionHelper
    /**
     * Kept as a field so the Accepted branch can detach exactly this observer from viewState.
     */
    private lateinit var viewStateObserver: Observer<PairDeviceViewState>
    /**
     * Only set once a device reaches PairingState.Accepted; before that, skipping Wi-Fi setup
     * records no analytics event.
     */
    private var deviceType: DeviceType? = null
    /**
     * Becomes true on the ExtendWifi state, after which the extend Wi-Fi button means "continue"
     * and goes to the main screen instead of opening Wi-Fi setup.
     */
    private var wifiRangeExtended = false
    /**
     * The 30 s fallback started by checkSoftwareVersion; Stopped and ExtendWifi cancel it so it
     * cannot navigate away after a real result.
     */
    private var checkSoftwareJob: Job? = null
    private lateinit var toggleWhy: View
    private lateinit var whyExplanation: View
    /**
     * True only while the network state is Online; the carousel scroll listener combines it with
     * the idle scroll state to enable the pair button.
     */
    private var pairEnabled = false
    /**
     * Recreated for each video shown and released in onDestroyView and before a replacement is
     * made.
     */
    private var player: SimpleExoPlayer? = null
    private val navArgs by navArgs<PairDeviceFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pairing view model is scoped to this fragment, while MainViewModel is taken from the
        // activity so its state is shared with the activity's other screens.
        viewModel = ViewModelProvider(this, viewModelProvider).get(PairDeviceViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity(), viewModelProvider).get(MainViewModel::class.java)
        soundPlayer = CommandHandler(requireContext())

        enable_bluetooth_cta.setOnClickListener {
            // Started from the hosting activity, so the Bluetooth enable result goes to that
            // activity's onActivityResult, not to this fragment.
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            (context as FragmentActivity).startActivityForResult(enableBtIntent, 123)
        }

        prompt_location_permission_cta.setOnClickListener { requestLocationPermission() }
        enable_location_cta.setOnClickListener { checkLocationSettings() }

        skip_wifi_cta.setOnDebouncedClickListener {
            // deviceType is null until a device is accepted, so a skip before that only navigates.
            deviceType?.let { deviceType ->
                pairingAnalytics.trackWifiSetupSkipped(deviceType)
            }
            navigateToMain()
        }

        extend_wifi_cta.setOnDebouncedClickListener {
            // Navigation only happens while the current destination is still this screen, so a
            // second click arriving after navigation has begun does nothing.
            if (findNavController().currentDestination?.label == this::class.java.simpleName) {
                if (wifiRangeExtended) {
                    navigateToMain()
                } else {
                    findNavController().navigate(
                        R.id.action_pairDeviceFragment_to_wifi_navigation,
                        bundleOf("deviceId" to null)
                    )
                }
            }
        }

        with(help_button) {
            // toolbar can be overridden in subclasses; the 48dp end margin is only added when the
            // close toolbar is in use.
            if (toolbar == ToolbarOptions.CLOSE) {

                val params = layoutParams as ConstraintLayout.LayoutParams

                params.marginEnd = 48.dpToPx()

                layoutParams = params
            }

            decorate()

            setOnDebouncedClickListener {
                // A visible confirmation panel means the user is mid-pairing, so the help request
                // is logged as pairing help; otherwise it counts as discovery help.
                if (confirm_pairing.visibility == VISIBLE) {
                    contentAnalytics.trackPairingHelpRequested()
                } else {
                    contentAnalytics.trackDiscoveryHelpRequested()
                }
                val url = getString(R.string.pair_device_help_url)
                // The onboarding subclass navigates with its own help direction; every other
                // instance uses the standard one, both with the same help URL.
                findNavController().navigate(
                    when (this@PairDeviceFragment) {
                        is PairDeviceOnboardingFragment -> OnboardingHelpDirection(url)
                        else -> HelpDirection(url)
                    }
                )
            }
        }

        pair_cta.setOnClickListener { pairDeviceClicked() }

        // Offline shows the warning and hides the info text; any other state does the reverse.
        viewModel.networkState.observe(viewLifecycleOwner) { networkState ->

            val openCount =
                if (networkState == NetworkState.Offline) VISIBLE else GONE
            val commonCount =
                if (networkState == NetworkState.Offline) GONE else VISIBLE
            network_warning.visibility = openCount
            found_devices_info.visibility = commonCount

            // The button stays enabled for any state but Offline, yet pairEnabled needs Online, so
            // after the next carousel scroll the enabled state follows pairEnabled.
            pair_cta.setEnabled(networkState != NetworkState.Offline)
            pairEnabled = networkState == NetworkState.Online
        }

        // Logs and renders every view state; for Found it then re-applies the offline/online
        // visibility from the latest network value, if one has arrived yet.
        viewStateObserver = Observer { viewState ->
            Timber.d("viewState = $viewState")

            applyViewState(viewState)

            if (viewState is Found) {
                viewModel.networkState.value?.let { networkState ->
                    network_warning.visibility =
                        if (networkState == NetworkState.Offline) VISIBLE else GONE
                    found_devices_info.visibility =
                        if (networkState == NetworkState.Offline) GONE else VISIBLE
                }
            }
        }

        viewModel.viewState.observe(viewLifecycleOwner, viewStateObserver)

        // Renders the pairing progress of the device chosen for pairing, one branch per
        // PairingState.
        viewModel.selectedDevice.observe(viewLifecycleOwner) { device ->
            Timber.d("renderPairingState for device '$device.' with pairing state '${device.state}'")

            // Layout is frozen for any state other than Idle or Found, so the carousel cannot
            // scroll and change the snapped device while a pairing is under way.
            nearby_devices.suppressLayout(device.state.let { it is PairingState.Idle || it is PairingState.Found }.not())
            // The pair button is hidden while waiting for confirmation and after acceptance, and
            // shown in every other state.
            pair_cta.visibility =
                if (device.state !is PairingState.Confirmation && device.state !is PairingState.Accepted) VISIBLE else GONE

            when (val state = device.state) {
                is PairingState.Idle -> Unit // no-op
                is PairingState.Loading -> {
                    pair_cta.state = PrimaryButton.STATE.LOADING
                    found_devices_header.setText(R.string.add_device_found_device_header)
                    found_devices_info.setText(R.string.add_device_found_device_info)
                }
                is PairingState.Found -> {
                    // Found puts the button back to its normal look, relabels it for the snapped
                    // device and brings the device list back in place of the confirmation panel.
                    pair_cta.state = PrimaryButton.STATE.DEFAULT

                    updatePairButtonText()

                    transitionBetween(found_devices, confirm_pairing)
                }
                is PairingState.Confirmation -> {
                    val media = state.media

                    showConfirmationMedia(media?.photoUrl, media?.videoUrl)

                    // The when must cover every DeviceType; hub and bridge devices share one
                    // instruction text, and each other type has its own.
                    confirm_pairing_details.setText(
                        when (device.deviceType) {
                            DeviceType.SMOKEHUB,
                            DeviceType.SMOKEBRIDGE -> {
                                R.string.add_device_pairing_device_confirmation_instructions_hub
                            }
                            DeviceType.SMOKEFIRE -> {
                                R.string.add_device_pairing_device_confirmation_instructions_smokefire
                            }
                            DeviceType.PULSE_1000 -> {
                                R.string.add_device_pairing_device_confirmation_instructions_pulse1000
                            }
                            DeviceType.PULSE_2000 -> {
                                R.string.add_device_pairing_device_confirmation_instructions_pulse2000
                            }
                            DeviceType.GENESIS -> {
                                R.string.add_device_pairing_device_confirmation_instructions_genesis
                            }
                            DeviceType.SPIRIT -> {
                                R.string.add_device_pairing_device_confirmation_instructions_spirit
                            }
                        }
                    )

                    // Retry re-runs the same media load with the URLs of this confirmation state.
                    cta_retry_load_media.setOnClickListener {
                        showConfirmationMedia(media?.photoUrl, media?.videoUrl)
                    }

                    // fade the device list out while the confirmation slides in
                    TransitionManager.endTransitions(root)
                    // The list fades out over 0–300 ms while the confirmation panel slides in from
                    // 200 to 500 ms.
                    TransitionManager.beginDelayedTransition(
                        root,
                        TransitionSet()
                            .addTransition(Fade().setDuration(300).addTarget(found_devices))
                            .addTransition(Slide().setStartDelay(200).setDuration(300).addTarget(confirm_pairing))
                    )

                    confirm_pairing.show()
                    found_devices.hide()
                }
                is PairingState.Accepted -> {
                    Timber.i("playing sound 'pair request accepted'")
                    // The sound starts as soon as the device accepts, before any panel change.
                    soundPlayer.play(R.raw.pair_request_accepted).start()

                    deviceType = device.deviceType

                    // After this, viewState emissions no longer render the screen; only
                    // bleRequirements and checkSoftwareVersion call applyViewState from here on.
                    viewModel.viewState.removeObserver(viewStateObserver)
                    device_paired_name.text = device.deviceInfo.displayName
                    device_paired_image.setImageResource(device.deviceInfo.imageResPairing)
                    // The continue button starts the software check for this exact device, whose
                    // type picks the Wi-Fi requirements.
                    device_paired_continue_button.setOnClickListener { checkSoftwareVersion(device) }

                    transitionBetween(device_paired_check_software, confirm_pairing)
                }
            }
        }

        // Bluetooth and location prerequisites are rendered by the same method as view states, so
        // each panel's visibility depends on whichever of the two streams emitted last.
        viewModel.bleRequirements.observe(viewLifecycleOwner) {
            applyViewState(it)
        }

        // Horizontal carousel; the snap helper settles one item at the snap point, and
        // getSelectedDevice reads the device from that item.
        layoutManager = CenterAlphaLayoutManager(requireContext(), HORIZONTAL, false)

        nearby_devices.layoutManager = layoutManager
        snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(nearby_devices)
        nearby_devices.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The pair button is disabled while the carousel is moving and re-enabled at rest
                // only if pairEnabled is true.
                pair_cta.setEnabled(newState == SCROLL_STATE_IDLE && pairEnabled)

                if (newState == SCROLL_STATE_IDLE) {
                    // Relabeling only at rest keeps the button text in step with the device that
                    // actually snapped.
                    updatePairButtonText()
                }
            }
        })
        nearby_devices.addItemDecoration(SpacingDecoration())
        // The adapter field outlives the view, so its list is re-attached when the view is
        // recreated.
        nearby_devices.adapter = deviceAdapter

        recyclerview_indicator.attachToRecyclerView(nearby_devices)

        scan_devices_cta_skip.hide()
    }

    override fun onDestroyView() {
        // Frees the video player along with the view that shows it.
        player?.release()
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // requestCode 256 matches the code used in requestLocationPermission, and only the first
        // permission and result are read because one permission is requested.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // apply gives access to the helper's callbacks and dialog texts set up in
        // requestLocationPermission.
        permissionHelper.apply {
            if (requestCode == 256 && grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onGranted()
                } else if (fragment.shouldShowRequestPermissionRationale(permissions[0])) {
                    val permission = permissions[0]
                    AlertDialog.Builder(fragment.activity!!)
                        .setMessage(rationale)
                        .setPositiveButton(
                            R.string.permission_response_positive
                        ) { _, _ ->
                            request(permission)
                        }
                        .setNegativeButton(
                            R.string.permission_response_negative
                        ) { _, _ ->
                            onDenied()
                        }
                        .show()
                } else {
                    // Denied with no rationale allowed: the dialog offers the app settings screen
                    // or reports the denial.
                    AlertDialog.Builder(fragment.activity!!)
                        .setMessage(blocked)
                        .setPositiveButton(
                            R.string.permission_blocked_action_positive
                        ) { _, _ ->
                            openSettings()
                        }
                        .setNegativeButton(
                            R.string.permission_blocked_action_negative
                        ) { _, _ ->
                            onDenied()
                        }
                        .show()
                }
            }
        }
    }

    private fun requestLocationPermission() {
        // The builder gathers the permission, dialog texts and callbacks; they are then copied
        // into a PermissionHelper, with the last two arguments passed as null.
        val builder = PermissionHelper.Builder(this).apply {
            permission = ACCESS_FINE_LOCATION
            rationale =
                getString(R.string.coarse_location_permission_rationale)
            blocked = getString(R.string.coarse_location_permission_blocked_notice)
            // A grant moves the view model past the permission step and logs the grant.
            onGranted = {
                viewModel.locationPermissionGranted()
                permissionAnalytics.trackLocationAllowed()
            }
            onDenied = {
                permissionAnalytics.trackLocationDenied()
            }
        }
        val helper = PermissionHelper(
            builder.fragment,
            builder.permission,
            builder.rationale,
            builder.blocked,
            builder.onGranted,
            builder.onDenied,
            null,
            null
        )
        // ask only when the permission is not granted yet
        val permission = builder.permission
        // An already granted permission skips the system prompt and runs onGranted at once.
        if (ContextCompat.checkSelfPermission(helper.fragment.activity!!, permission) == PackageManager.PERMISSION_GRANTED) {
            helper.onGranted()
        } else {
            helper.fragment.requestPermissions(arrayOf(permission), 256)
        }
        // The system delivers the result later through onRequestPermissionsResult, by which time
        // this helper is stored.
        permissionHelper = helper
    }

    private fun checkLocationSettings() {
        val activity = context as FragmentActivity

        // One low-power request is enough to ask whether the device's location settings allow
        // location at all.
        val request: LocationRequest = LocationRequest().apply {
            setPriority(LocationRequest.PRIORITY_LOW_POWER)
        }

        val requestList = arrayListOf(request)
        val locationSettingsClient = LocationServices.getSettingsClient(activity)
        val builder = LocationSettingsRequest.Builder().addAllLocationRequests(requestList)
        val task = locationSettingsClient.checkLocationSettings(builder.build())

        // A settings failure goes to the shared failure listener; success advances the view model
        // exactly as a granted permission does.
        task.addOnFailureListener(LocationSettingsFailureListener)
        task.addOnSuccessListener {
            viewModel.locationPermissionGranted()
        }
    }

    private fun pairDeviceClicked() {
        // Pairs whichever device is currently snapped in the carousel.
        val device = getSelectedDevice()

        viewModel.pairDeviceClicked(device)
    }

    private fun applyViewState(viewState: PairDeviceViewState) {

        // The help link is offered only during the Bluetooth, Scanning, Found and CheckingSoftware
        // states.
        help_button.visibility =
            if (viewState is Bluetooth || viewState is Scanning || viewState is Found || viewState is CheckingSoftware) {
                VISIBLE
            } else {
                GONE
            }
        enable_bluetooth.visibility =
            if (viewState is Bluetooth) VISIBLE else GONE
        enable_location.visibility =
            if (viewState is Location) VISIBLE else GONE
        location_permission.visibility =
            if (viewState is LocationPermission) VISIBLE else GONE

        // Stopped reuses the Wi-Fi panel, so a failed or halted check still offers Wi-Fi setup and
        // skip.
        extend_wifi.visibility = if (viewState is ExtendWifi || viewState is Stopped) {
            VISIBLE
        } else {
            GONE
        }

        // CheckingSoftware swaps the paired header for a checking header: the header fades over
        // 300 ms, the progress bar fades in from 200 to 300 ms, and the continue button loses its
        // text and runs the shrink-fade animation.
        if (viewState == CheckingSoftware) {
            TransitionManager.endTransitions(root)

            // The toolbar button is hidden but keeps its space while the check runs.
            toolbarButton?.visibility = View.INVISIBLE

            val fade = Fade().setDuration(300).addTarget(checking_software_header)
            device_paired_header_group.referencedIds.forEach { fade.addTarget(it) }

            val fadeDelayed = Fade().setStartDelay(200).setDuration(100)
                .addTarget(checking_software_version_progress)

            device_paired_continue_button.setText("")

            val zoomIn: Animation = AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.horizontal_shrink_fade_out
            )

            device_paired_continue_button.animation = zoomIn

            TransitionManager.beginDelayedTransition(
                root,
                TransitionSet()
                    .addTransition(fade)
                    .addTransition(fadeDelayed)
            )

            zoomIn.start()

            device_paired_header_group.hide()
            checking_software_header.show()
            checking_software_version_progress.show()
        } else {
            // Any state other than CheckingSoftware hides the paired/check-software panel; the
            // Accepted branch shows it again with its own transition.
            device_paired_check_software.visibility =
                if (viewState is CheckingSoftware)
                    VISIBLE
                else
                    GONE
        }

        // Found runs a staged entrance: scan and list cross-fade over 0–300 ms, the list header
        // fades in from 300 to 800 ms, and the pair button group slides in from 400 to 1100 ms.
        if (viewState is Found) {
            TransitionManager.endTransitions(root)

            val fade = Fade().setDuration(300)
                .addTarget(scan_devices)
                .addTarget(found_devices)
                .setInterpolator(AccelerateInterpolator())

            val fadeDelayed = Fade().setStartDelay(300).setDuration(500)
            found_devices_header_group.referencedIds.forEach { fadeDelayed.addTarget(it) }

            val slide = Slide().setStartDelay(400).setDuration(700)
            actionable_pair_group.referencedIds.forEach { slide.addTarget(it) }
            slide.setInterpolator(DecelerateInterpolator())

            TransitionManager.beginDelayedTransition(
                root,
                TransitionSet()
                    .addTransition(fade)
                    .addTransition(fadeDelayed)
                    .addTransition(slide)
            )

            scan_devices.hide()
            found_devices.show()
            found_devices_header_group.show()
            actionable_pair_group.show()
        } else {
            // Outside Found, the scanning panel shows only while Scanning and the device list is
            // hidden.
            scan_devices.visibility = if (viewState is Scanning) VISIBLE else GONE
            found_devices.visibility = if (viewState is Found) VISIBLE else GONE
        }

        // The permission and location panels each hold their own "why" toggle and explanation, so
        // the pair is rebound to whichever panel is showing; toggleWhyExplanation acts on the last
        // pair bound.
        when (viewState) {
            is LocationPermission -> {
                toggleWhy = location_permission
                    .findViewById<View>(R.id.toggle_why)
                    .apply {
                        setOnClickListener {
                            toggleWhyExplanation()
                        }
                    }
                whyExplanation =
                    location_permission.findViewById(R.id.why_explanation)
            }
            is Location -> {
                toggleWhy = enable_location
                    .findViewById<View>(R.id.toggle_why)
                    .apply {
                        setOnClickListener {
                            toggleWhyExplanation()
                        }
                    }
                whyExplanation = enable_location
                    .findViewById(R.id.why_explanation)
            }
        }

        if (viewState is Found) {
            // Each Found state replaces the adapter's whole list with the devices it carries.
            deviceAdapter.submitList(viewState.devices)

            // The same hide/show is posted again 200 ms later, after the transition above has
            // started.
            Handler().apply {
                postDelayed(
                    { scan_devices.hide() },
                    200
                )
                postDelayed(
                    { found_devices.show() },
                    200
                )
            }

            Timber.i("playing sound 'ready to pair'")
            // The sound plays on every Found state delivered, not only the first.
            soundPlayer.play(R.raw.ready_to_pair).start()
        }

        setStatusBarTint(Tint.DARK)

        // Done leaves the screen through the same route as skipping.
        if (viewState is Done) {
            navigateToMain()
        }

        // Both Stopped and ExtendWifi end the 30 s fallback; ExtendWifi also turns the Wi-Fi panel
        // into a success message with a continue button and no skip option.
        if (viewState == Stopped) {
            checkSoftwareJob?.cancel()
        } else if (viewState == ExtendWifi) {
            checkSoftwareJob?.cancel()
            extend_wifi_cta.setText(R.string.wifi_range_extended_cta_continue)
            wifiRangeExtended = true
            skip_wifi_cta.hide()
            extend_wifi_header.text =
                requireContext().getString(R.string.wifi_range_extended_header)
            extend_wifi_description.text =
                requireContext().getString(R.string.wifi_range_extended_info)
        }
    }

    private fun checkSoftwareVersion(device: DiscoveredDevice) {
        // Runs in the fragment's lifecycle scope, so both the delay and the fallback are cancelled
        // when the fragment is destroyed.
        lifecycleScope.launch {
            applyViewState(CheckingSoftware)
            // The checking animation runs for 3 s before the timeout is armed, so the fallback
            // fires about 33 s after the tap if no Stopped or ExtendWifi state arrives.
            delay(3000)
            // go on to the main screen if nothing else happens within 30 seconds
            checkSoftwareJob?.cancel()
            checkSoftwareJob = lifecycleScope.launch {
                delay(30000)
                navigateToMain()
            }
            // The requested Wi-Fi requirements come back as view states that cancel the timeout.
            viewModel.getWifiRequirements(device.deviceType)
        }
    }

    private fun toggleWhyExplanation() {
        // Ending running transitions first keeps repeated taps from stacking fades on the same
        // views.
        TransitionManager.endTransitions(root)
        TransitionManager.beginDelayedTransition(
            root, TransitionSet()
                .addTransition(Fade().setDuration(300).addTarget(whyExplanation))
                .addTransition(ChangeTransform().setDuration(300).addTarget(toggleWhy))
        )

        if (whyExplanation.isVisible) {
            whyExplanation.hide()
        } else {
            whyExplanation.show()
        }

        // The arrow flips between 0° and 180°; any angle below 180° is treated as closed and set
        // to 180°.
        if (toggleWhy.rotation < 180f) {
            toggleWhy.rotation = 180f
        } else {
            toggleWhy.rotation = 0f
        }
    }

    /**
     * Shows [layoutIn] with a delayed fade and hides [layoutOut] with a slide.
     */
    private fun transitionBetween(layoutIn: View, layoutOut: View) {
        // Any transition still running on the root is ended first, so the new one starts from the
        // views' settled state.
        TransitionManager.endTransitions(root)
        TransitionManager.beginDelayedTransition(
            root,
            TransitionSet()
                .addTransition(Fade().setStartDelay(200).setDuration(300).addTarget(layoutIn))
                .addTransition(Slide().setDuration(300).addTarget(layoutOut))
        )

        layoutIn.show()
        layoutOut.hide()
    }

    /**
     * Created once per fragment instance, not per view.
     */
    private val deviceAdapter = DeviceAdapter()

    private lateinit var soundPlayer: CommandHandler
    private lateinit var snapHelper: SnapHelper
    private lateinit var layoutManager: RecyclerView.LayoutManager

    private fun getSelectedDevice(): DiscoveredDevice {
        // Requires a snapped item; with no snap view, such as an empty list, the !! throws.
        val snapView = snapHelper.findSnapView(layoutManager)
        val position = layoutManager.getPosition(snapView!!)
        // The layout position indexes the adapter's current list directly, so both must hold the
        // same items in the same order.
        val device = deviceAdapter.currentList[position]
        Timber.d("selected device is '$device' at position $position")
        return device
    }

    private fun navigateToMain() {
        // The shared main view model is told first, before any navigation happens.
        mainViewModel.dismissNavigateAway()

        // Defaults to true so that missing or unreadable navigation arguments still lead to the
        // main screen; the error is only logged.
        var wifiEnabled = true

        try {
            wifiEnabled = navArgs.deviceAvailable
        } catch (ex: Exception) {
            Timber.e(ex)
        }

        if (wifiEnabled)
            // Pops back to the main navigation graph and reuses an existing top entry instead of
            // stacking a second main screen.
            findNavController().navigate("galaxy://main".toUri(), navOptions {
                popUpTo = R.id.main_navigation
                launchSingleTop = true
            })
        else
            wifiRequirements(true, false)
    }

    private fun updatePairButtonText() {
        // Formats the button label with the display name of the device at the snap point, so it
        // needs a snapped item just like getSelectedDevice.
        pair_cta.text = getString(
            R.string.add_device_found_device_pair_device_cta,
            getSelectedDevice().deviceInfo.displayName
        )
    }

    private fun showConfirmationMedia(photoUrl: String?, videoUrl: String?) {
        // Video is preferred when both URLs exist; with neither, the panel is left as it was.
        if (videoUrl != null) {
            Timber.d("attempting to load video with url '$videoUrl'")
            pairing_video.show()
            group_error.hide()
            // The previous player is released before a new one is made, so a retry does not keep
            // the old player alive.
            player?.release()
            player = ExoPlayerFactory.newSimpleInstance(requireContext())
            MediaLoader.loadVideo(
                requireContext(),
                videoUrl,
                pairing_video,
                player!!
            ) {
                // A failed video load swaps the video for the error group, whose retry button
                // repeats this call.
                pairing_video.hide()
                group_error.show()
            }
        } else if (photoUrl != null) {
            Timber.d("attempting to load image with url '$photoUrl'")
            pairing_image.show()
            group_error.hide()
            MediaLoader.loadImage(
                requireContext(),
                photoUrl,
                pairing_image,
                {
                    // A failed image load likewise swaps the image for the error group.
                    pairing_image.hide()
                    group_error.show()
                }
            )
        }
    }
}
