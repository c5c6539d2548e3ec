/*
 * Drives an appliance detail screen. It reads the appliance id from saved state and derives every
 * per-appliance stream from it with flatMapLatest, so a new id cancels the old subscriptions and
 * starts new ones. Live device data, cook targets, probe selection, history overrides and chart
 * inputs are exposed as lazily started StateFlows. Command methods first check the update-required
 * flag; when it is set they publish an error instead of sending anything. That flag is only filled
 * after startAndGetErrorState has been called, and the export methods write files under
 * filesDir/export and wrap them in share intents.
 */
package com.zensaro.companion.app.ui.appliances

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensaro.analytics.AdjustCavityTemp
import com.zensaro.analytics.SendAnalyticsUseCase
import com.zensaro.analytics.SetManualMode
import com.zensaro.analytics.StartShutdown
import com.zensaro.analytics.StartSmokeBoost
import com.zensaro.appliance.ApplianceModel
import com.zensaro.appliance.GetHardwareErrorsUseCase
import com.zensaro.appliance.fromPairing
import com.zensaro.appliance.ota.IsApplianceUpdateRequiredUseCase
import com.zensaro.common.helpers.LocaleHelper
import com.zensaro.common.ui.errors.UserVisibleError
import com.zensaro.companion.appliance.GetApplianceDeviceStateUseCase
import com.zensaro.companion.appliance.GetApplianceDisplayNameUseCase
import com.zensaro.companion.appliance.GetApplianceOtherCapabilitiesUseCase
import com.zensaro.companion.appliance.GetApplianceProbeCountUseCase
import com.zensaro.companion.appliance.GetProbeTemperatureRangeUseCase
import com.zensaro.companion.appliance.chart.SaveCsvFileUseCase
import com.zensaro.companion.appliance.cook.ReloadActiveSessionHistoryUseCase
import com.zensaro.companion.appliance.primitives.SetSmokeBoostAction
import com.zensaro.companion.appliance.primitives.SetTemperatureRangeAction
import com.zensaro.companion.appliance.primitives.SetTimerAction
import com.zensaro.companion.appliance.primitives.ShutDownGrillAction
import com.zensaro.companion.appliance.primitives.ToggleKnobLightsAction
import com.zensaro.companion.pairing.ble.scanning.GetBluetoothStateAction
import com.zensaro.companion.repositories.CompanionSettingsRepository
import com.zensaro.cook.Burners
import com.zensaro.cook.GetBurnerStatusUseCase
import com.zensaro.cook.GetCookCavityInfoUseCase
import com.zensaro.cook.GetCookModeUseCase
import com.zensaro.cook.GetCookTargetsInfoUseCase
import com.zensaro.cook.GetSimpleIntensityUseCase
import com.zensaro.cook.GetStopCookingCountdownUseCase
import com.zensaro.cookhistory.GetActiveSessionSnapshotsUseCase
import com.zensaro.cookhistory.SessionSnapshots
import com.zensaro.model.BurnerIntensity
import com.zensaro.model.CavityInfo
import com.zensaro.model.CookMode
import com.zensaro.model.CookTarget
import com.zensaro.model.DeviceState
import com.zensaro.model.IRIntensity
import com.zensaro.model.ProbeTarget
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnitHelper
import com.zensaro.model.TimerTarget
import com.zensaro.pairing.GetAppliancePairingAction
import com.zensaro.primitives.CancelIgnitionRequestAction
import com.zensaro.primitives.ProbeTargetTemperatureAction
import com.zensaro.primitives.SetCookModeAction
import com.zensaro.primitives.SetIRIntensityAction
import com.zensaro.recipe.repository.RecipeRepository
import com.zensaro.util.ApplianceInfoRepository
import com.zensaro.util.ApplianceMetadataRepository
import com.zensaro.util.DispatcherProvider
import com.syrerex.connect.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

