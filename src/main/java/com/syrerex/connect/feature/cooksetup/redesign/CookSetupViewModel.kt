/*
 * Drives the cook setup screen: it loads cook program groups or recipes for a chosen category,
 * records the program the user picks, and starts either a probed cook on a probe slot or a
 * non-probed cook through a use case. A begin call sets the category, the setup type and the
 * matching CookSetupBehaviour. That call must come before program selection, probe selection or
 * cook start, which rely on those fields and on availablePrograms being loaded. The selected
 * device arrives from a flow collected in init, and repository updates re-run the current refresh.
 * Results reach the UI through LiveData fields and the events channel, and analytics calls report
 * category views, program views and cook starts.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import timber.log.Timber
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.base.core.feature.cooksetup.probes.CookSetupState
import app.base.core.feature.cooksetup.state.CookSetupEvent
import app.base.core.feature.cooksetup.state.CookStartState
import app.base.core.feature.cooksetup.state.NavigationEvent
import app.base.core.feature.cooksetup.state.behaviour.CookSetupBehaviour
import app.base.core.feature.cooksetup.usecase.GetNonProbedCooksUseCase
import app.base.core.feature.probe.slots.CookSlotData
import com.syrerex.connect.models.program.CookProgramGroup
import com.syrerex.connect.models.program.CookProgramVariant
import com.syrerex.connect.models.program.DonenessLevel
import com.syrerex.connect.models.program.Measurement
import com.syrerex.connect.models.program.Recipe
import app.base.core.models.cookgroup.recipe.RecipeViewState
import com.syrerex.connect.models.device.DeviceAppearance
import app.base.core.models.device.DeviceWithBattery
import app.base.core.models.device.DeviceWithFuel
import app.base.core.models.program.CookProgram2
import com.syrerex.connect.models.program.CookProgramOption
import app.base.core.models.program.CookProgramSummary
import app.base.core.repository.DeviceRepository
import app.base.core.repository.program.CookingProgramRepository
import com.syrerex.connect.util.Event
import app.base.core.util.EventChannel
import com.syrerex.connect.feature.cooksetup.model.CookProgramListViewState
import com.syrerex.connect.feature.cooksetup.model.PrepStepDetailsViewState
import com.syrerex.connect.feature.cooksetup.model.ProbedCookGroupState
import com.syrerex.connect.feature.cooksetup.redesign.setup.CookGroupSetupBehaviour
import com.syrerex.connect.feature.cooksetup.redesign.setup.RecipeSetupBehaviour
import com.syrerex.connect.feature.cooksetup.usecase.GetProbeSlotsDataUseCase
import com.syrerex.connect.feature.cooksetup.usecase.ReplaceNonProbedCookUseCase
import com.syrerex.connect.feature.cooksetup.usecase.StartNonProbedCookUseCase
import com.syrerex.connect.firebase.analytics.CookProgramAnalytics
import com.syrerex.connect.firebase.analytics.model.CookSessionType
import com.syrerex.connect.models.CookProgramCategory
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.TemperatureUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.Locale

class CookSetupViewModel(
    private val deviceRepository: DeviceRepository,
    private val cookingProgramRepository: CookingProgramRepository,
    private val cookProgramAnalytics: CookProgramAnalytics,
    private val startNonProbedCookUseCase: StartNonProbedCookUseCase,
    private val getCurrentNonProbedCooksUseCase: GetNonProbedCooksUseCase,
    private val replaceNonProbedCookUseCase: ReplaceNonProbedCookUseCase,
    getProbeSlotsDataUseCase: GetProbeSlotsDataUseCase,
) : ViewModel() {
    /**
     * Ties each setup flow to the session type reported to analytics; beginCookSetup picks COOK
     * and beginRecipeSetup picks RECIPE.
     */
    enum class SetupType(val cookSessionType: CookSessionType) {
        COOK(CookSessionType.COOK_PROGRAM),
        RECIPE(CookSessionType.RECIPE)
    }

    /**
     * The state of the recipes
     */
    val recipeViewState = MutableLiveData<RecipeViewState>()

    /**
     * Moves from Loading, set in beginCookSetup, to NoCookPrograms or CookPrograms once
     * performRefreshOfCookGroups finishes its fetch.
     */
    val cookProgramListState = MutableLiveData<CookProgramListViewState>()

    val prepStepDetailsState = MutableLiveData<PrepStepDetailsViewState>()

    /**
     * Carries CheckingDevice at the start of startCookWithChecks, followed by a low battery or low
     * fuel warning when a device check fails.
     */
    val events = EventChannel<CookSetupEvent>()

    /**
     * The probe slot number that is selected on the UI
     */
    val probeNumberState = MutableLiveData<Int>()

    /**
     * Show a warning when we try to start a cook on a non-empty probe
     */
    val nonProbedWarningState = MutableLiveData(false)

    private var selectedProgramName: String = ""

    /**
     * Set through selectProgramId. findProgram, the probed checks and analytics all read it, so it
     * must name a program in availablePrograms before those run.
     */
    private var selectedProgramId: String = ""

    /**
     * Each emission of the slot data becomes a CookSetupState; startCook reads its current value
     * to decide whether the chosen slot already holds a cook.
     */
    val probeSlotsData: LiveData<CookSetupState> = getProbeSlotsDataUseCase()
        .map { CookSetupState(it) }
        .asLiveData()

    private var cookProgramGroups = listOf<CookProgramGroup>()

    /**
     * Filled by either fetch method. findProgram searches only this list, so a selection made
     * before a fetch finishes fails.
     */
    private var availablePrograms = listOf<CookProgram2>()

    private var recipes = listOf<CookProgramOption>()

    /**
     * The device flow is collected for the life of viewModelScope. Until it emits, device stays
     * null, so refreshes, category analytics and cook checks see no device.
     */
    init {
        Timber.d("CookSetupViewmodel init")
        viewModelScope.launch {
            deviceRepository.selectedDeviceFlow()
                .onEach { device = it }
                .collect()
        }
        observeCookingProgramsUpdates()
    }

    val cookStartState = MutableLiveData<CookStartState>()

    val navigationState = MutableLiveData<Event<NavigationEvent>>()

    var setupJob: Job? = null

    var cookGroupsJob: Job? = null

    var recipesJob: Job? = null

    private var device: Device? = null

    private var selectedProbe: Int? = null

    var pendingProbeUpdate: CookSlotData.CookSlot? = null

    private lateinit var cookSetupBehaviour: CookSetupBehaviour

    private lateinit var setupType: SetupType

    private var category: CookProgramCategory? = null

    private var selectedProgram: CookProgram2? = null

    lateinit var selectedCookGroup: CookProgramGroup

    lateinit var selectedRecipe: Recipe

    private var programSummary: CookProgramSummary? = null

    override fun onCleared() {
        Timber.d("CookSetupViewmodel onCleared")
    }

    /**
     * Every repository update re-runs the refresh for the current category and setup type; before
     * any begin call, category is null and nothing happens. category and setupType are set
     * together in the begin methods, so the lateinit setupType is initialized whenever this branch
     * runs.
     */
    private fun observeCookingProgramsUpdates() {
        viewModelScope.launch {
            cookingProgramRepository.cookProgramsUpdates()
                .onEach {
                    category?.let { currentCategory ->
                        when (setupType) {
                            SetupType.COOK -> cookGroupsJob = performRefreshOfCookGroups(currentCategory)
                            SetupType.RECIPE -> recipesJob = performRefreshOfRecipes(currentCategory)
                        }
                    }
                }
                .collect()
        }
    }

    /**
     * Reads all programs and the category's groups before assigning either field, so a job
     * cancelled during these calls leaves the previous lists in place.
     */
    private suspend fun fetchCookGroupsForProgramCategory(
        device: Device,
        category: CookProgramCategory,
    ) {
        val programs = cookingProgramRepository.allCookProgramsOrEmpty()
        Timber.d("fetched availablePrograms")
        val groups = cookingProgramRepository.getCookProgramsByCategory(
            category, device.deviceType
        )
        Timber.d("fetched cookProgramGroups")
        cookProgramGroups = groups
        availablePrograms = programs
    }

    /**
     * The recipe path reads the cached program list rather than the full one. A null option list
     * is turned into an empty one, so the caller shows NoRecipes.
     */
    private suspend fun fetchRecipesForProgramCategory(
        device: Device,
        category: CookProgramCategory,
    ): List<Recipe> {
        availablePrograms = cookingProgramRepository.getCachedCookPrograms()
        return cookingProgramRepository.getCookProgramOptionsByCategory(
            category, device.deviceType
        ) ?: emptyList()
    }

    /**
     * Cancels any earlier group load before showing Loading, so an older request's result cannot
     * overwrite the new category. Without a selected device, no load starts, nothing is tracked
     * and the list stays in Loading.
     */
    fun beginCookSetup(category: CookProgramCategory) {
        this.category = category
        setupType = SetupType.COOK
        cookSetupBehaviour = CookGroupSetupBehaviour()

        cookGroupsJob?.cancel()
        cookProgramListState.value = CookProgramListViewState.Loading

        device?.let { d ->
            cookGroupsJob = performRefreshOfCookGroups(category).also {
                cookProgramAnalytics.trackCookProgramCategoryViewed(d.deviceType, category.name, CookSessionType.COOK_PROGRAM)
            }
        } ?: run {
            Timber.d("trying to get cook groups, but there is no device")
        }
    }

    /**
     * Returns null without a device. Otherwise the launched job fetches, then publishes
     * NoCookPrograms for an empty group list or CookPrograms with the groups.
     */
    private fun performRefreshOfCookGroups(programCategory: CookProgramCategory): Job? {
        return device?.let { currentDevice ->
            viewModelScope.launch {
                fetchCookGroupsForProgramCategory(currentDevice, programCategory)
                cookProgramListState.value = if (cookProgramGroups.isEmpty()) {
                    CookProgramListViewState.NoCookPrograms
                } else {
                    CookProgramListViewState.CookPrograms(cookProgramGroups)
                }
            }
        }
    }

    /**
     * Follows the same order as beginCookSetup, but analytics is tracked apart from the load.
     * performRefreshOfRecipes is called even without a device; recipesJob then becomes null and
     * the state stays Loading.
     */
    fun beginRecipeSetup(category: CookProgramCategory) {
        this.category = category
        setupType = SetupType.RECIPE
        cookSetupBehaviour = RecipeSetupBehaviour()
        recipesJob?.cancel()
        recipeViewState.value = RecipeViewState.Loading

        device?.let { d ->
            cookProgramAnalytics.trackCookProgramCategoryViewed(d.deviceType, category.name, CookSessionType.RECIPE)
        }

        recipesJob = performRefreshOfRecipes(category)
    }

    /**
     * Returns null without a device; otherwise the job publishes NoRecipes or Recipes from the
     * fetched list.
     */
    private fun performRefreshOfRecipes(programCategory: CookProgramCategory): Job? {
        return device?.let { currentDevice ->
            viewModelScope.launch {
                val loadedRecipes = fetchRecipesForProgramCategory(currentDevice, programCategory)
                recipeViewState.value = if (loadedRecipes.isEmpty()) {
                    RecipeViewState.NoRecipes
                } else {
                    RecipeViewState.Recipes(loadedRecipes)
                }
            }
        }
    }

    /**
     * The probe is stored before the coroutine runs, so getProbedCookGroupState reports the new
     * slot. Needs a prior begin call for cookSetupBehaviour and a selected program that
     * findProgram can resolve.
     */
    fun newProbeSlotSelected(probeNumber: Int) {
        selectedProbe = probeNumber
        viewModelScope.launch {
            cookSetupBehaviour.updateOnSpecChange(
                CookSetupBehaviour.ProbeUpdate(
                    probedCookGroupState = getProbedCookGroupState(selectedProgramId),
                )
            )
        }
    }

    /**
     * Compares each upper-cased program id with programId unchanged, so programId must already be
     * upper case: an id "abc" matches "ABC" but not "abc". Throws IllegalStateException when
     * nothing matches.
     */
    fun findProgram(programId: String): CookProgram2 {
        return availablePrograms.find { it.id.uppercase(Locale.ROOT) == programId }
            ?: error("selected program $programId not available")
    }

    fun selectProgramId(value: String) {
        selectedProgramId = value
        Timber.i("selected $value")
    }

    /**
     * selectProgramId must run first because findProgram and getProbedCookGroupState read
     * selectedProgramId; the program id of the default doneness picks the starting program. Throws
     * when that program is not in availablePrograms, and trackCookProgramViewed needs a device.
     */
    suspend fun setRecipe(recipe: Recipe, temperatureUnit: TemperatureUnit, deviceAppearance: DeviceAppearance) {
        selectProgramId(recipe.defaults.doneness.juneProgramId)
        Timber.d("design recipe cooking programs ${recipe.cookPrograms}}")
        selectedProgram = findProgram(selectedProgramId)
        selectedProgramName = selectedProgram!!.displayName

        cookSetupBehaviour.setSelectedSession(
            CookSetupBehaviour.Spec.Recipe(
                recipe = recipe,
                portion = selectedProgram!!,
                temperatureUnit = temperatureUnit,
                deviceAppearance = deviceAppearance,
                probedCookGroupState = getProbedCookGroupState(selectedProgramId),
            )
        )

        trackCookProgramViewed()
    }

    /**
     * Shows PreparingCook while the repository binds the program to the probe's session, then
     * CookStarted with the probed type.
     */
    private fun startProbedCook(probeNumber: Int) {
        viewModelScope.launch {
            cookStartState.value = CookStartState.PreparingCook
            cookingProgramRepository.setProgramForCookSession(probeNumber, selectedProgramId)
            cookStartState.value = CookStartState.CookStarted(CookType.Probed)
        }
    }

    /**
     * Follows setRecipe's order for a cook group. The group's default doneness program is selected
     * and resolved, then wrapped with the probed state into a CookGroup spec. The spec goes to the
     * behaviour before the view is tracked.
     */
    suspend fun loadCookProgramGroup(
        cookProgramGroup: CookProgramGroup,
        unit: TemperatureUnit,
        deviceAppearance: DeviceAppearance,
    ) {
        selectProgramId(cookProgramGroup.defaults.doneness.juneProgramId)
        val program = findProgram(selectedProgramId)
        selectedProgram = program

        selectedProgramName = program.displayName
        Timber.i("selected $selectedProgramName")

        val spec = CookSetupBehaviour.Spec.CookGroup(
            cookProgramGroup = cookProgramGroup,
            portion = program,
            temperatureUnit = unit,
            deviceAppearance = deviceAppearance,
            probedCookGroupState = getProbedCookGroupState(selectedProgramId),
        )

        cookSetupBehaviour.setSelectedSession(spec)

        trackCookProgramViewed()
    }

    /**
     * Battery is checked before fuel. A device that has both, with ignoreBatteryLevel false, is
     * never fuel-checked; with ignoreBatteryLevel true, it falls through to the fuel branch. A
     * warning event stops the start, and passing the matching ignore flag on a later call skips
     * that check.
     */
    fun startCookWithChecks(
        replaceProbe: Boolean = false,
        ignoreFuelLevel: Boolean = false,
        ignoreBatteryLevel: Boolean = false,
    ) {
        events.value = CookSetupEvent.CheckingDevice
        // Copies the property to a local so the is-checks can smart-cast it to DeviceWithBattery
        // or DeviceWithFuel.
        val device = device
        when {
            device is DeviceWithBattery && !ignoreBatteryLevel -> {
                if (device.hasLowBatteryLevel()) {
                    events.value = CookSetupEvent.LowBatteryWarning
                } else startCook(replaceProbe)
            }

            device is DeviceWithFuel && !ignoreFuelLevel -> {
                if (device.hasLowFuelLevel()) {
                    events.value = CookSetupEvent.LowFuelWarning
                } else startCook(replaceProbe)
            }

            else -> startCook(replaceProbe)
        }
    }

    /**
     * A probed program needs a selected slot; with none, nothing happens. Slot numbers are
     * 1-based, so probe 2 reads slots[1]. A slot counts as occupied only when isEmpty is false, so
     * missing slot data lets the cook start. An occupied slot raises nonProbedWarningState unless
     * replaceProbe is true. Analytics is sent before the start is launched.
     */
    fun startCook(replaceProbe: Boolean) {
        if (isSelectedProgramProbed()) {
            selectedProbe?.let { probe ->
                if (!replaceProbe && probeSlotsData.value?.slots?.get(probe - 1)?.isEmpty == false) {
                    nonProbedWarningState.value = true
                } else {
                    trackCookProgramStarted(probe)
                    startProbedCook(probe)
                }
            }
        } else {
            startNonProbedCook()
        }
    }

    /**
     * Stops silently when no program is selected; otherwise the session returned by the use case
     * goes into CookStarted.
     */
    private fun startNonProbedCook() {
        viewModelScope.launch {
            val program = selectedProgram ?: return@launch
            cookStartState.value = CookStartState.PreparingCook
            val nonProbedSession = startNonProbedCookUseCase(
                program = program,
                percentData = null,
                programSummary = programSummary,
            )
            cookStartState.value = CookStartState.CookStarted(CookType.NonProbed(session = nonProbedSession))
        }
    }

    /**
     * Throws through findProgram when selectedProgramId matches no available program.
     */
    fun isSelectedProgramProbed(): Boolean {
        return findProgram(selectedProgramId).isProbed
    }

    /**
     * Probed programs carry the currently selected probe, which stays null until
     * newProbeSlotSelected runs.
     */
    private fun getProbedCookGroupState(programId: String): ProbedCookGroupState {
        return findProgram(programId).let {
            if (it.isProbed) {
                ProbedCookGroupState.Probed(selectedProbe)
            } else {
                ProbedCookGroupState.NonProbed
            }
        }
    }

    /**
     * Returns the doneness to preselect for measurement, together with that measurement's levels.
     * The level whose program id equals selectedProgramId is looked up across all variants. For
     * example, if that level is named Medium at 60 degrees, the measurement's level with the same
     * name, or else the same temperature, is picked. Failing both, the level flagged default is
     * used, else the first. A measurement with no levels makes first() throw.
     */
    private fun findDonenessSelection(
        measurement: Measurement,
        cookPrograms: List<CookProgramVariant>,
    ): Pair<DonenessLevel, List<DonenessLevel>> {
        val normalDonenessLevel = cookPrograms.mapNotNull { it.donenessLevels.find { doneness -> doneness.juneProgramId == selectedProgramId } }.firstOrNull()
        val donenessLevels = cookPrograms.find { it.measurement.id == measurement.id }?.donenessLevels ?: emptyList()
        val defaultDoneness = donenessLevels.find { it.isDefaultDonenessLevel } ?: donenessLevels.first()
        // carry the doneness of the selected program over to the matching level of the chosen measurement
        val selectedDoneness = normalDonenessLevel?.let { normal ->
            donenessLevels.find {
                it.displayName == normal.displayName || it.donenessTemperature == normal.donenessTemperature
            }
        } ?: defaultDoneness

        return selectedDoneness to donenessLevels
    }

    /**
     * Throws if no device has been received. Reads setupType for the session type, so a begin call
     * must have run first.
     */
    fun trackCookProgramStarted(probeNumber: Int?) {
        cookProgramAnalytics.trackCookProgramStarted(
            device!!.deviceType,
            selectedProgramId,
            selectedProgramName,
            probeNumber,
            setupType.cookSessionType
        )
    }

    /**
     * Has the same preconditions as trackCookProgramStarted. Callers run it after a program is
     * resolved, so the id and name describe that program.
     */
    fun trackCookProgramViewed() {
        cookProgramAnalytics.trackCookProgramViewed(
            device!!.deviceType,
            selectedProgramId,
            selectedProgramName,
            setupType.cookSessionType
        )
    }
}
