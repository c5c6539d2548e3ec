/*
 * Presents cook-setup prep steps in a ViewPager and lets the user close, skip ahead or step
 * through them before starting the cook. It shares a CookSetupViewModel scoped to the cook setup
 * navigation graph, hands its prep step state and events to observers built with this fragment,
 * and reports opening and skipping to that view model. The main button reads isLastPage to choose
 * between moving to the next page and starting the cook.
 */
package com.syrerex.connect.feature.cooksetup.ui.summary

import timber.log.Timber
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.viewpager.widget.ViewPager
import com.syrerex.connect.R
import com.syrerex.connect.feature.cooksetup.redesign.CookSetupViewModel
import com.syrerex.connect.ui.PrimaryButton
import com.syrerex.connect.base.BaseFragment
import app.common.core.feature.cooksetup.ui.summary.PrepStepsArgs
import app.common.core.feature.cooksetup.ui.summary.PrepStepsEventObserver
import app.common.core.feature.cooksetup.ui.summary.PrepStepsStateObserver

class PrepStepsPagerFragment : BaseFragment() {

    /**
     * Starts false, so the main button advances pages until this becomes true.
     */
    var isLastPage = false

    /**
     * Scoped to the navigation graph, so every destination in that graph gets the same instance
     * and the selected program persists across screens.
     */
    val viewModel: CookSetupViewModel by navGraphViewModels(R.id.cook_setup_nav_graph) { viewModelFactory }

    val args: PrepStepsArgs by navArgs()

    override val layout = R.layout.fragment_prep_steps_pager

    override val themeRes: Int = R.style.AppTheme_SlideInFromBottomAnimations

    override val destinationId: Int? = R.id.cookSelectionFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        i.h.f.o.d.u(view)

        viewModel.onPrepStepDetailsOpened()

        // Bound to the view lifecycle so observers are removed when the view is destroyed and not
        // doubled when it is recreated.
        viewModel.prepStepDetailsState.observe(viewLifecycleOwner, PrepStepsStateObserver(this))
        viewModel.events.observe(viewLifecycleOwner, PrepStepsEventObserver(this))

        requireView().findViewById<ImageView>(R.id.close_detail).setOnClickListener {
            navigateBack(false, false)
        }

        // Setting currentItem to the page count makes ViewPager clamp to the last page, e.g. 4
        // pages gives count 4 and lands on index 3; with no adapter it becomes 0.
        requireView().findViewById<TextView>(R.id.skip_cta).setOnClickListener {
            (requireView().findViewById(R.id.pager) as ViewPager).currentItem = (requireView().findViewById<ViewPager>(R.id.pager).adapter?.count
                    ?: 0)
            // The skip is tracked only when a device is known; otherwise only a debug log is
            // written.
            viewModel.device?.let { device ->
                viewModel.apply {
                    analytics.trackCookProgramPrepSkipped(
                            device.deviceType,
                            selectedProgramId,
                            selectedProgramName,
                            setupType.cookSessionType)
                }
            } ?: Timber.d("trying to track prep steps skipped, but have no device")
        }

        requireView().findViewById<PrimaryButton>(R.id.cta).setOnClickListener {
            if (!isLastPage) {
                val pager = requireView().findViewById(R.id.pager) as ViewPager
                pager.apply { currentItem += 1 }
            } else {
                // The button shows loading before startCook so the wait is visible.
                requireView().findViewById<PrimaryButton>(R.id.cta).state = PrimaryButton.STATE.LOADING
                viewModel.startCook()
            }
        }
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}
