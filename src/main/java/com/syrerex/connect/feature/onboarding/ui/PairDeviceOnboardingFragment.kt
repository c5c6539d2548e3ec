/*
 * Reuses the device pairing screen inside onboarding and adds skip paths for Wi-Fi setup and for
 * pairing. Each skip path writes a flag to userRepository on the shared SplashViewModel and then
 * calls routeNext. The path does not navigate on its own; notificationHintEvent, observed here,
 * performs that step. The extend button either takes the Wi-Fi skip path or opens the Wi-Fi
 * navigation flow, depending on skipWifiSetup from the base class.
 */
package com.syrerex.connect.feature.onboarding.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.syrerex.connect.util.show
import com.syrerex.connect.R
import com.syrerex.connect.feature.device.ui.PairDeviceFragment
import com.syrerex.connect.feature.onboarding.viewmodel.SplashViewModel
import com.syrerex.connect.ui.PrimaryButton
import com.syrerex.connect.ui.ToolbarOptions

internal class PairDeviceOnboardingFragment : PairDeviceFragment() {

    override val toolbarOptions: ToolbarOptions = ToolbarOptions.BACK
    override val themeResId: Int = R.style.AppTheme_SlideInFromRightAnimations

    /**
     * This is the same graph-scoped instance that OnboardingFragment uses, so routeNext and its
     * events are shared across both screens.
     */
    private val viewModel: SplashViewModel by navGraphViewModels(R.id.splash_graph) { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pairing skip link is made visible only in this onboarding variant.
        requireView().findViewById<TextView>(R.id.scan_devices_cta_skip).show()

        requireView().findViewById<Button>(R.id.skip_wifi_cta).setOnDebouncedClickListener {
            viewModel.run {
                // The skip flag is written before routeNext is called.
                userRepository.setWifiSkipped(true)
                routeNext()
            }
        }

        requireView().findViewById<PrimaryButton>(R.id.extend_wifi_cta).setOnDebouncedClickListener {
            // either skip the Wi-Fi setup and go on, or open the Wi-Fi flow
            if (skipWifiSetup) {
                viewModel.run {
                    userRepository.setWifiSkipped(true)
                    routeNext()
                }
            } else {
                // deviceId is passed explicitly as null, so the Wi-Fi flow starts without a
                // device.
                findNavController().navigate(R.id.action_pairDeviceOnboardingFragment_to_wifi_navigation, bundleOf("deviceId" to null))
            }
        }

        viewModel.notificationHintEvent.observe(viewLifecycleOwner, Observer {
            if (it) {
                // The event is reset once handled, so a recreated view does not navigate again,
                // while a later routeNext can still post it anew.
                viewModel.notificationHintEvent.value = false
                findNavController().navigate(R.id.action_pairDeviceOnboardingFragment_to_notificationHintFragment)
            }
        })

        requireView().findViewById<TextView>(R.id.scan_devices_cta_skip).setOnDebouncedClickListener {
            viewModel.run {
                // The skip is tracked first, then recorded in userRepository, and only after that
                // is routeNext called.
                contentAnalytics.trackPairingSkipped()
                userRepository.setPairingSkipped(true)
                routeNext()
            }
        }
    }
}
