/*
 * Shows the details of one probed cook session and forwards the user's choices to a shared actions
 * observer. onViewCreated must run first: it gets the view model, stores the slot index from the
 * required "session_overview" argument on it and starts watching that slot, which the step
 * callbacks and goToNextProgramStep later read with !!. Step and section picks keep only titled
 * steps, fetch each step's media concurrently and pass the list and the chosen entry to
 * actionsObserver.showStepDetails. Activity and session state flow back from the view model's
 * LiveData into actionsObserver and into a SessionStateObserver built on this fragment.
 */
package com.syrerex.connect.feature.details.probed_cook.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.syrerex.connect.R
import com.syrerex.connect.feature.cooksetup.model.StepInformation
import com.syrerex.connect.feature.details.probed_cook.viewmodel.ProbedCookDetailsViewModel
import com.syrerex.connect.models.program.CookSessionState
import com.syrerex.connect.models.step.Step
import com.syrerex.connect.models.step.StepType
import com.syrerex.connect.ui.GalaxyMotionLayout
import com.syrerex.connect.util.WistiaMediaFetcher
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.ui.ConfirmationDialog
import app.core.main.feature.details.common.section.StepsSectionData
import app.core.main.feature.details.common.section.tool.ToolItem
import app.core.main.feature.details.session.actions.SessionActionsObserver
import app.core.main.feature.details.session.actions.overview.SessionOverview
import app.core.main.feature.details.probe.view.SessionStateObserver
import app.core.main.feature.details.probe.view.list.ProbedCookSessionAdapter
import app.core.main.feature.details.probe.view.list.ProbedCookSessionListener
import com.syrerex.connect.models.program.CookSession
import com.syrerex.connect.util.ObserverAdapter
import com.syrerex.connect.util.doOnApplyWindowInsets
import com.syrerex.connect.util.setOnDebouncedClickListener
import app.ext.android.view.showActionSheet
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class ProbedCookDetailsFragment : BaseFragment(), ProbedCookSessionListener {
    companion object {
        const val defaultIndex = 0
    }

    /**
     * Both public lateinit fields must be set before the view is created, since onViewCreated
     * already uses wistiaMediaFetcher and its click handlers use actionsObserver; reading either
     * unset throws UninitializedPropertyAccessException.
     */
    lateinit var actionsObserver: SessionActionsObserver
    lateinit var wistiaMediaFetcher: WistiaMediaFetcher
    private lateinit var viewModel: ProbedCookDetailsViewModel
    private var probeLabel: String = ""
    private lateinit var probedCookSessionAdapter: ProbedCookSessionAdapter
    private var probeNumber: Int = 0
    override val layout: Int = R.layout.fragment_probed_cook_session_detail
    private lateinit var sessionOverview: SessionOverview

    override fun onSectionSelected(section: StepsSectionData) {
        // Expects at least one step in the section to have a display title, because first() throws
        // on an empty list.
        lifecycleScope.launch {
            val stepInfos = mapToStepInformations(section.steps)
            actionsObserver.showStepDetails(
                probeNumber,
                probeLabel,
                stepInfos,
                stepInfos.first()
            )
        }
    }

    /**
     * Starts one async media fetch per titled step in lifecycleScope, so the fetches run
     * concurrently, and awaitAll returns the results in input order; with three steps of which one
     * lacks a title, two fetches run and two entries return. If any fetch fails, awaitAll rethrows
     * that failure.
     */
    private suspend fun mapToStepInformations(steps: List<Step>): List<StepInformation> {
        return steps
            .filter { it.displayTitle != null }
            .map {
                lifecycleScope.async {
                    val media = wistiaMediaFetcher.fetchStepDetailsMedia(it.stepDetails)
                    StepInformation(it, media)
                }
            }
            .awaitAll()
    }

    // Callbacks
    override fun onStepIdSelected(stepId: Int) {
        // Needs probedSlotIndex to be set and the slot to exist; it throws otherwise.
        val probedCookSlot = viewModel.device?.getProbedCookSlotByIndex(viewModel.probedSlotIndex!!)
            ?: throw IllegalStateException("There is no Probed Cook Slot with Index ${viewModel.probedSlotIndex}")
        // The cast and both !! throw unless the slot holds a guided session that contains a step
        // with this id.
        val guidedSession = probedCookSlot.cookSession!! as CookSession.GuidedCookSession
        val selectedStep = guidedSession.steps.find { it.id == stepId }!!

        // The detail list holds only the steps of the selected step's own phase, prep or cooking.
        val steps = when (selectedStep.stepType) {
            StepType.PREP -> guidedSession.prepSteps
            StepType.COOKING -> guidedSession.cookingSteps
        }

        onStepSelected(selectedStep, steps)
    }

    override fun onStepSelected(step: Step, steps: List<Step>) {
        lifecycleScope.launch {
            val stepInfos = mapToStepInformations(steps)
            // Falls back to the first entry when the chosen step was filtered out for lacking a
            // display title.
            val selectedStep = stepInfos
                .firstOrNull { it.step.id == step.id }
                ?: stepInfos.first()
            actionsObserver.showStepDetails(
                probeNumber,
                probeLabel,
                stepInfos,
                selectedStep
            )
        }
    }

    override fun goToNextProgramStep() {
        viewModel.device
            ?.getProbedCookSlotByIndex(viewModel.probedSlotIndex!!)
            ?.let {
                // A completed session is removed instead of advanced; nothing happens when there
                // is no device or no slot at this index.
                if (it.cookSession?.state == CookSessionState.COMPLETED) {
                    viewModel.removeCookProgram()
                } else {
                    // Launched in viewModelScope, so advancing carries on even if the view is
                    // destroyed meanwhile.
                    viewModel.viewModelScope.launch { it.goToNextProgramStepLet(viewModel) }
                }
            }
    }

    override fun onRemoveCookProgram() {
        ConfirmationDialog(
            requireContext(),
            getString(R.string.cancel_cook_confirmation_title),
            getString(R.string.cancel_cook_confirmation_message),
            getString(R.string.cancel_cook_confirmation_positive),
            getString(R.string.cancel_cook_confirmation_negative),
        ).apply {
            // The program is removed only when the user confirms; dismissing the dialog does
            // nothing.
            onConfirm = {
                viewModel.removeCookProgram()
            }
            dialog.show()
        }
    }

    override fun onRefresh() {
        actionsObserver.onRefresh()
    }

    override fun openWebView(tool: ToolItem) {
        val actionShowWebView = R.id.action_main_to_webViewFragment

        // The destination reads the tool's address from the "url" argument key.
        findNavController().navigate(actionShowWebView, Bundle().apply {
            this.putString("url", tool.url)
        })
    }

    // Lifecycle callbacks
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<View>(R.id.status_bar_scrim)
            .doOnApplyWindowInsets { _, windowInsets, _ ->
                val root = requireView().findViewById<GalaxyMotionLayout>(R.id.root)
                // Each constraint set id of the root layout is passed through x, f and G along
                // with the scrim id and the top system window inset.
                root.constraintSetIds.forEach { id ->
                    val constraintSet = root.x(id)
                    constraintSet.f(
                        R.id.status_bar_scrim,
                        windowInsets.systemWindowInsetTop
                    )
                    root.G(id, constraintSet)
                }
            }

        viewModel = ViewModelProvider(this, viewModelFactory).get(ProbedCookDetailsViewModel::class.java)
        // Throws if the fragment was opened without a "session_overview" argument.
        sessionOverview = requireArguments().getParcelable<SessionOverview>("session_overview")!!
        viewModel.probedSlotIndex = sessionOverview.slotIndex
        // Cancelling any earlier job first keeps a recreated view from stacking a second slot
        // observer, because the job lives in viewModelScope and outlives the view.
        viewModel.probeObserveJob?.cancel()
        viewModel.probeObserveJob = viewModel.viewModelScope.launch {
            viewModel.startObservingProbeSlot()
        }

        // The adapter reports item actions back to this fragment through ProbedCookSessionListener
        // and fetches media in the view's lifecycleScope.
        probedCookSessionAdapter = ProbedCookSessionAdapter(this, wistiaMediaFetcher, lifecycleScope)
        requireView().findViewById<RecyclerView>(R.id.probed_cook_session_details)
            .apply {
                adapter = probedCookSessionAdapter
            }

        requireView().findViewById<View>(R.id.back_button_area)
            .setOnDebouncedClickListener {
                actionsObserver.onBackClicked()
            }

        requireView().findViewById<View>(R.id.more_button_area)
            .setOnDebouncedClickListener {
                // The sheet's single action goes through onRemoveCookProgram, so removal still
                // asks for confirmation.
                actionsObserver.showActionSheet(
                    getString(R.string.session_details_probe, probeNumber),
                    getString(R.string.session_detail_action_sheet_cta_remove_program) to {
                        onRemoveCookProgram()
                    }
                )
            }

        // Active sessions report only slot and type, while inactive ones also pass the probe
        // number and label.
        viewModel.activeState.observe(viewLifecycleOwner, ObserverAdapter { isActive ->
            if (isActive) {
                actionsObserver.onSessionActive(
                    sessionOverview.slotIndex,
                    sessionOverview.type
                )
            } else {
                actionsObserver.onSessionInactive(
                    sessionOverview.slotIndex,
                    sessionOverview.type,
                    probeNumber,
                    probeLabel
                )
            }
        })

        viewModel.sessionState.observe(
            viewLifecycleOwner,
            SessionStateObserver(this)
        )
    }
}
