/*
 * Shows the splash layout edge to edge and turns the splash view model's routing events into
 * navigation. SplashViewModel is shared by every destination in the splash_graph navigation graph,
 * while MainViewModel is scoped to the activity, and both come from the base fragment's
 * viewModelFactory. The onboarding event navigates directly. The main-screen and notification-hint
 * events go to SplashObserver instances that are told apart by a position number, and they act
 * only while the splash destination is still the current one.
 */
package com.syrerex.connect.feature.onboarding.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.util.ObserverAdapter
import com.syrerex.connect.util.applySystemInsets
import com.syrerex.connect.util.setFullScreenLayout
import com.syrerex.connect.util.setTransparentStatusBar
import com.syrerex.connect.R
import com.syrerex.connect.feature.main.viewmodel.MainViewModel
import com.syrerex.connect.feature.onboarding.viewmodel.SplashViewModel

class SplashFragment : BaseFragment() {

    override val layout = R.layout.fragment_splash

    companion object {
        /**
         * Position that selects the main-screen branch in SplashObserver; the notification-hint
         * observer passes the literal 1 instead.
         */
        const val INITIAL_STATE = 0
    }

    /**
     * Scoped to splash_graph, so destinations in that graph get this same instance and its routing
     * results.
     */
    val splashViewModel: SplashViewModel by navGraphViewModels(R.id.splash_graph) { viewModelFactory }

    /**
     * Assigned in onViewCreated before the observers are registered, because the SplashObserver
     * main-screen branch reads it.
     */
    lateinit var mainViewModel: MainViewModel

    /**************************************************************************************************
     * LIFECYCLE
     *************************************************************************************************/
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Activity scope gives the same MainViewModel instance that other fragments in this
        // activity obtain.
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[MainViewModel::class.java]
        requireActivity().window?.decorView?.let {
            it.setTransparentStatusBar()
            it.setFullScreenLayout()
        }
        requireView().findViewById<FrameLayout>(R.id.content).let {
            it.applySystemInsets()
        }

        // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed and restarts
        // with a recreated view.
        splashViewModel.onboardingEvent.observe(viewLifecycleOwner, ObserverAdapter {
            if (it) {
                findNavController().navigate(R.id.action_splash_to_onboardingFragment, null)
            }
        })

        // mainScreenEvent holds a plain Boolean, so a newly registered observer receives the last
        // value again.
        splashViewModel.mainScreenEvent.observe(viewLifecycleOwner, SplashObserver<Boolean>(INITIAL_STATE, this))
        splashViewModel.notificationHintEvent.observe(viewLifecycleOwner, SplashObserver<Boolean>(1, this))
    }

    // Handles the splash navigation events; the position selects which event is handled.
    class SplashObserver<T>(private val position: Int, private val fragment: SplashFragment) : Observer<T> {
        /**
         * The position passed at construction fixes the branch; both branches cast the value to
         * Boolean.
         */
        override fun onChanged(t: T) {
            when (position) {
                INITIAL_STATE -> {
                    val shouldShow = t as Boolean
                    val destination = fragment.findNavController().currentDestination
                    // The current destination's label is compared with the class's simple name,
                    // "SplashFragment". If the user has already moved on, for example to
                    // onboarding, the labels differ and nothing happens.
                    if (destination?.label == fragment.javaClass.simpleName) {
                        if (shouldShow) {
                            // On true this branch does not navigate itself; it calls the
                            // activity-scoped MainViewModel.
                            fragment.mainViewModel.dismissNavigateAway()
                        }
                    }
                }
                1 -> {
                    val shouldShow = t as Boolean
                    val destination = fragment.findNavController().currentDestination
                    // Both conditions must hold: a false value, or a different current
                    // destination, leaves navigation unchanged.
                    if (shouldShow && destination?.label == fragment.javaClass.simpleName) {
                        fragment.findNavController().navigate(R.id.action_splash_to_notificationHintFragment, null)
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }
}
