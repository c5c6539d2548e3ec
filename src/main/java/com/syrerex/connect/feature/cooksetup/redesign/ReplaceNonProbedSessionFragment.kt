/*
 * Runs the screen for replacing a cook that has no probe, backed by a view model shared across the
 * cook setup navigation graph. onCreateView binds the toolbar and replace button, then
 * onViewCreated asks the view model for the current non-probed cooks and observes two streams.
 * cookStartState goes through a CookSlotObserver that is given this fragment as its listener, and
 * onDataLoaded enables the button and stores the data on the view model. Pressing the button
 * starts the replacement, and navigationState then switches the screen between loading, error and
 * navigation.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syrerex.connect.R
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.ui.PrimaryButton
import com.syrerex.connect.ui.ToolbarOptions
import com.syrerex.connect.util.ObserverAdapter
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.syrerex.connect.util.setupToolbar

class ReplaceNonProbedSessionFragment : BaseFragment(), CookSelectionListener {

    /**
     * Scoping to cook_setup_nav_graph lets pendingProbeUpdate and the other state outlive this
     * fragment and be read by the graph's other screens.
     */
    private val viewModel: CookSetupViewModel by navGraphViewModels(R.id.cook_setup_nav_graph) { defaultViewModelProviderFactory }
    override val layout: Int = R.layout.fragment_replace_non_probed_cook
    override val toolbarOptions: ToolbarOptions = ToolbarOptions.BACK_AND_CLOSE

    override fun getStartDestinationId(): Int {
        return R.id.cookSelectionFragment
    }

    /**
     * The button stays usable only once slot data has arrived, and the data is kept for
     * onReplaceNonProbedCook to use.
     */
    override fun onDataLoaded(data: CookSlot.Data) {
        replaceNonProbedCookButton.isEnabled = true
        viewModel.pendingProbeUpdate = data
    }


    private lateinit var replaceNonProbedCookButton: PrimaryButton

    private lateinit var currentNonProbedCooksAdapter: CurrentNonProbedCooksAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The views are bound here because the observers and click listener set up in
        // onViewCreated use them.
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            toolbar = findViewById(R.id.toolbar)
            replaceNonProbedCookButton = findViewById(R.id.replace_non_probed_cook_button)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.setupToolbar()
        viewModel.onGetCurrentNonProbedCooks()
        viewModel.cookStartState.observe(viewLifecycleOwner, CookSlotObserver(this))
        viewModel.navigationState.observe(viewLifecycleOwner, ObserverAdapter {
            when (it) {
                is NavigationEvent.Error -> run {
                    currentNonProbedCooksAdapter.setInteractionEnabled(true)
                    replaceNonProbedCookButton.setState(PrimaryButton.STATE.DEFAULT)
                    Toast.makeText(
                        requireContext(),
                        it.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // While loading, the list and the button are locked so a second replace cannot
                // start.
                NavigationEvent.Loading -> run {
                    currentNonProbedCooksAdapter.setInteractionEnabled(false)
                    replaceNonProbedCookButton.setState(PrimaryButton.STATE.LOADING)
                }

                NavigationEvent.Navigate -> {
                    findNavController().j(getStartDestinationId(), navigationArgs)
                }
            }
        })

        // The debounced listener drops rapid repeat taps.
        replaceNonProbedCookButton.setOnDebouncedClickListener {
            viewModel.onReplaceNonProbedCook()
        }

    }
}
