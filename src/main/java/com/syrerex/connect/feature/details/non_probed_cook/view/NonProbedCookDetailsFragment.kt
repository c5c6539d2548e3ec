/*
 * Shows the details screen for one non-probed cook slot. It takes the slot index from the
 * "session_overview" argument and has the view model observe that slot. Each session state is
 * passed to SessionStateObserver. Step and section taps have their step media fetched
 * concurrently, and the results go to actionsObserver along with the current session id. End and
 * remove requests go back to the view model. The view model must be created and given its slot
 * index before any callback or click reads sessionId.
 */
package com.syrerex.connect.feature.details.non_probed_cook.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.common.android.extensions.applyWindowInsets
import com.syrerex.connect.util.setOnDebouncedClickListener
import app.common.android.extensions.showActionSheet
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.ui.ConfirmationDialog
import app.shared.core.feature.session.cook.nonprobed.SessionStateObserver
import app.shared.core.feature.session.cook.nonprobed.list.NonProbedCookSessionAdapter
import app.shared.core.feature.session.cook.nonprobed.list.NonProbedCookSessionListener
import app.shared.core.feature.session.details.actions.SessionActionsObserver
import app.shared.core.feature.session.details.actions.overview.SessionOverview
import app.shared.core.feature.session.steps.section.StepsSectionData
import app.shared.core.feature.session.steps.section.tools.WebTool
import com.syrerex.connect.models.program.CookSession.GuidedCookSession
import com.syrerex.connect.R
import com.syrerex.connect.feature.cooksetup.model.StepInformation
import com.syrerex.connect.feature.details.non_probed_cook.viewmodel.NonProbedCookDetailsViewModel
import com.syrerex.connect.models.program.CookSessionState
import com.syrerex.connect.models.step.Step
import com.syrerex.connect.models.step.StepType
import com.syrerex.connect.ui.GalaxyMotionLayout
import com.syrerex.connect.util.WistiaMediaFetcher
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class NonProbedCookDetailsFragment : BaseFragment(), NonProbedCookSessionListener {
    override val layout: Int = R.layout.fragment_non_probed_cook_session_detail

    /**
     * Used both by the list adapter and by mapToStepInformations to load step media.
     */
    @Inject
    lateinit var wistiaMediaFetcher: WistiaMediaFetcher

    /**
     * Must be assigned before any callback or button click runs, because back, steps, dismiss and
     * the action sheet all go through it and lateinit throws if it is unset.
     */
    lateinit var actionsObserver: SessionActionsObserver

    private lateinit var viewModel: NonProbedCookDetailsViewModel

    private lateinit var sessionOverview: SessionOverview

    private lateinit var nonProbedCookSessionAdapter: NonProbedCookSessionAdapter

    /**
     * Read fresh each time from the view model's current device slot, so it follows session
     * changes. The !! throws if slotIndex has not been set yet.
     */
    private val sessionId: String
        get() = viewModel.device?.getNonProbedCookSlotByIndex(viewModel.slotIndex!!)?.cookSession?.id ?: ""

    override fun onDismissed() {
        actionsObserver.onDismissed()
    }

    override fun onSectionSelected(section: StepsSectionData) {
        lifecycleScope.launch {
            val stepInformations = section.steps.mapToStepInformations()
            // first() throws if no step in the section has a display title, since
            // mapToStepInformations drops those steps.
            val infoToDisplay = stepInformations.first()
            actionsObserver.showSteps(
                sessionId = sessionId,
                stepInformations = stepInformations,
                stepInformationToDisplay = infoToDisplay,
                postAction = null
            )
        }
    }

    override fun onStepSelected(step: Step, steps: List<Step>) {
        lifecycleScope.launch {
            val stepInformations = steps.mapToStepInformations()
            // Falls back to the first entry when the tapped step has no display title and was
            // filtered out.
            val infoToDisplay = stepInformations.firstOrNull { it.step.id == step.id } ?: stepInformations.first()
            actionsObserver.showSteps(
                sessionId = sessionId,
                stepInformations = stepInformations,
                stepInformationToDisplay = infoToDisplay,
                postAction = null
            )
        }
    }

    override fun onEndCookRequested() {
        val device = viewModel.device ?: return
        val index = viewModel.slotIndex!!
        val slot = device.getNonProbedCookSlotByIndex(index) ?: return
        // A completed session is removed right away. Any other state ends the program first,
        // inside a coroutine owned by the view model.
        if (slot.cookSession?.state == CookSessionState.COMPLETED) {
            viewModel.onRemoveCookProgram()
        } else {
            viewModel.launch {
                viewModel.endCookProgram(slot)
            }
        }
    }

    override fun openWebView(tool: WebTool) {

        val action =
            R.id.action_main_to_webViewFragment
        val arguments = Bundle().apply {
            // The web view destination reads the address under the "url" key.
            putString("url", tool.url)
        }

        findNavController().navigate(action, arguments)
    }

    override fun onRemoveCookProgram() {
        ConfirmationDialog(
            context = requireContext(),
            title = getString(R.string.cancel_cook_confirmation_title),
            message = getString(R.string.cancel_cook_confirmation_message),
            positiveCta = getString(R.string.cancel_cook_confirmation_positive),
            negativeCta = getString(R.string.cancel_cook_confirmation_negative)
        ).apply {
            // Removal happens only on confirm; dismissing the dialog leaves the program running.
            onConfirm = { viewModel.onRemoveCookProgram() }
            dialog.show()
        }
    }


    override fun onStepIdSelected(stepId: Int) {
        // Unlike the other handlers, a missing device or slot throws here instead of returning
        // quietly.
        val slot = viewModel.device?.getNonProbedCookSlotByIndex(viewModel.slotIndex!!)
            ?: throw IllegalStateException("There is no Non-Probed Cook Slot with Index ${viewModel.slotIndex}")

        // Assumes the slot holds a GuidedCookSession and that stepId exists in it; either !! or
        // the cast throws otherwise.
        with(slot.cookSession!! as GuidedCookSession) {
            val step = steps.find { it.id == stepId }!!
            // Destructuring takes only the pair's first component, so a PREP step opens with the
            // prep list and a COOK step with the cooking list.
            val (sectionSteps) = when (step.stepType) {
                StepType.PREP -> prepSteps to cookingSteps
                StepType.COOK -> cookingSteps to prepSteps
            }

            onStepSelected(step = step, steps = sectionSteps)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<View>(R.id.status_bar_scrim).applyWindowInsets { _, windowInsets, _ ->
            requireView().findViewById<GalaxyMotionLayout>(R.id.root).run {
                // Runs for every constraint set, so the inset holds whichever state the motion
                // layout is in. It passes the top system inset and more_button_area to f.
                constraintSetIds.forEach {
                    val constraintSet = getConstraintSet(it)
                    constraintSet.f(
                        R.id.more_button_area,
                        windowInsets.systemWindowInsetTop
                    )
                    updateState(it, constraintSet) // persist changes
                }
            }
        }

        // Must come before anything that reads viewModel or sessionId below.
        viewModel = ViewModelProvider(this, viewModelFactory).get(NonProbedCookDetailsViewModel::class.java)
        // The !! makes a missing "session_overview" argument crash the fragment.
        sessionOverview = requireArguments().getParcelable<SessionOverview>("session_overview")!!
        viewModel.slotIndex = sessionOverview.slotIndex
        // The job is kept on the view model so observation of the slot is tied to it rather than
        // to the fragment.
        viewModel.observeProbJob = viewModel.launch {
            viewModel.startObservingProbeSlot()
        }

        nonProbedCookSessionAdapter =
            NonProbedCookSessionAdapter(this, wistiaMediaFetcher, lifecycleScope)
        requireView().findViewById<RecyclerView>(R.id.non_probed_cook_session_details).apply {
            adapter = nonProbedCookSessionAdapter
        }

        requireView().findViewById<View>(R.id.back_button_area)
            .setOnDebouncedClickListener {
                actionsObserver.onBackPressed()
            }

        requireView().findViewById<View>(R.id.more_button_area)
            .apply {
                setOnDebouncedClickListener {
                    actionsObserver.showActionSheet(
                        sessionId,
                        getString(R.string.session_detail_action_sheet_cta_remove_program) to {
                            viewModel.onRemoveCookProgram()
                        }
                    )
                }
            }

        // Bound to viewLifecycleOwner so updates stop when the view is destroyed.
        viewModel.sessionState.observe(viewLifecycleOwner, SessionStateObserver(this))
    }


    private suspend fun List<Step>.mapToStepInformations(): List<StepInformation> {
        // Steps without a display title are dropped before any fetch. For example, 3 steps with
        // one untitled give 2 StepInformation entries.
        return filter { it.displayTitle != null }
            .map { step ->
                lifecycleScope.async {
                    val media = with(step.stepDetails) {
                        wistiaMediaFetcher.fetchStepDetailsMedia(this)
                    }
                    StepInformation(step, media)
                }
            }.awaitAll()
    }

    companion object {
        const val NO_INDEX = 0
    }
}
