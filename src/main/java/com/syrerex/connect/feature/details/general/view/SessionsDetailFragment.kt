/*
 * Shows cook sessions in a swipeable pager and answers session events by filling and opening one
 * of four bottom sheets. onViewCreated must run before any other method here: it gets the view
 * model, records the probe and session type on display from the navigation arguments, hides the
 * sheet views, attaches hideable behaviors and groups them for the overlay and back handling. The
 * pager adapter starts with no items, and the view model's state is handed to a
 * SessionStateObserver built around this fragment. The SessionActionsObserver overrides write into
 * sheet views and switch sheet states, and the probe-disconnected ones act only for the probe and
 * session type on display.
 */
package com.syrerex.connect.feature.details.general.view

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syrerex.connect.R
import com.syrerex.connect.feature.cooksetup.model.StepInformation
import com.syrerex.connect.feature.details.general.view.model.SessionOverviewType
import com.syrerex.connect.ui.DashedDivider
import com.syrerex.connect.ui.PrimaryButton
import com.syrerex.connect.ui.StepsPager
import com.syrerex.connect.ui.Tint
import com.syrerex.connect.base.BaseFragment
import app.main.core.feature.details.general.view.SessionActionsObserver
import app.main.core.feature.details.general.view.SessionStateObserver
import app.main.core.feature.details.general.view.SessionsDetailNavArgs
import app.main.core.feature.details.general.view.SessionsPageChangeListener
import app.main.core.feature.details.general.view.SessionsPagerAdapter
import app.main.core.feature.details.general.viewmodel.SessionsDetailViewModel
import app.shared.ui.extensions.anyExpanded
import app.shared.ui.extensions.bindOverlay
import app.shared.ui.extensions.collapseAll
import app.shared.ui.extensions.expand
import com.syrerex.connect.util.hide
import app.shared.ui.extensions.hideSteps
import app.shared.ui.extensions.setOnBackPressedListener
import com.syrerex.connect.util.setOnDebouncedClickListener

