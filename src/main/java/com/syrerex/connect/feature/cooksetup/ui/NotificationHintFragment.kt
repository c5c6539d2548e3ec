/*
 * Shows a notification hint screen and moves the user on once its button is tapped. The tap marks
 * the hint as seen through the splash graph's shared view model and asks that view model to route
 * onward. When the view model's main-screen event emits true, the fragment tells the
 * activity-scoped main view model to dismiss navigate-away and navigates to the main navigation
 * graph.
 */
package com.syrerex.connect.feature.cooksetup.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syrerex.connect.R
import com.syrerex.connect.feature.main.viewmodel.MainViewModel
import com.syrerex.connect.feature.onboarding.viewmodel.SplashViewModel
import com.syrerex.connect.ui.PrimaryButton
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.syrerex.connect.base.BaseFragment

/** Shows the notification hint screen of the splash flow */
internal class NotificationHintFragment : BaseFragment()
{
    /**
     * Scoped to splash_graph, so the fragments in that graph share one instance and its routing
     * state.
     */
    private val splashViewModel by navGraphViewModels<SplashViewModel>(R.id.splash_graph) { viewModelFactory }

    /**
     * Activity-scoped; lateinit, so it must not be used before onViewCreated assigns it.
     */
    private lateinit var mainViewModel: MainViewModel

    override val layout = R.layout.fragment_notification_hint

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(MainViewModel::class.java)

        requireView().findViewById<PrimaryButton>(R.id.cta).setOnDebouncedClickListener {
            splashViewModel.userRepository.setNotificationHintSeen(true)
            splashViewModel.routeNext()
        }

        // Tied to viewLifecycleOwner, so the observer goes away with the view; emissions of false
        // do nothing.
        splashViewModel.mainScreenEvent.observe(viewLifecycleOwner)
        {
            if (it)
            {
                // Called before leaving for main_navigation whenever mainScreenEvent emits true.
                mainViewModel.dismissNavigateAway()
                val navController = findNavController()
                navController.navigate(R.id.main_navigation)
            }

        }
    }
}
