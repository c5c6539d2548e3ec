/*
 * Sets up a primitive target or range cook on the current device and then starts it. A setUpFor
 * call fetches the required specs into requiredSettings, asks for the probed slot count when a
 * slot is required, and builds the visible step list from cookProgram. The selection handlers mark
 * the slot as chosen and recompute isLoading from requiredSettings. The start methods send the
 * alert command through the repository, log an analytics event with the device's type, and publish
 * the outcome through setupStatus. The setUp call must come before slot selection, and cookProgram
 * must already be set, or the step list comes out empty.
 */
package com.syrerex.connect.feature.cooksetup.viewmodel

import timber.log.Timber
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.syrerex.connect.feature.cooksetup.usecase.GetProbeSlotsDataUseCase
import com.syrerex.connect.firebase.analytics.RangeProgramsAnalytics
import com.syrerex.connect.firebase.analytics.TargetProgramsAnalytics
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.models.step.StepType
import app.common.core.feature.cooksetup.usecase.PrimitiveRangeCookRequiredSpecsUseCase
import app.common.core.feature.cooksetup.usecase.PrimitiveTargetCookRequiredSpecsUseCase
import app.common.core.feature.cooksetup.model.ProbeCount
import app.common.core.feature.cooksetup.model.CookSetupState
import app.common.core.feature.cooksetup.model.CookSetupStatus
import app.common.core.feature.cooksetup.model.StepItem
import com.syrerex.connect.models.device.CookSlot
import app.common.core.models.program.CookProgram
import app.common.core.models.program.command.RangeAlertCommand
import app.common.core.models.program.command.TemperatureAlertCommand
import app.common.core.models.program.TemperatureInput
import app.common.core.models.program.ProbeSlotState
import app.common.core.repository.DeviceRepository
import app.common.core.repository.program.CookingProgramRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SetUpCookViewModel(
    private val getPrimitiveTargetCookRequiredSpecsUseCase: PrimitiveTargetCookRequiredSpecsUseCase,
    private val getPrimitiveRangeCookRequiredSpecsUseCase: PrimitiveRangeCookRequiredSpecsUseCase,
    private val cookingProgramRepository: CookingProgramRepository,
    private val deviceRepository: DeviceRepository,
    private val targetProgramsAnalytics: TargetProgramsAnalytics,
    private val rangeProgramsAnalytics: RangeProgramsAnalytics,
    getProbeSlotsDataUseCase: GetProbeSlotsDataUseCase
    ) : ViewModel() {

    /**
     * Set from outside; setUpStepsJob reads it once, so later changes do not rebuild stepsList.
     */
    val cookProgram = MutableLiveData<CookProgram>()

    private val selectedSpecs = MutableLiveData<Map<String, Any>>(mutableMapOf())

    /**
     * Keys come from the spec use cases, and a true value means that requirement is met; only
     * "slot" is ever set true here.
     */
    var requiredSettings: MutableMap<String, Boolean> = mutableMapOf<String, Boolean>()

    /**
     * Filled by the collector in init; it stays null until the repository emits a non-null device.
     */
    private var device: Device? = null

    private val _selectedProbeSlot = MutableLiveData<Int?>()
    val selectedProbeSlot: LiveData<Int?> = _selectedProbeSlot

    var probeSlotState: ProbeSlotState? = null

    var nextEnabledState: TemperatureInput? = null

    /**
     * Written only by checkRequiredSettings: true when every required setting is met, or when
     * there are none.
     */
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Emitted with the number of probed cook slots, and only when the spec map has a "slot" key.
     */
    private val _probeCount = MutableLiveData<ProbeCount>()
    var probeCount: LiveData<ProbeCount> = _probeCount

    private val _setupEvent = MutableLiveData<Unit>()

    /**
     * Holds either a success flag with a null message, or the exception text when a start call
     * fails.
     */
    private val _setupStatus = MutableLiveData<CookSetupStatus>()
    var setupStatus: LiveData<CookSetupStatus> = _setupStatus

    private val _stepsList = MutableLiveData<List<StepItem>>()
    val stepsList: LiveData<List<StepItem>> = _stepsList

    private val deviceFlow = deviceRepository.observeDevice()

    /**
     * Recomputed on each probe slot list. isNextButtonEnabled reads the selection at that moment,
     * so a new selection shows only on the next emission. For example, with slot 1 enabled but not
     * ready and slot 2 enabled and ready, slot 2 is chosen.
     */
    private val cookSetupStateFlow: Flow<CookSetupState> = getProbeSlotsDataUseCase.observeProbeSlots().map { probeSlotData ->
        // Prefer an enabled slot that is ready, otherwise any enabled slot
        val selectableSlot = probeSlotData.firstOrNull { it.enabled && it.ready }
            ?: probeSlotData.firstOrNull { it.enabled && !it.ready }

        return@map CookSetupState(
            isNextButtonEnabled = selectedProbeSlot.value != null,
            selectedProbeDataModel = selectableSlot,
            sessions = probeSlotData
        )
    }
    /**
     * asLiveData collects only while this LiveData has active observers.
     */
    val setUpState = cookSetupStateFlow.asLiveData()

    /**
     * flatMapLatest drops the previous device's property stream whenever a new device arrives.
     */
    val temperatureUnit: LiveData<TemperatureUnit> = deviceRepository.observeDevice().filterNotNull()
        .flatMapLatest { it.properties.observe() }
        .map { it.temperatureUnit }
        .onEach { Timber.d("temperatureUnit update: $it") }
        .asLiveData()

    init {
        viewModelScope.launch {
            deviceRepository.observeDevice().filterNotNull().collect {
                device = it
            }
        }
    }

    /**
     * Returns true when no state has arrived yet or the probe number is missing from sessions; for
     * example, probe 3 with sessions for 1 and 2 gives true.
     */
    fun isProbeEnabled(probeNumber: Int): Boolean {
        return setUpState.value?.sessions?.find { it.probeNumber == probeNumber }?.enabled ?: true
    }

    /**
     * Replaces requiredSettings with a copy of the map, which discards any earlier "slot" = true
     * from a selection.
     */
    private fun setupProgramRequirements(map: Map<String, Boolean>) {
        map.entries.forEach {
            when (it.key) {
                "slot" -> viewModelScope.launch {
                    // take(1) reads a single snapshot of the cook slots, so the count is not
                    // updated if slots change later.
                    deviceRepository.observeDevice().filterNotNull().take(1).map {
                        it.cookSlots.value.filterIsInstance<CookSlot.Probed>()
                    }.collect {
                        _probeCount.value = ProbeCount(true, it.size)
                    }
                }
            }
        }
        requiredSettings = map.toMutableMap()
    }

    /**
     * Same as onProbeSlotSelected, and it also tells the repository which probed cook slot to use,
     * taken from the cached device.
     */
    fun onProbeSlotBeingUsedSelected(probeSlot: Int) {
        _selectedProbeSlot.value = probeSlot
        Timber.d("selected probe slot: $probeSlot")
        requiredSettings["slot"] = true
        viewModelScope.launch {
            device?.getProbedCookSlotByNumber(probeSlot)?.let {
                Timber.i("$it")
                cookingProgramRepository.selectCookSlot(it)
            }
        }
        // Runs in its own coroutine, so the check does not wait for selectCookSlot to finish.
        viewModelScope.launch { checkRequiredSettings() }
    }

    fun onProbeSlotSelected(probeSlot: Int) {
        _selectedProbeSlot.value = probeSlot
        Timber.d("selected probe slot: $probeSlot")
        requiredSettings["slot"] = true
        viewModelScope.launch { checkRequiredSettings() }
    }

    fun onSpecSelected() {
        viewModelScope.launch { checkRequiredSettings() }
    }


    /**
     * For example, {"slot": true, "probe": false} gives false, and {"slot": true} gives true.
     */
    private fun checkRequiredSettings() {
        Timber.d("required settings: $requiredSettings")
        if (requiredSettings.isEmpty()) {
            _isLoading.value = true
        } else {
            _isLoading.value = requiredSettings.all { it.value }
        }
    }

    /**
     * All steps run in order in one coroutine, so requirements are in place before the check and
     * before the steps are built.
     */
    fun setUpForPrimitiveRangeCook() {
        viewModelScope.launch {
            val requiredSpecifications = getPrimitiveRangeCookRequiredSpecsUseCase(Unit)
            setupProgramRequirements(requiredSpecifications)
            checkRequiredSettings()
            setUpStepsJob()
        }
    }

    fun setUpForPrimitiveTargetCook() {
        viewModelScope.launch {

            val requiredSpecifications = getPrimitiveTargetCookRequiredSpecsUseCase(Unit)
            setupProgramRequirements(requiredSpecifications)
            checkRequiredSettings()
            setUpStepsJob()
        }
    }

    /**
     * Keeps only steps that have a title and drops those of type PREP; a null cookProgram leaves
     * the list empty.
     */
    private suspend fun setUpStepsJob() {
        val steps = mutableListOf<StepItem>()
        cookProgram.value?.steps?.forEach {
            val stepDetail = it.stepDetails
            if ( stepDetail.title != null ) {
                steps.add(StepItem( stepDetail.title, stepDetail.description, stepDetail.getMedia(), it.stepType))
            }
        }
        _stepsList.value = steps.filter { it.type != StepType.PREP }
    }

    /**
     * If startRangeAlert throws, analytics is skipped and the error text is published. The slot
     * index sent to analytics is the selection minus one, so slot 1 becomes 0; a null selection
     * throws at the !! and is also reported as an error.
     */
    fun startRangeCook(input: RangeAlertCommand) {
        viewModelScope.launch {
            try {
                cookingProgramRepository.startRangeAlert(input)
                deviceRepository.observeDevice().filterNotNull().take(1).collect { device ->
                    device.getProbedCookSlotByNumber(input.slot)?.probe?.temperature.let {
                        rangeProgramsAnalytics.trackTempRangeAlertStarted(
                            device.deviceType, input.endTemperature,
                            input.startTemperature, selectedProbeSlot.value!! - 1,
                            (it as? Temperature.Valid)
                        )
                    }
                }
                // Published only after the single device emission has been handled.
                _setupStatus.value = CookSetupStatus(null, true)
            } catch (e: Exception) {
                Timber.e(e)
                _setupStatus.value = CookSetupStatus(e.toString())
            }
        }
    }

    /**
     * Mirrors startRangeCook, but sends the target temperature and no probe reading to analytics.
     */
    fun startTargetCook(cookSetupInput: TemperatureAlertCommand) {
        viewModelScope.launch {
            try {
                cookingProgramRepository.startTargetAlert(cookSetupInput)
                deviceRepository.observeDevice().filterNotNull().take(1).collect { device ->
                    device.let {
                        targetProgramsAnalytics.trackTargetTempAlertStarted(
                            it.deviceType, cookSetupInput.temperature,
                                selectedProbeSlot.value!! - 1
                        )
                    }
                }
                _setupStatus.value = CookSetupStatus(null, true)
            } catch (e: Exception) {
                Timber.e(e)
                _setupStatus.value = CookSetupStatus(e.toString())
            }
        }
    }
}
