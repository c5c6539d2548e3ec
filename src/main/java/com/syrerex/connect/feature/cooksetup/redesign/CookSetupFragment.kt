/*
 * Drives the cook setup screen: it starts loading either a recipe or a group's cook programs from
 * the navigation arguments. It then renders each CookSetupViewState from the nav-graph-scoped view
 * model into a header summary and one RecyclerView of spec, section, step and tip items. Four
 * bottom sheets (probe picker, doneness list, measurement list, step pager) open from clicks in
 * that list and report choices back to the view model, whose next state rebuilds the list.
 * View-model events drive the start button state, the low battery and low fuel confirmations, and
 * navigation. The main adapter is created in onViewCreated before setUpAdapter and observeData
 * run, because every later update writes into its item list.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.ui.ConfirmationDialog
import com.app.core.feature.cook.setup.CookSetupAdapter
import com.app.core.feature.cook.setup.CookSetupArgs
import com.app.core.feature.cook.setup.CookSetupEvent
import com.app.core.feature.cook.setup.CookSetupViewState
import com.app.core.feature.cook.setup.ProbeSlotsObserver
import com.app.core.feature.cook.setup.SelectionAdapter
import com.app.core.feature.cook.setup.SelectionItem
import com.app.core.feature.cook.setup.StickyEtaScrollListener
import com.app.core.feature.cook.setup.items.CookSetupItem
import com.app.core.feature.cook.setup.items.EquipmentItem
import com.app.core.feature.cook.setup.items.HeaderItem
import com.app.core.feature.cook.setup.items.IngredientsItem
import com.app.core.feature.cook.setup.items.LoadingItem
import com.app.core.feature.cook.setup.items.SpecItem
import com.app.core.feature.cook.setup.items.StepsSectionItem
import com.app.core.feature.cook.setup.items.TipItem
import com.app.core.feature.cook.setup.items.ToolItem
import com.app.core.util.TemperatureFormatter
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.toolkit.android.extensions.addOnBackPressed
import com.toolkit.android.extensions.anyExpanded
import com.toolkit.android.extensions.collapse
import com.toolkit.android.extensions.collapseAll
import com.syrerex.connect.util.doOnApplyWindowInsets
import com.toolkit.android.extensions.expand
import com.syrerex.connect.util.hide
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.toolkit.android.extensions.setupOverlay
import com.syrerex.connect.util.show
import com.syrerex.connect.R
import com.syrerex.connect.feature.cooksetup.model.ProbedCookGroupState
import com.syrerex.connect.feature.cooksetup.model.StepInformation
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.models.step.StepType
import com.syrerex.connect.ui.GalaxyMotionLayout
import com.syrerex.connect.ui.PrimaryButton
import com.syrerex.connect.ui.ProbePicker
import com.syrerex.connect.ui.StepsPager
import com.syrerex.connect.ui.Tint
import timber.log.Timber

/**
 * Acts as the listener for the selection sheets and for spec, step, tool and overview callbacks
 * from the main list, so every user choice is routed through this fragment to the view model.
 */