/**
 * Opt-in is needed because flatMapLatest, used throughout, is marked experimental in
 * kotlinx.coroutines.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ApplianceDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val resources: Resources,
    getApplianceDeviceState: GetApplianceDeviceStateUseCase,
    getApplianceDisplayNameUseCase: GetApplianceDisplayNameUseCase,
    private val isApplianceUpdateRequiredUseCase: IsApplianceUpdateRequiredUseCase,
    private val getCookModeUseCase: GetCookModeUseCase,
    getCavityInfoUseCase: GetCookCavityInfoUseCase,
    private val smokeBoostAction: SetSmokeBoostAction,
    private val probeTargetTemperatureAction: com.zensaro.primitives.ProbeTargetTemperatureAction,
    private val setTimerAction: SetTimerAction,
    getCookTargetsInfoUseCase: GetCookTargetsInfoUseCase,
    private val saveCsvFileUseCase: SaveCsvFileUseCase,
    getActiveSessionSnapshotsUseCase: GetActiveSessionSnapshotsUseCase,
    private val reloadActiveSessionHistoryUseCase: ReloadActiveSessionHistoryUseCase,
    private val shutDownGrillAction: ShutDownGrillAction,
    private val setTemperatureRangeAction: SetTemperatureRangeAction,
    private val toggleKnobLightsAction: ToggleKnobLightsAction,
    private val companionSettingsRepository: CompanionSettingsRepository,
    private val getBluetoothStateAction: GetBluetoothStateAction,
    private val localeHelper: LocaleHelper,
    private val temperatureUnitHelper: TemperatureUnitHelper,
    private val recipeRepository: RecipeRepository,
    getAppliancePairingAction: GetAppliancePairingAction,
    getHardwareErrorsUseCase: GetHardwareErrorsUseCase,
    applianceInfoRepository: ApplianceInfoRepository,
    private val probeCountUseCase: GetApplianceProbeCountUseCase,
    private val dispatcherProvider: DispatcherProvider,
    private val applianceMetadataRepository: ApplianceMetadataRepository,
    private val getProbeTemperatureRangeUseCase: GetProbeTemperatureRangeUseCase,
    private val getBurnerStatusUseCase: GetBurnerStatusUseCase,
    private val setIRIntensityAction: SetIRIntensityAction,
    private val setCookModeAction: com.zensaro.primitives.SetCookModeAction,
    private val sendAnalyticsUseCase: SendAnalyticsUseCase,
    private val cancelIgnitionRequestAction: com.zensaro.primitives.CancelIgnitionRequestAction,
    private val getSimpleIntensityUseCase: GetSimpleIntensityUseCase,
    private val getApplianceOtherCapabilitiesUseCase: GetApplianceOtherCapabilitiesUseCase,
    private val getStopCookingCountdownUseCase: GetStopCookingCountdownUseCase
) : ViewModel() {
    enum class SmokeBoostUi {
        START_SMOKEBOOST_ALERT,
        START_SMOKEBOOST,
        STOP_SMOKEBOOST_ALERT,
        IGNITE_GRILL_ALERT
    }

    // Pairs a heating-zone choice with a cook mode. setTargetTemperature takes it as a parameter,
    // but cookModeFor decides whether the zone is honoured for a given model.
    enum class ZoneConfiguration(val cookMode: CookMode) {
        DIRECT(CookMode.GRILL),
        INDIRECT(CookMode.INDIRECT);

        companion object {
            /**
             * Any mode other than GRILL or INDIRECT falls back to DIRECT. For example, SMOKE gives
             * DIRECT, whose cookMode is GRILL, so the mapping does not round-trip for other modes.
             */
            fun fromCookMode(cookMode: CookMode) = when (cookMode) {
                CookMode.GRILL -> DIRECT
                CookMode.INDIRECT -> INDIRECT
                else -> DIRECT
            }
        }
    }

    // Current appliance id under the "id" key. Every per-appliance flow below is chained off this
    // StateFlow, so writing a new value to that saved-state key re-targets all of them.
    private val applianceId = savedStateHandle.getStateFlow("id", "")

    // Cold flow: every collector, including each first() call in the command methods, runs
    // getAppliancePairing again for the current id instead of reusing a cached result.
    private val pairingFlow = applianceId.map { getAppliancePairingAction.getAppliancePairing(it) }
    // Not converted to a StateFlow, so each collector starts its own metadata observation.
    val applianceModelFlow = applianceId.flatMapLatest { applianceMetadataRepository.observeApplianceModel(it) }

    // The user's probe choice, null until one is made. selectedProbe reads it and may overwrite it
    // when the chosen probe disappears.
    private val selectedProbeTarget = MutableStateFlow<ProbeTarget?>(null)
    // While true, the historical flows below return the override values instead of the live cavity
    // info and cook targets.
    private val historyEnabled = MutableStateFlow(false)
    private val cavityOverride: MutableStateFlow<CavityInfo?> = MutableStateFlow(null)
    private val cookTargetOverride: MutableStateFlow<List<CookTarget>> = MutableStateFlow(emptyList())

    val hardwareErrors = applianceId.flatMapLatest { getHardwareErrorsUseCase.observeHardwareErrors(it) }

    // Stays null until the repository emits. Because sharing is Lazily, observation starts with
    // the first subscriber and keeps running until viewModelScope is cancelled.
    val applianceInfo = applianceId.flatMapLatest(applianceInfoRepository::observeApplianceInfo).toStateFlow(null)

    // Starts from an empty snapshot set. The StateFlow itself, not one value, is handed to the CSV
    // exporter in createCSV.
    private val sessionSnapshots: StateFlow<SessionSnapshots> = applianceId.flatMapLatest(
        getActiveSessionSnapshotsUseCase::observeActiveSessionSnapshots
    ).toStateFlow(SessionSnapshots.createEmpty())

    val snapshotsReady = applianceId.flatMapLatest(getActiveSessionSnapshotsUseCase::observeSnapshotsReady)
        .toStateFlow(true)

    val deviceState = applianceId.flatMapLatest(getApplianceDeviceState::observeDeviceState)
        .toStateFlow(DeviceState.UNKNOWN)

    // resolveDefaultUnit is called twice: once as the repository's fallback unit and once as the
    // initial value shown before the repository emits.
    val temperatureUnit = companionSettingsRepository.observeDefaultTemperatureUnit(
        temperatureUnitHelper.resolveDefaultUnit()
    ).toStateFlow(temperatureUnitHelper.resolveDefaultUnit())

    // Built once at construction with the language code current at that moment. Later locale
    // changes do not rebuild it.
    private val recipe = recipeRepository.getAllRecipes(localeHelper.getLanguageCode())

    val displayName = applianceId.flatMapLatest(getApplianceDisplayNameUseCase::observeDisplayName).toStateFlow(null)

    val cavityInfo = applianceId.flatMapLatest(getCavityInfoUseCase::observeCavityInfo).toStateFlow(null)
    val cookTargets = applianceId.flatMapLatest(getCookTargetsInfoUseCase::invoke).toStateFlow(emptyList())

    private val updateRequired = MutableStateFlow(false)
    private val errorState = MutableStateFlow<UserVisibleError>(UserVisibleError.NoError)
    private var collectionJob: Job? = null

    // Keeps only the ProbeTarget entries. For example, [P1, timer, P2] becomes {P1, P2}.
    // mutableSetOf keeps insertion order, so firstOrNull below picks the first probe in
    // cook-target order, and equal probes collapse into one.
    private val probeTargets = cookTargets.map { cookTargets ->
        val probes = mutableSetOf<ProbeTarget>()
        cookTargets.forEach { target ->
            if (target is ProbeTarget) {
                probes.add(target)
            }
        }
        // Filtering runs on the default dispatcher rather than the collector's.
        probes
    }.flowOn(dispatcherProvider.defaultDispatcher).toStateFlow(emptySet())

    // Falls back to the first available probe when the chosen one is no longer present
    val selectedProbe = combine(
        selectedProbeTarget,
        probeTargets
    ) { probe, probeTargets ->
        var selectedProbe = probe
        // A null selection is never contained, so it is also replaced. For example, with selection
        // null and probes {P1, P2}, P1 is written back. With no probes, null is written again, and
        // StateFlow drops the equal value, so the write does not re-trigger the combine endlessly.
        if (!probeTargets.contains(probe)) {
            selectedProbe = probeTargets.firstOrNull()
            selectedProbeTarget.value = selectedProbe
        }
        selectedProbe
    }.toStateFlow(null)

    // Pairs the id with the selected probe so that a change to either cancels the previous range
    // observation and starts a new one.
    val temperatureRange = combine(
        applianceId,
        selectedProbe
    ) { key, probe ->
        key to probe
    }.flatMapLatest {
        // With no selected probe, the range is requested for probe number 0.
        getProbeTemperatureRangeUseCase.observeTemperatureRange(
            it.first,
            it.second?.probeNumber ?: 0
        )
    }.toStateFlow(null)

    // irIntensity and burners each call observeBurnerStatus, so two separate upstream observations
    // run for the same appliance.
    val irIntensity = applianceId.flatMapLatest { getBurnerStatusUseCase.observeBurnerStatus(it) }
        .map { it.intensity }.toStateFlow(IRIntensity.OFF)
    private val burners = applianceId.flatMapLatest { id ->
        getBurnerStatusUseCase.observeBurnerStatus(id).map { it.burners }
    }.toStateFlow(Burners(emptyList()))

    val simpleIntensity: StateFlow<BurnerIntensity?> =
        applianceId.flatMapLatest { getSimpleIntensityUseCase.simpleIntensity(it) }.toStateFlow(null)

    val stopCookingCountdownState =
        applianceId.flatMapLatest { getStopCookingCountdownUseCase.stopCookingCountdown(it) }.toStateFlow(null)

    val otherCapabilities =
        applianceId.flatMapLatest { getApplianceOtherCapabilitiesUseCase.observeOtherCapabilities(it) }
            .toStateFlow(emptyList())

    val smokeBoostState = combine(
        cavityInfo,
        currentCookMode(),
        temperatureUnit,
    ) { _, _, _ ->
        null
    }.toStateFlow(null)

    val cavityChartData = combine(
        sessionSnapshots,
        temperatureUnit
    ) { _, _ -> null }.toStateFlow(null)

    val probesChartData = combine(
        sessionSnapshots,
        temperatureUnit
    ) { _, _ -> emptyList<Any?>() }.toStateFlow(emptyList())

    // combine over three StateFlows emits right away, since each already has a value. With history
    // enabled, the override is used even when it is null.
    val historicalApplianceCavity = combine(historyEnabled, cavityOverride, cavityInfo) { useOverride, override, info ->
        if (useOverride) override else info
    }.toStateFlow(null)

    private val historicalApplianceCookTargets = combine(historyEnabled, cookTargetOverride, cookTargets) { useOverride, override, targets ->
        if (useOverride) override else targets
    }.toStateFlow(emptyList())

    val probeHistory = sessionSnapshots.map { emptyList<Any?>() }.toStateFlow(emptyList())

    val graphLoadingStatus = sessionSnapshots.map { GraphLoadingStatus.LOADING }.toStateFlow(
        GraphLoadingStatus.LOADING
    )

    // The collectionJob guard makes repeated calls start only one collector. Until this has run,
    // updateRequired stays false, so every gated command goes straight to the appliance.
    // Collection runs on the IO dispatcher and follows id changes.
    private fun startCollectingUpdateRequired() {
        if (collectionJob != null) return

        collectionJob = viewModelScope.launch(dispatcherProvider.ioDispatcher) {
            applianceId.flatMapLatest { isApplianceUpdateRequiredUseCase.isUpdateRequired(it) }.collect {
                updateRequired.value = it
            }
        }
    }

    fun toggleKnobLights() {
        // The flag is read synchronously at call time. A command that is already launched is not
        // stopped if the flag turns true later.
        if (updateRequired.value) {
            errorState.value = UserVisibleError.ShowRequiredUpdateInProgress
        } else {
            viewModelScope.launch {
                applianceId.first()?.let {
                    toggleKnobLightsAction.toggleKnobLights(it)
                }
            }
        }
    }

    fun setSelectedCookTarget(target: CookTarget) {
        // Any non-probe target, for example a TimerTarget, clears the choice to null, and
        // selectedProbe then falls back to the first available probe.
        selectedProbeTarget.value = (target as? ProbeTarget)
    }

    fun reloadGraphHistory() {
        viewModelScope.launch {
            applianceId.first()?.let { reloadActiveSessionHistoryUseCase.invoke(it) }
        }
    }

    fun setSmokeBoost(cookMode: CookMode) {
        if (updateRequired.value) {
            errorState.value = UserVisibleError.ShowRequiredUpdateInProgress
        } else {
            viewModelScope.launch {
                applianceId.first()?.let { boxId ->
                    smokeBoostAction.setSmokeBoost(boxId, cookMode)
                }

                // Analytics is sent only for the SMOKE mode, after the action call returns. A
                // missing cavity reading is reported as Int.MIN_VALUE.
                if (cookMode == CookMode.SMOKE) {
                    val temp = cavityInfo.value?.displayCavityTempUnrounded?.milliCelsius ?: Int.MIN_VALUE
                    sendAnalyticsUseCase.send(StartSmokeBoost(temp))
                }
            }
        }
    }

    @Suppress("ComplexMethod")
    fun setTargetTemperature(
        temperature: Temperature?,
        zoneConfiguration: ZoneConfiguration = ZoneConfiguration.DIRECT
    ) {
        if (updateRequired.value) {
            errorState.value = UserVisibleError.ShowRequiredUpdateInProgress
        } else {
            viewModelScope.launch {
                // Unlike most commands, the id comes from the pairing record. Without a pairing,
                // the coroutine returns with no command sent and no analytics.
                val applianceModel = pairingFlow.first()
                val boxId = applianceModel?.id ?: return@launch
                // The mode comes from the paired model. For example, an
                // ApplianceModel.Grill.Spirit always gets OBSERVER, whatever zoneConfiguration
                // says.
                val cookMode = cookModeFor(applianceModel.fromPairing(), zoneConfiguration)
                setCookModeAction.setCookMode(
                    boxId,
                    cookMode,
                    targetTemperature = temperature,
                    targetDuration = null,
                    simple = null,
                    staged = false
                )

                // Analytics is skipped when there is no current cavity reading. A null target, as
                // sent by resetTargetTemperature, is recorded as Int.MIN_VALUE.
                cavityInfo.value?.displayCavityTempUnrounded?.let { current ->
                    sendAnalyticsUseCase.send(
                        AdjustCavityTemp(
                            current.milliCelsius,
                            temperature?.milliCelsius ?: Int.MIN_VALUE
                        )
                    )
                }
            }
        }
    }

    // Cold flow: nothing is checked or sent until a caller collects it. The update flag is
    // evaluated at collection time, and a blocked request emits a single false.
    fun setTimer(duration: Int, target: TimerTarget): Flow<Boolean> {
        return flow {
            if (updateRequired.value) {
                errorState.value = UserVisibleError.ShowRequiredUpdateInProgress
                emit(false)
                return@flow
            }

            val boxId = applianceId.first()
            if (boxId != null) {
                setTimerAction.invoke(boxId, duration, target).collect {
                    emit(it)
                }
            }
        }
    }

    // Sends a null target temperature with DIRECT, which reuses setTargetTemperature's gating and
    // analytics.
    fun resetTargetTemperature() {
        setTargetTemperature(null, ZoneConfiguration.DIRECT)
    }

    fun setIRBurnerIntensity(intensity: IRIntensity) {
        if (updateRequired.value) {
            errorState.value = UserVisibleError.ShowRequiredUpdateInProgress
        } else {
            viewModelScope.launch {
                applianceId.first()?.let {
                    setIRIntensityAction.setIntensity(it, intensity)
                }
            }
        }
    }

    // Emits exactly one value: the action's status, followed by an early return, or false when the
    // update flag blocks the request.
    fun setProbeTarget(targetTemp: Temperature, target: ProbeTarget): Flow<Boolean> = flow {
        if (updateRequired.value) {
            errorState.value = UserVisibleError.ShowRequiredUpdateInProgress
        } else {
            applianceId.first()?.let {
                val status = probeTargetTemperatureAction.setProbeTargetTemperature(it, target, targetTemp)
                emit(status)
                return@flow
            }
        }
        emit(false)
    }

    fun cancelIgnitionRequest() {
        if (updateRequired.value) {
            errorState.value = UserVisibleError.ShowRequiredUpdateInProgress
        } else {
            viewModelScope.launch {
                // Uses the pairing id. When no pairing exists, nothing is sent.
                pairingFlow.first()?.let {
                    cancelIgnitionRequestAction.cancelIgnitionRequest(it.id)
                }
            }
        }
    }

    fun shutDownGrill() {
        if (updateRequired.value) {
            errorState.value = UserVisibleError.ShowRequiredUpdateInProgress
        } else {
            viewModelScope.launch {
                applianceId.first()?.let {
                    // Shutdown analytics is sent whether or not the action succeeded. The outcome
                    // is only logged.
                    val success = shutDownGrillAction.invoke(it)
                    val tempUnrounded = cavityInfo.value?.displayCavityTempUnrounded
                    val temp = tempUnrounded?.milliCelsius ?: Int.MIN_VALUE
                    sendAnalyticsUseCase.send(StartShutdown(temp))
                    if (success) {
                        log.info { "Shutdown success" }
                    } else {
                        log.info { "Unable to Shutdown Grill" }
                    }
                }
            }
        }
    }

    fun setManualMode(intensity: BurnerIntensity) {
        if (updateRequired.value) {
            errorState.value = UserVisibleError.ShowRequiredUpdateInProgress
        } else {
            viewModelScope.launch {
                pairingFlow.first()?.let {
                    // simple carries the raw intensity value and staged is null, whereas
                    // setTargetTemperature passes simple = null and staged = false.
                    setCookModeAction.setCookMode(
                        it.id,
                        CookMode.SIMPLE_INTENSITY,
                        targetTemperature = null,
                        targetDuration = null,
                        simple = BurnerIntensity.toRawValue(intensity),
                        staged = null
                    )
                }
                // This sits outside the pairing check, so analytics is sent whenever a cavity
                // reading exists, even if no command went out.
                cavityInfo.value?.displayCavityTempUnrounded?.let {
                    sendAnalyticsUseCase.send(SetManualMode(it.milliCelsius, intensity.level))
                }
            }
        }
    }

    // The when has no else branch, so a new ApplianceModel subtype breaks compilation until it is
    // mapped here. Only the first branch honours the zone. The other models get a fixed mode, and
    // those matched in the last branch get NONE.
    private fun cookModeFor(model: ApplianceModel, zoneConfiguration: ZoneConfiguration): CookMode {
        return when (model) {
            is ApplianceModel.Grill.SmokeFire,is ApplianceModel.Grill.Martini -> {
                when (zoneConfiguration) {
                    ZoneConfiguration.DIRECT -> CookMode.GRILL
                    ZoneConfiguration.INDIRECT -> CookMode.INDIRECT
                }
            }
            is ApplianceModel.Grill.Spirit,
            is ApplianceModel.Grill.Genesis -> CookMode.OBSERVER
            is ApplianceModel.Grill.Gimlet -> CookMode.GRILL // Applies to Gimlet
            is ApplianceModel.Grill.ConnectHub,
            is ApplianceModel.Grill.Pulse,
            is ApplianceModel.Oven,
            ApplianceModel.Unknown -> CookMode.NONE
        }
    }

    // Resets the published error so the UI can dismiss it. Nothing else clears errorState.
    fun clearError() {
        errorState.value = UserVisibleError.NoError
    }

    // Suspends while the exporter writes the file, and returns null when exportCsv returns no
    // file. The string lambda lets the exporter resolve column labels through the caller's
    // Context.
    suspend fun createCSV(context: Context): Intent? {
        log.info {"createCSV" }
        val exportDir = File(context.filesDir, "export")
        exportDir.mkdirs()
        val file = saveCsvFileUseCase.exportCsv(
            temperatureUnit.value,
            sessionSnapshots,
            exportDir,
            { resId: Int -> context.getString(resId) }
        )
        return if (file != null) {
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.type = "text/csv"
            // The authority "<package>.file_provider" must match a FileProvider declared in the
            // manifest, and the file must sit under one of its configured paths, or getUriForFile
            // throws IllegalArgumentException.
            share.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(context, "${context.packageName}.file_provider", file)
            )
            share.putExtra(
                Intent.EXTRA_SUBJECT,
                context.getString(R.string.cook_session_graph_data) + ".csv"
            )
            // Lets the receiving app read the content Uri without the app's file permissions.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            log.info {"createCSV: $share" }
            share
        } else {
            null
        }
    }

    // Always writes to the same graph_image.png, so each share overwrites the previous image.
    // Returns null when writing throws an IOException, including the FileNotFoundException that
    // the stream constructor can raise.
    fun createGraphImageIntent(context: Context, image: Bitmap): Intent? {
        log.info { "createGraphImage" }
        try {
            val exportDir = File(context.filesDir, "export")
            exportDir.mkdirs()
            val file = File(exportDir, "graph_image.png")
            // Write image to file
            val fOut = FileOutputStream(file)
            // PNG is lossless, so Bitmap.compress ignores the quality argument of 90 for this
            // format.
            image.compress(Bitmap.CompressFormat.PNG, 90, fOut)
            fOut.flush()
            fOut.close()

            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.type = "image/png"
            share.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(context, "${context.packageName}.file_provider", file)
            )
            share.putExtra(
                Intent.EXTRA_SUBJECT,
                context.getString(R.string.cook_session_graph_data) + ".png"
            )
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            log.info {"createGraphImage: sending $share" }
            return share
        } catch (e: IOException) {
            log.warn {
                "IOException while trying to write file for sharing image: ${e.message}"
            }
            return null
        }
    }

    // Callers must use this rather than read the error elsewhere, because it also starts the
    // update-required collection that the command gating depends on.
    fun startAndGetErrorState(): StateFlow<UserVisibleError> {
        startCollectingUpdateRequired()
        return errorState
    }

    // Each call builds a new cold flow. smokeBoostState calls it once while the ViewModel is being
    // constructed.
    fun currentCookMode() = applianceId.flatMapLatest { getCookModeUseCase.observeCookMode(it) }

    fun probeCount() = applianceId.flatMapLatest { probeCountUseCase.observeProbeCount(it) }

    // Each call creates a new StateFlow, on top of another from applianceModel(), and keeps it in
    // viewModelScope once collected, so callers should hold one reference. It is false only for
    // ApplianceModel.Grill.Genesis and starts as true.
    fun showGrillTempSensorTile(): StateFlow<Boolean> {
        return (applianceModel().map {
            it !is ApplianceModel.Grill.Genesis
        })
            .toStateFlow(true)
    }

    fun setTemperatureRange(
        target: ProbeTarget,
        minTemp: Temperature,
        maxTemp: Temperature
    ): Flow<Boolean> {
        // Same contract as setTimer: cold, gated at collection time, a single false when blocked,
        // otherwise the action's results forwarded in order.
        return flow {
            if (updateRequired.value) {
                errorState.value = UserVisibleError.ShowRequiredUpdateInProgress
                emit(false)
                return@flow
            }
            applianceId.first()?.let {
                setTemperatureRangeAction.invoke(it, target, minTemp, maxTemp).collect { success ->
                    emit(success)
                }
            }
        }
    }

    // A missing pairing maps to ApplianceModel.Unknown, which is also the value shown before the
    // pairing lookup finishes.
    fun applianceModel(): StateFlow<ApplianceModel> =
        pairingFlow.map { it?.fromPairing() ?: ApplianceModel.Unknown }.toStateFlow(ApplianceModel.Unknown)

    fun bluetoothState() = getBluetoothStateAction.observeBleState()

    // With the default Lazily, the shared upstream starts on the first subscriber and then runs
    // until viewModelScope is cancelled. Subscribers see the initial value until the upstream
    // emits.
    private fun <T> Flow<T>.toStateFlow(
        initial: T,
        started: SharingStarted = SharingStarted.Lazily,
        scope: CoroutineScope = viewModelScope
    ): StateFlow<T> = stateIn(scope, started, initial)

    companion object {
        // One logger shared by all instances of this ViewModel.
        private val log: KmLog = logging()
    }
}
