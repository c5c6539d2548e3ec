/*
 * Shows the user's current timers so one can be replaced, and runs that replacement. Timers load
 * through a view model shared across the cook setup navigation graph, and the current-timers
 * LiveData is handled by a TimerReplaceObserver that is given this fragment as its
 * TimerReplaceView. The replace button sends the request. The replace state then locks the UI
 * while loading, returns to cook selection when done, or unlocks and shows a toast on error.
 */
package com.syrerex.connect.feature.cooksetup.ui.timer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navGraphViewModels
import com.syrerex.connect.R
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.syrerex.connect.extensions.setupToolbar
import com.syrerex.connect.feature.cook.data.CookSlotData
import com.syrerex.connect.feature.cooksetup.ui.observer.TimerReplaceObserver
import com.syrerex.connect.feature.cooksetup.viewmodel.ReplaceTimerState
import com.syrerex.connect.feature.cooksetup.viewmodel.SetUpTimerViewModel
import com.syrerex.connect.ui.PrimaryButton
import com.syrerex.connect.ui.ToolbarOptions
import com.syrerex.connect.util.ObserverAdapter

class ReplaceTimerFragment : BaseFragment(), TimerReplaceView {

    override val layout = R.layout.fragment_replace_timer
    /**
     * Scoped to cook_setup_nav_graph, so every fragment in that graph gets the same instance and
     * its selectedTimer.
     */
    private val viewModel: SetUpTimerViewModel by navGraphViewModels(R.id.cook_setup_nav_graph) { viewModelFactory }
    override val toolbarOptions = ToolbarOptions.BACK_AND_CLOSE
    override val cookSelectionFragmentId = R.id.cookSelectionFragment

    lateinit var replaceTimerButton: PrimaryButton
    lateinit var currentTimersAdapter: TimerListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Both views are looked up here because onViewCreated uses them right after.
        toolbar = view.findViewById(R.id.toolbar)
        replaceTimerButton = view.findViewById(R.id.replace_timer_button)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar?.setupToolbar()

        viewModel.onGetCurrentTimers()

        viewModel.currentTimers.observe(viewLifecycleOwner, TimerReplaceObserver(this))

        viewModel.replaceTimerState.observe(viewLifecycleOwner, ObserverAdapter<ReplaceTimerState> { state ->
            when (state) {
                ReplaceTimerState.Loading -> {
                    // While loading, the list and button are locked so the selection can't change
                    // mid-request.
                    currentTimersAdapter.setItemsEnabled(false)
                    replaceTimerButton.state = PrimaryButton.STATE.LOADING
                }
                ReplaceTimerState.Done -> {
                    val navController = NavHostFragment.findNavController(this)
                    navController.navigate(cookSelectionFragmentId, navigationArgs)
                }
                is ReplaceTimerState.Error -> {
                    val error = state.message
                    // On error the UI returns to its interactive state so the user can retry.
                    currentTimersAdapter.setItemsEnabled(true)
                    replaceTimerButton.state = PrimaryButton.STATE.DEFAULT
                    Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
                }
            }
        })

        // The debounced listener damps rapid repeated taps that could send several replace
        // requests.
        replaceTimerButton.setOnDebouncedClickListener {
            viewModel.onReplaceTimer()
        }
    }

    /**
     * This is the TimerReplaceView callback. Each call overwrites the selected timer and enables
     * the button.
     */
    override fun onCurrentTimersLoaded(data: CookSlotData.TimerCookSlot) {
        replaceTimerButton.isEnabled = true
        viewModel.selectedTimer = data
    }

    companion object {
        const val ARG_INDEX = 0
    }

}
