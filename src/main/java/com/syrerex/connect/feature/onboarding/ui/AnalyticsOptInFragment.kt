/*
 * Shows a prompt asking whether analytics may be collected, lays its content out below the status
 * bar, and records the answer. Each button logs the choice, stores it with a completion flag in
 * the repository held by the shared SplashViewModel, then lets that view model pick the next
 * route. Navigation to device pairing happens only when pairingEvent emits true.
 */
package com.syrerex.connect.feature.onboarding.ui

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.util.ObserverAdapter
import com.syrerex.connect.util.requestApplyInsetsWhenAttached
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.syrerex.connect.util.setFullScreenLayout
import com.syrerex.connect.util.doOnApplyWindowInsets
import com.syrerex.connect.util.setTransparentStatusBar
import com.syrerex.connect.R
import com.syrerex.connect.feature.onboarding.viewmodel.SplashViewModel
import com.syrerex.connect.firebase.analytics.PermissionAnalytics
import javax.inject.Inject
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout

class AnalyticsOptInFragment : BaseFragment() {
    /**
     * Each property looks its view up on every access through requireView(), so they may only be
     * used while the fragment has a view.
     */
    private val root: ConstraintLayout get() = requireView().findViewById(R.id.root)
    private val status_bar_scrim: View get() = requireView().findViewById(R.id.status_bar_scrim)
    private val cta_positive: Button get() = requireView().findViewById(R.id.cta_positive)
    private val cta_negative: Button get() = requireView().findViewById(R.id.cta_negative)

    /**
     * Scoped to the splash_graph navigation graph, so this SplashViewModel instance is shared with
     * the other destinations in that graph.
     */
    private val splashViewModel by navGraphViewModels<SplashViewModel>(R.id.splash_graph) { viewModelFactory }

    override val layout = R.layout.fragment_analytics_opt_in

    @Inject
    lateinit var permissionAnalytics: PermissionAnalytics

    companion object {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().window?.decorView?.run {
            setFullScreenLayout()
            setTransparentStatusBar()
        }

        // Requests an inset pass once the view is attached, so the listener below receives the
        // current insets.
        view.requestApplyInsetsWhenAttached()
        status_bar_scrim.doOnApplyWindowInsets { _, insets, _ ->
            ConstraintSet().apply {
                clone(root)
                setGuidelineBegin(R.id.app_bar_scroll_view, insets.systemWindowInsetTop)
                applyTo(root)
            }
        }

        splashViewModel.pairingEvent.observe(viewLifecycleOwner, ObserverAdapter {
            // A null or false value is ignored; only true navigates.
            it?.let {
                if (it) {
                    findNavController().navigate(R.id.action_analytics_opt_in_to_pair_device_onboarding)
                }
            }
        })

        cta_positive.setOnDebouncedClickListener {
            permissionAnalytics.trackAnalyticsOptedIn()
            // Both buttons mark the prompt as shown, so either choice counts as answered. Both
            // also set state before calling routeNext.
            splashViewModel.userRepository.setAnalyticsCollectionAllowed(true)
            splashViewModel.userRepository.setAnalyticsOptInCompleted(true)
            splashViewModel.routeNext()
        }

        cta_negative.setOnDebouncedClickListener {
            permissionAnalytics.trackAnalyticsOptedOut()
            splashViewModel.userRepository.setAnalyticsCollectionAllowed(false)
            splashViewModel.userRepository.setAnalyticsOptInCompleted(true)
            splashViewModel.routeNext()
        }

    }
}