@Suppress("TooManyFunctions")
class SessionsDetailFragment : BaseFragment(),
    SessionActionsObserver {

    companion object {
        const val DEFAULT_PROBE_INDEX = 0
    }

    override val layout: Int get() = R.layout.fragment_sessions_details
    override val themeResId: Int get() = R.style.AppTheme_SlideInFromBottomAnimations
    override val containerId: Int get() = R.id.screen_content
    override val tint: Tint get() = Tint.LIGHT

    private lateinit var viewModel: SessionsDetailViewModel
    private val navArgs: SessionsDetailNavArgs by navArgs()

    private lateinit var sessionsPagerAdapter: SessionsPagerAdapter
    private lateinit var bottomSheets: List<BottomSheetBehavior<*>>
    private lateinit var stepsPagerBottomSheetBehavior: BottomSheetBehavior<StepsPager>
    private lateinit var instabugSurveySheet: BottomSheetBehavior<*>
    private lateinit var moreActionsSheet: BottomSheetBehavior<*>
    private lateinit var probeDisconnectedSheet: BottomSheetBehavior<*>
    /**
     * Pairs the probe number from the navigation arguments with the session type; it is private
     * and assigned only in onViewCreated, so the disconnect handlers always compare against the
     * values the screen opened with.
     */
    private lateinit var currentDisplayedProbe: Pair<Int, SessionOverviewType>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory()).get(SessionsDetailViewModel::class.java)
        // Must be set before the state observer is registered below, since the disconnect handlers
        // read this lateinit field.
        currentDisplayedProbe = (navArgs.probeNumber to navArgs.sessionType)

        // NOTE - This hides all the bottom sheets before their behaviors are attached.
        with(requireView()) {
            findViewById<LinearLayout>(R.id.more_action_sheet).hide()
            findViewById<View>(R.id.session_probe_disconnected_alert).hide()
            findViewById<LinearLayout>(R.id.instabug_survey_sheet).hide()
            findViewById<StepsPager>(R.id.steps_pager_bottom_sheet).hideSteps()
        }

        // isHideable lets the sheet reach the hidden state, yet the handlers in this class close
        // sheets by setting STATE_COLLAPSED.
        probeDisconnectedSheet = BottomSheetBehavior.from(requireView().findViewById<View>(R.id.session_probe_disconnected_alert))
            .apply {
                isHideable = true
            }

        moreActionsSheet = BottomSheetBehavior.from(requireView().findViewById<LinearLayout>(R.id.more_action_sheet))
            .apply { isHideable = true }

        instabugSurveySheet = BottomSheetBehavior.from(requireView().findViewById<LinearLayout>(R.id.instabug_survey_sheet))
            .apply { isHideable = true }

        stepsPagerBottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<StepsPager>(R.id.steps_pager_bottom_sheet)).apply {
            isHideable = true
        }

        // The overlay binding and the back handler work only on this list, so a sheet left out of
        // it would neither drive the overlay nor close on back.
        bottomSheets = listOf(
            probeDisconnectedSheet,
            moreActionsSheet,
            instabugSurveySheet,
            stepsPagerBottomSheetBehavior
        )

        bindOverlay(bottomSheets, requireView().findViewById(R.id.overlay))

        // Starts with an empty list, so the pager shows no pages until the adapter receives data
        // elsewhere.
        sessionsPagerAdapter = SessionsPagerAdapter(childFragmentManager, this, emptyList())

        requireView().findViewById<ViewPager>(R.id.cook_slots_pager).apply {
            adapter = sessionsPagerAdapter
            // The listener is given this fragment rather than the pager, so page changes are
            // reported back to the screen.
            addOnPageChangeListener(SessionsPageChangeListener(this@SessionsDetailFragment))
        }

        // If there is a sliding down panel, collapse it, otherwise, navigate back
        setOnBackPressedListener { if (bottomSheets.anyExpanded()) collapseAll(bottomSheets) else navigateBack(false, false) }

        // The debounced listener keeps a quick double tap from running the collapse twice.
        requireView().findViewById<PrimaryButton>(R.id.ok_button).setOnDebouncedClickListener {
            probeDisconnectedSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        // Using viewLifecycleOwner stops updates once the view is destroyed, so handlers that call
        // requireView are not run without a view.
        viewModel.state.observe(viewLifecycleOwner, SessionStateObserver(this))
    }

    /**
     * Tint changes are passed straight to the base class's updateTint.
     */
    override fun applyTint(tint: Tint) = updateTint(tint)

    override fun closeScreen() {
        navigateBack(false, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun hideInstabugSurvey() {
        instabugSurveySheet.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun showProbeDisconnected(probeIndex: Int, sessionType: SessionOverviewType, probeNumber: Int, sessionTitle: String) {
        // Ignores events for other probes: with (1, type A) on display, an event for probe index 0
        // or for type B returns here without touching any view.
        if (currentDisplayedProbe.first != probeIndex || currentDisplayedProbe.second != sessionType) return

        with(requireView()) {
            // The string template turns the Int into text; passing the Int itself to setText would
            // be read as a string resource id.
            findViewById<TextView>(R.id.alert_probe_slot_number).text = "$probeNumber"
            findViewById<TextView>(R.id.probe_disconnected_text).text =
                getString(R.string.probe_disconnected_sheet_message, probeNumber)
            findViewById<TextView>(R.id.session_disconnected_description).text = sessionTitle
        }

        probeDisconnectedSheet.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun hideProbeDisconnected(probeIndex: Int, sessionType: SessionOverviewType) {
        if (currentDisplayedProbe.first != probeIndex || currentDisplayedProbe.second != sessionType) return
        probeDisconnectedSheet.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Each action pairs a button label with the callback to run when that button is tapped.
     */
    override fun showMoreActions(
        sheetTitle: String,
        removeAction: Pair<String, () -> Unit>,
        secondaryAction: Pair<String, () -> Unit>?
    ) {
        with(requireView()) {
            findViewById<TextView>(R.id.more_action_sheet_title).text = sheetTitle
            findViewById<TextView>(R.id.action_sheet_remove_alert_button).apply {
                text = removeAction.first
                // The sheet is collapsed before the callback runs, so the callback starts with the
                // sheet already closing.
                setOnDebouncedClickListener {
                    moreActionsSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                    removeAction.second.invoke()
                }
            }
            findViewById<TextView>(R.id.action_sheet_secondary_button).apply {
                // The divider follows the button's visibility, so with no secondary action both
                // are gone and the sheet shows only the remove button.
                visibility = if (secondaryAction != null) View.VISIBLE else View.GONE
                this@with.findViewById<DashedDivider>(R.id.action_sheet_secondary_button_divider).visibility = if (secondaryAction != null) View.VISIBLE else View.GONE
                text = secondaryAction?.first
                // The listener is attached even when secondaryAction is null; the safe calls make
                // a tap on the hidden button do nothing.
                setOnDebouncedClickListener {
                    moreActionsSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                    secondaryAction?.second?.invoke()
                }
            }
        }

        moreActionsSheet.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Connection changes have no effect on this screen.
     */
    override fun onConnectionChanged(isConnected: Boolean) {
    }

    override fun showSteps(probeNumber: Int?, programName: String, allSteps: List<StepInformation>, selectedStep: StepInformation) {
        requireView().apply {
            // The pager is given the child fragment manager along with the step data, and the
            // selected step is passed beside the full list.
            findViewById<StepsPager>(R.id.steps_pager_bottom_sheet).setLabels(
                StepsPager.Data(probeNumber, programName, allSteps, selectedStep),
                childFragmentManager
            )
        }
        // Expanding only after the labels are set means the sheet never opens with the previous
        // steps showing.
        stepsPagerBottomSheetBehavior.expand()
    }
}