class CookSetupFragment : BaseFragment(),
    SelectionAdapter.Listener,
    CookSetupAdapter.SpecClickListener,
    CookSetupAdapter.StepClickListener,
    CookSetupAdapter.ToolClickListener,
    CookSetupAdapter.OverviewListener {
    override val layout: Int = R.layout.fragment_cook_setup
    override val headerViewId: Int = R.id.header_container

    /**
     * Scoped to cook_setup_nav_graph rather than to this fragment, so the same instance is shared
     * with other destinations of that graph and lives as long as the graph stays on the back
     * stack.
     */
    private val viewModel: CookSetupViewModel by navGraphViewModels(R.id.cook_setup_nav_graph) {
        createViewModelFactory()
    }

    override val statusBarTint: Tint = Tint.LIGHT
    override val popUpToDestinationId: Int = R.id.cookSelectionFragment
    override val popUpToInclusive: Boolean = true

    /**
     * Created in onViewCreated because its constructor needs the root GalaxyMotionLayout, so it
     * cannot be touched before the view exists.
     */
    private lateinit var adapter: CookSetupAdapter
    /**
     * Built once with the fragment as listener and kept across view recreation; onDestroyView
     * detaches it from its RecyclerView.
     */
    private val measurementAdapter = SelectionAdapter(listener = this)
    private val donenessAdapter = SelectionAdapter(listener = this)
    /**
     * Copied from the navigation arguments in onCreateView and used in onViewCreated to load the
     * header background image; when null, no image is requested.
     */
    private var imageUrl: String? = null

    private val navArgs by navArgs<CookSetupArgs>()
    private lateinit var probePickerBottomSheetBehavior: BottomSheetBehavior<ProbePicker>
    private lateinit var measurementsBottomSheetBehavior: BottomSheetBehavior<*>
    private lateinit var donenessesBottomSheetBehavior: BottomSheetBehavior<*>
    private lateinit var stepsPagerBottomSheetBehavior: BottomSheetBehavior<StepsPager>
    /**
     * Holds the four sheet behaviors in one list so back handling and the shared overlay treat
     * them as a group; it is filled only after all four behaviors are assigned in onViewCreated.
     */
    private lateinit var bottomSheets: List<BottomSheetBehavior<*>>

    /**
     * Opens the web view destination and passes the tool's shoppingUrl under the "url" key.
     */
    override fun onToolClicked(tool: ToolItem) {
        val navController = findNavController()
        navController.navigate(
            R.id.action_setup_to_webView,
            Bundle().apply { putString("url", tool.shoppingUrl) }
        )
    }

    /**
     * Runs from onViewCreated and again whenever the state becomes Loading. It re-wires the
     * listeners and reattaches the adapter, then resets the list to a single LoadingItem, so any
     * previous content and tips are dropped until the next Content state.
     */
    private fun setUpAdapter() {
        val linearLayoutManager = LinearLayoutManager(requireContext())
        adapter.apply {
            onSpecClicked = this@CookSetupFragment
            onItemSelected = this@CookSetupFragment
            onOpenWebView = this@CookSetupFragment
            onTrackOverview = this@CookSetupFragment
        }

        requireView().findViewById<RecyclerView>(R.id.cook_setup_rv).apply {
            adapter = this@CookSetupFragment.adapter
            layoutManager = linearLayoutManager
        }

        // A fresh mutable list is required because updateUi and setProbeNumber later change
        // adapter.items in place.
        adapter.items = listOf<CookSetupItem>(LoadingItem).toMutableList()
        adapter.notifyDataSetChanged()
    }

    /**
     * Each spec type opens its own bottom sheet; the choice made there comes back through the
     * probe picker callback or onSpecSelected.
     */
    override fun onSpecClicked(item: SpecItem) {
        when (item.specType) {
            SpecType.PROBE -> probePickerBottomSheetBehavior.expand()
            SpecType.DONENESS -> donenessesBottomSheetBehavior.expand()
            SpecType.MEASUREMENT -> measurementsBottomSheetBehavior.expand()
        }
    }

    /**
     * Picks the specs TextView that updateUi last filled. The recipe summary group is visible only
     * when the state carried a prep time, so its visibility tells which layout is in use.
     */
    private fun currentSpecsViewId(): Int =
        if (requireView().findViewById<Group>(R.id.recipe_program_summary).visibility == View.VISIBLE) {
            R.id.recipe_current_specs
        } else {
            R.id.cook_current_specs
        }

    /**
     * The pager title is built as "<header> - <current specs>", the same shape used by the start
     * button. Example: header "Steak" and specs "1 inch, Medium" give "Steak - 1 inch, Medium".
     */
    override fun showStepPreview(step: StepInformation, suggestions: List<StepInformation>) {
        Timber.d("selected step ${step.step.stepDetails.title}")
        val programDisplayName =
            "${requireView().findViewById<TextView>(R.id.header).text} - ${
                requireView().findViewById<TextView>(currentSpecsViewId()).text
            }"
        // The probe number is passed only when the selected program uses a probe; otherwise the
        // pager receives null for it.
        val data = if (viewModel.isSelectedProgramProbed()) {
            StepsPager.Data(viewModel.probeNumberState, programDisplayName, suggestions, step)
        } else {
            StepsPager.Data(null, programDisplayName, suggestions, step)
        }

        requireView().findViewById<StepsPager>(R.id.steps_pager_bottom_sheet)
            .setLabels(data, childFragmentManager)
        stepsPagerBottomSheetBehavior.expand()
        // Only cooking steps are reported as previewed; prep steps open the pager without
        // tracking.
        if (step.step.stepType == StepType.COOKING) {
            viewModel.trackCookProgramStepPreviewed(step.step)
        }
    }

    /**
     * Rewrites the value of the probe spec row in place and refreshes only that row. The index
     * found among SpecItems is reused as an index into adapter.items. This lines up because
     * updateUi puts all spec rows first: measurement at 0, doneness at 1, probe at 2. When the
     * list holds only the LoadingItem, nothing is found and nothing changes.
     */
    fun setProbeNumber(item: String) {
        val items = adapter.items.filterIsInstance<SpecItem>()
        var probeIndex = -1
        // The last probe spec in the list is the one that gets replaced
        val probeMeasurement: SpecItem? = items
            .filterIndexed { index, specItem ->
                return@filterIndexed when (specItem.specType == SpecType.PROBE) {
                    true -> {
                        probeIndex = index
                        true
                    }

                    else -> false
                }
            }.lastOrNull()

        // The replacement keeps the name, type and selectable flag and swaps only the displayed
        // value, for example "" becomes "2".
        probeMeasurement?.let {
            adapter.items[probeIndex] = SpecItem(
                it.name,
                item,
                it.specType,
                it.isSelectable
            )
            adapter.notifyItemChanged(probeIndex)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Loading starts here, before the view exists, so data can arrive while the layout is
        // inflated. probeFlag chooses the recipe load; otherwise the cook programs for probeSlot
        // are loaded.
        if (navArgs.probeFlag) {
            viewModel.getRecipe(navArgs.probeSlot)
        } else {
            viewModel.getCookProgramsForGroup(navArgs.probeSlot)
        }
        imageUrl = navArgs.imageUrl
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When window insets arrive, the top system inset is written for actions_recycler into
        // every constraint set of the root MotionLayout. Each set is then pushed back with
        // updateState, so all motion states use the same top offset.
        requireView().findViewById<View>(R.id.status_bar_scrim).doOnApplyWindowInsets { _, insets, _ ->
            val constraintLayout = requireView().findViewById<MotionLayout>(R.id.root)
            val ids = constraintLayout.constraintSetIds
            for (id in ids) {
                val cs = constraintLayout.getConstraintSet(id)
                val top: Int = insets.systemWindowInsetTop
                cs.f(R.id.actions_recycler, top)
                constraintLayout.updateState(id, cs)
            }
        }

        // Must happen before setUpAdapter and observeData below, both of which use the lateinit
        // adapter.
        adapter = CookSetupAdapter(requireView().findViewById<GalaxyMotionLayout>(R.id.root))

        requireView().findViewById<RecyclerView>(R.id.rv_measurements).apply {
            adapter = measurementAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        requireView().findViewById<RecyclerView>(R.id.rv_donenesses).apply {
            adapter = donenessAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        imageUrl?.let {
            Glide.with(this)
                .load(it)
                .into(requireView().findViewById<ImageView>(R.id.header_background))
        }

        // The probe picker starts with its root hidden and a hideable behavior. Picking a probe
        // updates the view model and the probe spec row, then collapses the sheet.
        requireView().findViewById<ProbePicker>(R.id.probe_picker).let {
            it.hideRoot()
            probePickerBottomSheetBehavior = BottomSheetBehavior.from(it)
            probePickerBottomSheetBehavior.apply {
                isHideable = true
            }
            it.setProbeSelectedCallback { probe ->
                viewModel.selectProbeSlot(probe.probeNumber)
                setProbeNumber(item = probe.probeNumber.toString())
                probePickerBottomSheetBehavior.collapse()
            }
            // ProbeSlotsObserver receives the fragment itself, so probe slot updates are bound to
            // the view lifecycle through viewLifecycleOwner.
            viewModel.probeSlots.observe(viewLifecycleOwner, ProbeSlotsObserver(this))
        }

        // The doneness and measurement sheets start hidden and hideable. They are expanded only
        // from onSpecClicked and collapsed again in onSpecSelected.
        requireView().findViewById<LinearLayout>(R.id.doneness_bottom_sheet).apply {
            hide()
            donenessesBottomSheetBehavior = BottomSheetBehavior.from(this)
            donenessesBottomSheetBehavior.apply {
                isHideable = true
            }
        }

        requireView().findViewById<LinearLayout>(R.id.measurement_bottom_sheet).apply {
            hide()
            measurementsBottomSheetBehavior = BottomSheetBehavior.from(this)
            measurementsBottomSheetBehavior.apply {
                isHideable = true
            }
        }

        // The step pager sheet view is shown but its footer is hidden; the sheet is expanded only
        // by showStepPreview.
        requireView().findViewById<StepsPager>(R.id.steps_pager_bottom_sheet).apply {
            show()
            findViewById<LinearLayout>(
                R.id.footer
            ).hide()
            stepsPagerBottomSheetBehavior = BottomSheetBehavior.from(this)
            stepsPagerBottomSheetBehavior.apply {
                isHideable = true
            }
        }

        bottomSheets = listOf(
            probePickerBottomSheetBehavior,
            donenessesBottomSheetBehavior,
            measurementsBottomSheetBehavior,
            stepsPagerBottomSheetBehavior
        )

        // Back first collapses any expanded sheet and stays on the screen. Only when none is
        // expanded does it dismiss, cancel the view model's fetch job and notify
        // cookSetupBehaviour. The same sheets share the overlay view.
        bottomSheets.let {
            addOnBackPressed {
                if (it.anyExpanded()) {
                    it.collapseAll()
                } else {
                    dismiss()
                    viewModel.fetchJob?.cancel()
                    viewModel.cookSetupBehaviour.onBackPressed()
                }
            }
            it.setupOverlay(requireView().findViewById(R.id.overlay))
        }

        setUpAdapter()

        // Preselects the probe passed in the arguments, where 0 or less means none. At this point
        // the list holds only the LoadingItem, so setProbeNumber changes nothing there. The spec
        // row instead shows this number through updateUi's fallback when the state's probe is
        // null.
        if (navArgs.probeNumber > 0) {
            requireView().findViewById<ProbePicker>(R.id.probe_picker)
                .selectProbe(navArgs.probeNumber)
            viewModel.selectProbeSlot(navArgs.probeNumber)
            setProbeNumber(navArgs.probeNumber.toString())
        }

        // Observers are registered last, so every state they deliver finds the adapter, the sheets
        // and the selection adapters already set up.
        observeData()
    }

    /**
     * The selection adapters are fields that outlive the view, so they are detached here before
     * the view is torn down.
     */
    override fun onDestroyView() {
        requireView().findViewById<RecyclerView>(R.id.rv_measurements).adapter = null
        requireView().findViewById<RecyclerView>(R.id.rv_donenesses).adapter = null
        super.onDestroyView()
    }

    /**
     * Collapses the matching sheet and hands the choice to the view model. The screen is redrawn
     * when the resulting state comes back through updateUi.
     */
    override fun onSpecSelected(item: SelectionItem) {
        when (item) {
            is SelectionItem.DonenessItem -> {
                donenessesBottomSheetBehavior.collapse()
                viewModel.onDonenessLevelSelected(item.doneness)
            }

            is SelectionItem.MeasurementItem -> {
                measurementsBottomSheetBehavior.collapse()
                viewModel.onMeasurementSelected(item.measurement)
            }
        }
    }

    override fun onOverviewViewed() {
        viewModel.trackCookProgramOverviewViewed()
    }

    /**
     * Replaces the scroll listener on each content update so the sticky ETA follows the anchor of
     * the current content type. The visibility check runs each time the listener calls it and
     * returns getLocalVisibleRect's result for the anchor.
     */
    private fun setupScrollListenerForStickyEta(anchorView: View) {
        val isAnchorVisible = {
            val rect = Rect()
            requireView().findViewById<NestedScrollView>(R.id.setup_sv).getHitRect(rect)
            anchorView.getLocalVisibleRect(rect)
        }
        requireView().findViewById<NestedScrollView>(R.id.setup_sv)
            .setOnScrollChangeListener(StickyEtaScrollListener(this, isAnchorVisible))
    }

    /**
     * Loading resets the list, and Content rebuilds the whole screen from the state. Any other
     * state leaves the view as it is.
     */
    private fun updateUi(viewState: CookSetupViewState) {
        if (viewState == CookSetupViewState.Loading) {
            setUpAdapter()
        } else if (viewState is CookSetupViewState.Content) {
            requireView().findViewById<TextView>(R.id.header).text = viewState.title
            val measurement = viewState.measurement
            val doneness = viewState.doneness
            val temperatureUnit = viewState.temperatureUnit
            // Only recipe content carries a prep time. A non-null prep time shows the recipe
            // summary and hides the cook program summary, and a null one does the reverse.
            val prepTime = if (viewState is CookSetupViewState.Content.RecipeContent) {
                viewState.prepTime
            } else {
                null
            }
            val probedState = viewState.probedState
            requireView().findViewById<Group>(R.id.cook_program_summary).visibility =
                if (prepTime == null) View.VISIBLE else View.GONE
            requireView().findViewById<Group>(R.id.recipe_program_summary).visibility =
                if (prepTime != null) View.VISIBLE else View.GONE
            val donenessTemperature = doneness.donenessTemperature
            val temperature = Temperature.Valid(
                donenessTemperature.celsius,
                donenessTemperature.fahrenheit
            )
            val formattedTemperature =
                TemperatureFormatter.format(requireContext(), temperature, temperatureUnit, true)
            // Celsius shows the metric measurement text, and every other unit shows the imperial
            // one.
            val measurementValue = when (temperatureUnit) {
                TemperatureUnit.C -> measurement.metric
                else -> measurement.imperial
            }
            // A probed program shows measurement, doneness and formatted target temperature; a
            // timed program shows only measurement and doneness.
            val currentSpecs = if (probedState is ProbedCookGroupState.Probed) {
                getString(
                    R.string.cook_setup_specs,
                    measurementValue,
                    doneness.displayName,
                    formattedTemperature
                )
            } else {
                getString(R.string.cook_setup_timed_specs, measurementValue, doneness.displayName)
            }
            // Recipe content fills the prep time, cook time and recipe specs fields. Cook program
            // content fills main_eta and the cook specs. Both set the collapsed subtitle from the
            // doneness time estimate.
            if (prepTime != null) {
                val timeEstimate = doneness.timeEstimate
                requireView().findViewById<TextView>(R.id.recipe_prep_time_value).text = prepTime
                requireView().findViewById<TextView>(R.id.recipe_cook_time_value).text = timeEstimate
                requireView().findViewById<TextView>(R.id.collapsed_subtitle).text =
                    getString(R.string.recipe_setup_total_time, timeEstimate)
                requireView().findViewById<TextView>(R.id.recipe_current_specs).text = currentSpecs
            } else {
                requireView().findViewById<TextView>(R.id.main_eta).text = doneness.timeEstimate
                requireView().findViewById<TextView>(R.id.collapsed_subtitle).text =
                    getString(R.string.cook_setup_total_time, doneness.timeEstimate)
                requireView().findViewById<TextView>(R.id.cook_current_specs).text = currentSpecs
            }

            // Steps with type PREP go to the preparation section and all other step types go to
            // the cooking section.
            val (prepSteps, cookingSteps) = viewState.steps.partition {
                it.step.stepType == StepType.PREP
            }
            val measurementSpecValue = when (viewState.temperatureUnit) {
                TemperatureUnit.C -> viewState.measurement.metric
                else -> viewState.measurement.imperial
            }
            // The list is built in a fixed order: measurement, doneness and optional probe spec
            // rows come first. Recipe content then adds ingredients, equipment and tools. The
            // overview header, the two step sections and the device tips header follow, and the
            // tips are appended at the end.
            val listItems = ArrayList<CookSetupItem>()
            // The measurement row can be chosen only for cook program content with more than one
            // measurement, because recipe content never fills the measurement sheet.
            val hasMeasurementChoice = viewState is CookSetupViewState.Content.CookProgramContent &&
                viewState.measurements.size > 1
            listItems.add(
                SpecItem(
                    viewState.measurement.displayName,
                    measurementSpecValue,
                    SpecType.MEASUREMENT,
                    hasMeasurementChoice
                )
            )
            val donenessTitle = getString(R.string.cook_setup_doneness)
            val donenessValue = if (viewState.probedState is ProbedCookGroupState.Probed) {
                getString(
                    R.string.cook_setup_selected_doneness_value,
                    viewState.doneness.displayName,
                    formattedTemperature
                )
            } else {
                viewState.doneness.displayName
            }
            // The doneness row is selectable only when there are at least two donenesses to pick
            // from.
            listItems.add(
                SpecItem(
                    donenessTitle,
                    donenessValue,
                    SpecType.DONENESS,
                    viewState.donenesses.size > 1
                )
            )
            // The probe row appears only for probed programs. Its value is the state's probe
            // number if present, otherwise a positive navigation probe number, otherwise an empty
            // string. Example: probe null and navArgs.probeNumber 3 give "3".
            if (viewState.probedState is ProbedCookGroupState.Probed) {
                val probe = (viewState.probedState as ProbedCookGroupState.Probed).probe
                val probeValue = probe?.toString()
                    ?: if (navArgs.probeNumber > 0) navArgs.probeNumber.toString() else ""
                listItems.add(
                    SpecItem(
                        getString(R.string.cook_setup_probe),
                        probeValue,
                        SpecType.PROBE,
                        true
                    )
                )
            }
            if (viewState is CookSetupViewState.Content.RecipeContent) {
                listItems.add(HeaderItem(getString(R.string.cook_setup_recipe_ingredients_header)))
                listItems.add(IngredientsItem(viewState.ingredients, viewState.servings))
                // Equipment and tools get a header only when their lists are non-empty, so empty
                // sections leave no orphan header.
                if (viewState.equipment.isNotEmpty()) {
                    listItems.add(HeaderItem(getString(R.string.cook_setup_recipe_equipment_header)))
                    listItems.addAll(viewState.equipment.map { EquipmentItem(it) })
                }
                if (viewState.tools.isNotEmpty()) {
                    listItems.add(HeaderItem(getString(R.string.cook_setup_recipe_tools_header)))
                    listItems.addAll(viewState.tools.map {
                        ToolItem(it.name, it.photoUrl, it.shoppingUrl)
                    })
                }
            }
            listItems.add(HeaderItem(getString(R.string.cook_setup_overview)))
            listItems.add(StepsSectionItem(getString(R.string.cook_setup_preparation), prepSteps))
            listItems.add(StepsSectionItem(getString(R.string.cook_setup_cooking), cookingSteps))
            listItems.add(
                HeaderItem(
                    getString(
                        R.string.cook_setup_device_tips,
                        getString(viewState.deviceType.deviceDisplayName)
                    )
                )
            )
            adapter.items = listItems.toMutableList()
            adapter.notifyDataSetChanged()

            // The measurement sheet is refilled only for cook program content. The row whose id
            // equals the selected measurement's id is marked selected, with its label in the
            // current unit.
            if (viewState is CookSetupViewState.Content.CookProgramContent) {
                val selectedMeasurement = viewState.measurement
                val measurementUnit = viewState.temperatureUnit
                measurementAdapter.items = viewState.measurements.map {
                    SelectionItem.MeasurementItem(
                        if (measurementUnit == TemperatureUnit.C) it.metric else it.imperial,
                        it.id == selectedMeasurement.id,
                        it
                    )
                }
                measurementAdapter.notifyDataSetChanged()
            }

            val donenessProbedState = viewState.probedState
            val selectedDoneness = viewState.doneness
            val donenessUnit = viewState.temperatureUnit
            // Doneness rows are matched to the selection by juneProgramId. Probed programs label
            // each row "<name> - <temperature>", and timed programs show just the name.
            donenessAdapter.items = viewState.donenesses.map {
                val levelTemperature = Temperature.Valid(
                    it.donenessTemperature.celsius,
                    it.donenessTemperature.fahrenheit
                )
                val title = if (donenessProbedState is ProbedCookGroupState.Probed) {
                    "${it.displayName} - ${
                        TemperatureFormatter.format(requireContext(), levelTemperature, donenessUnit, true)
                    }"
                } else {
                    it.displayName
                }
                SelectionItem.DonenessItem(
                    title,
                    it.juneProgramId == selectedDoneness.juneProgramId,
                    it
                )
            }
            donenessAdapter.notifyDataSetChanged()

            // The start button's enabled state follows canStart on every content update.
            requireView().findViewById<PrimaryButton>(R.id.start_cta).isEnabled = viewState.canStart

            if (viewState is CookSetupViewState.Content.RecipeContent) {
                setupScrollListenerForStickyEta(
                    requireView().findViewById<TextView>(R.id.recipe_prep_time_value)
                )
            } else {
                setupScrollListenerForStickyEta(requireView().findViewById<TextView>(R.id.main_eta))
            }

            // Tips are replaced on every update, the remaining items stay in place
            val tipItems = viewModel.tips.map { TipItem(it.title, it.text) }
            // The list was just rebuilt without tips, so this leaves exactly the view model's
            // current tips after the device tips header.
            adapter.items.removeAll { it is TipItem }
            adapter.items.addAll(tipItems)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * All observers use viewLifecycleOwner, so they stop with the view and are registered again
     * for a new one.
     */
    private fun observeData() {
        viewModel.nonProbedWarningState.observe(viewLifecycleOwner) {
            // The probe number shown in the replace dialog is read back from the probe spec row's
            // text. A row showing "" yields -1.
            if (it) {
                val group = adapter.items.filterIsInstance<SpecItem>()
                    .first { it.specType == SpecType.PROBE }
                val probeNumber = group.specValue.toIntOrNull() ?: -1

                ConfirmationDialog(
                    context = requireContext(),
                    title = getString(R.string.replace_session_sheet_title, probeNumber),
                    message = getString(R.string.replace_session_sheet_message, probeNumber),
                    positive = getString(R.string.replace_session_sheet_cta_positive),
                    negative = getString(R.string.replace_session_sheet_cta_negative)
                ).apply {
                    // Only the positive button has an action; dismissing or the negative button
                    // leaves the current cook untouched.
                    onPositive = { viewModel.replaceProbedCook() }
                }.dialog.show()
            }
        }

        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                // Navigate pops back to cookSelectionFragment inclusive, leaving the whole setup
                // flow.
                CookSetupEvent.Navigate -> findNavController()
                    .popBackStack(popUpToDestinationId, popUpToInclusive)
                // The start button is reset from its loading state before the warning is shown.
                // Continuing retries the start with the low battery flag set.
                CookSetupEvent.LowBattery -> {
                    requireView().findViewById<PrimaryButton>(R.id.start_cta)
                        .setState(PrimaryButton.STATE.DEFAULT)
                    ConfirmationDialog(
                        context = requireContext(),
                        title = getString(R.string.pre_cook_alert_low_battery_title),
                        message = getString(R.string.pre_cook_alert_low_battery_message),
                        positive = getString(R.string.pre_cook_alert_low_battery_continue_button),
                        negative = getString(R.string.pre_cook_alert_low_battery_cancel_button)
                    ).apply {
                        onPositive = {
                            viewModel.startCookWithChecks(isLowBatt = true)
                        }
                    }.dialog.show()
                }

                // Same handling as low battery, but continuing retries with the low fuel flag set.
                CookSetupEvent.LowFuel -> {
                    requireView().findViewById<PrimaryButton>(R.id.start_cta)
                        .setState(PrimaryButton.STATE.DEFAULT)
                    ConfirmationDialog(
                        context = requireContext(),
                        title = getString(R.string.pre_cook_alert_low_fuel_title),
                        message = getString(R.string.pre_cook_alert_low_fuel_message),
                        positive = getString(R.string.pre_cook_alert_low_fuel_continue_button),
                        negative = getString(R.string.pre_cook_alert_low_fuel_cancel_button)
                    ).apply {
                        onPositive = {
                            viewModel.startCookWithChecks(isLowFuel = true)
                        }
                    }.dialog.show()
                }
                // Loading puts the start button into its loading state until a later event resets
                // it.
                CookSetupEvent.Loading -> {
                    requireView().findViewById<PrimaryButton>(R.id.start_cta)
                        .setState(PrimaryButton.STATE.LOADING)
                }
                // The start button is reset before leaving for the replace-non-probed screen, so
                // it is not left loading when the user returns.
                CookSetupEvent.ReplaceNonProbed -> {
                    requireView().findViewById<PrimaryButton>(R.id.start_cta)
                        .setState(PrimaryButton.STATE.DEFAULT)
                    findNavController().navigate(
                        R.id.action_cookSetup_to_replaceNonProbedCookFragment,
                        null
                    )
                }
            }
        }

        // Every state change from cookSetupBehaviour redraws the screen through updateUi.
        viewModel.cookSetupBehaviour.state.observe(viewLifecycleOwner, ::updateUi)

        // When a probe should be auto-selected, the picker, the view model and the probe spec row
        // are updated together. The picker's probe data is refreshed on every emission.
        viewModel.cookProgramGroups.observe(viewLifecycleOwner) { state ->
            val selectedProbe = state.selectedProbe
            if (state.shouldSelectProbe && selectedProbe != null) {
                requireView().findViewById<ProbePicker>(R.id.probe_picker)
                    .selectProbe(selectedProbe.number)
                viewModel.selectProbeSlot(selectedProbe.number)
                setProbeNumber(selectedProbe.number.toString())
            }
            requireView().findViewById<ProbePicker>(R.id.probe_picker)
                .updateProbesWithData(state.probes)
        }

        // The button passes the same "<header> - <specs>" name used for the step pager. The probe
        // number is 0 for non-probed programs, and probeNumberState is asserted non-null for
        // probed ones.
        requireView().findViewById<PrimaryButton>(R.id.start_cta).setOnClickListener {
            val programDisplayName =
                "${requireView().findViewById<TextView>(R.id.header).text} - ${
                    requireView().findViewById<TextView>(currentSpecsViewId()).text
                }"
            val probe = if (viewModel.isSelectedProgramProbed()) {
                viewModel.probeNumberState!!
            } else 0
            val selectedProgramId = viewModel.selectedProgramId

            val args = Bundle().apply {
                putInt("probeNumber", probe)
                putString("programDisplayName", programDisplayName)
                putString("programId", selectedProgramId)
            }
            findNavController().navigate(
                R.id.action_setupCookFragment_to_prepStepsPagerFragment,
                args
            )
        }

        // Back goes through the debounced listener to dismiss; close calls abandonFlow instead.
        requireView().findViewById<View>(R.id.back_button_area).setOnDebouncedClickListener {
            dismiss()
        }
        requireView().findViewById<View>(R.id.close_button_area).setOnDebouncedClickListener {
            abandonFlow()
        }
    }
}
