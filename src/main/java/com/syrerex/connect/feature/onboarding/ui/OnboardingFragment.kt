/*
 * Plays a bundled onboarding video behind fading-in content, with the status and navigation bars
 * hidden, and routes the user on through events from a SplashViewModel scoped to the splash graph.
 * The start button records an analytics event and calls routeNext. The fragment does not act on
 * that call directly; it responds when privacyPolicyEvent, pairingEvent or notificationHintEvent
 * turns true, and each of these navigates to its own destination. onboardingViewState decides
 * whether a spinner or the privacy policy link is shown, and the link opens a web view with the
 * URL that state carries.
 */
package com.syrerex.connect.feature.onboarding.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syrerex.connect.base.BaseFragment
import app.core.common.feature.onboarding.state.OnboardingViewState
import app.core.common.feature.onboarding.video.VideoErrorListener
import app.core.common.feature.onboarding.video.VideoPreparedListener
import com.syrerex.connect.util.ObserverAdapter
import com.syrerex.connect.util.fadeIn
import com.syrerex.connect.util.hideNavigationBar
import com.syrerex.connect.util.hideStatusBar
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.syrerex.connect.R
import com.syrerex.connect.feature.onboarding.viewmodel.SplashViewModel
import com.syrerex.connect.ui.PrimaryButton
import timber.log.Timber

class OnboardingFragment : BaseFragment() {

    override val layout: Int = R.layout.fragment_onboarding

    /**
     * Scoping to R.id.splash_graph gives every fragment in that graph the same instance, so
     * PairDeviceOnboardingFragment observes and drives these same events.
     */
    private val viewModel: SplashViewModel by navGraphViewModels(R.id.splash_graph) { viewModelFactory }

    override fun onDestroyView() {
        // Playback is stopped before super.onDestroyView, while requireView still returns the
        // view; once the view is gone, requireView would throw.
        requireView().findViewById<VideoView>(R.id.video).stopPlayback()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe calls skip hiding the bars when the activity has no window or decor view.
        requireActivity().window?.decorView?.let {
            it.hideStatusBar()
            it.hideNavigationBar()
        }

        requireView().findViewById<ConstraintLayout>(R.id.content).fadeIn()
        requireView().findViewById<VideoView>(R.id.video).run {
            // The URI names the raw resource "onboarding" inside this app's own package.
            setVideoURI(Uri.parse("android.resource://" + requireActivity().packageName + "/raw/onboarding"))
            setOnPreparedListener(VideoPreparedListener(this@OnboardingFragment))
            setOnErrorListener(VideoErrorListener)
        }

        viewModel.privacyPolicyEvent.observe(viewLifecycleOwner, ObserverAdapter {
            if (it) {
                findNavController().navigate(R.id.action_onboardingFragment_to_analytics_opt_in)
            }
        })
        viewModel.pairingEvent.observe(viewLifecycleOwner, ObserverAdapter {
            if (it) {
                // Onboarding is marked completed only when the event is true, and before
                // navigating away.
                viewModel.userRepository.setOnboardingCompleted(true)
                findNavController().navigate(R.id.action_onboardingFragment_to_pairDeviceOnboardingFragment)
            }
        })
        viewModel.notificationHintEvent.observe(viewLifecycleOwner, Observer {
            // only navigate while this fragment is the current destination
            if (findNavController().currentDestination?.label == this.javaClass.simpleName) {
                if (it) {
                    findNavController().navigate(R.id.action_onboardingFragment_to_notificationHintFragment)
                }
            }
        })

        viewModel.onboardingViewState.observe(viewLifecycleOwner, Observer { viewState ->
            Timber.d("onboardingViewState update: $viewState")
            requireView().findViewById<ProgressBar>(R.id.progress_privacy_policy).isVisible =
                    viewState is OnboardingViewState.Loading
            // isInvisible keeps the link's space in the layout; Loading and every state other than
            // PrivacyPolicyLink hide it.
            requireView().findViewById<TextView>(R.id.cta_privacy_policy).isInvisible =
                    viewState !is OnboardingViewState.PrivacyPolicyLink

            if (viewState is OnboardingViewState.PrivacyPolicyLink) {
                // Each PrivacyPolicyLink emission replaces the click listener, so a click always
                // opens the most recent URL, passed under the "url" key.
                requireView().findViewById<TextView>(R.id.cta_privacy_policy).setOnDebouncedClickListener {
                    findNavController().navigate(R.id.action_onboardingFragment_to_webViewFragment, bundleOf("url" to viewState.url))
                }
            }
        })

        requireView().findViewById<PrimaryButton>(R.id.cta_start).setOnDebouncedClickListener {
            viewModel.run {
                // The view is tracked before routeNext, so it is recorded whichever destination
                // the routing leads to.
                contentAnalytics.trackOnboardingViewed()
                routeNext()
            }
        }
    }
}
