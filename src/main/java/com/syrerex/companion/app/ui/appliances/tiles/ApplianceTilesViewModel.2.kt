package com.syrerex.companion.app.ui.appliances.tiles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrerex.ApplianceController
import com.syrerex.appliance.ApplianceDetectedHardwareErrors
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase
import com.syrerex.appliance.GetHardwareErrorsUseCase
import com.syrerex.appliance.fromPairing
import com.syrerex.appliance.ota.GetOtaStatusUseCase
import com.syrerex.appliance.ota.StartOtaAction
import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.companion.app.ui.ota.shouldShowOtaPrompt
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import com.syrerex.companion.appliance.cook.hasApplianceCapabilities
import com.syrerex.companion.appliance.ota.GetRequiredOtaAlertUseCase
import com.syrerex.companion.repositories.CompanionSettingsRepository
import com.syrerex.cook.GetActiveGrillModeUseCase
import com.syrerex.cook.GetApplianceStatusUseCase
import com.syrerex.cook.GetCookCavityInfoUseCase
import com.syrerex.cook.GetCookModeUseCase
import com.syrerex.cook.GetCookTargetsInfoUseCase
import com.syrerex.cook.GetDisplayableProbeSlotsUseCase
import com.syrerex.cook.GetSimpleIntensityUseCase
import com.syrerex.model.CookMode
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.FuelType
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.ProbeTarget
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.TemperatureUnitHelper
import com.syrerex.recipe.repository.RecipeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Turns the paired appliances into tile models, plus per-appliance maps keyed by pairingId, for
 * the appliance tiles screen.
 */
class ApplianceTilesViewModel(
    private val applianceStatusUseCase: GetApplianceStatusUseCase,
    private val cookCavityInfoUseCase: GetCookCavityInfoUseCase,
    private val cookTargetsInfoUseCase: GetCookTargetsInfoUseCase,
    private val otaStatusUseCase: GetOtaStatusUseCase,
    private val cookModeUseCase: GetCookModeUseCase,
    private val simpleIntensityUseCase: GetSimpleIntensityUseCase,
    private val activeGrillModeUseCase: GetActiveGrillModeUseCase,
    private val hardwareErrorsUseCase: GetHardwareErrorsUseCase,
    private val displayableProbeSlotsUseCase: GetDisplayableProbeSlotsUseCase,
    private val startOtaAction: StartOtaAction,
    getApplianceCapabilitiesUseCase: GetApplianceCapabilitiesUseCase,
    getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase,
    getRequiredOtaAlertUseCase: GetRequiredOtaAlertUseCase,
    companionSettingsRepository: CompanionSettingsRepository,
    recipeRepository: RecipeRepository,
    localeHelper: LocaleHelper,
    temperatureUnitHelper: TemperatureUnitHelper,
) : ViewModel() {
    /**
     * Shared eagerly in viewModelScope, so every derived flow reuses one upstream subscription and
     * starts from an empty list.
     */
    private val pairedAppliances: StateFlow<List<DisplayablePairedAppliance>> =
        getDisplayablePairedAppliancesUseCase.displayablePairedAppliances
            .map { it.toList() }
            .stateInEagerly(emptyList())

    /**
     * The helper's default is both the fallback passed to the repository and the value held until
     * the repository first emits.
     */
    private val temperatureUnitState: StateFlow<TemperatureUnit> =
        companionSettingsRepository
            .observeTemperatureUnit(temperatureUnitHelper.getDefaultUnit())
            .stateInEagerly(temperatureUnitHelper.getDefaultUnit())

    val temperatureUnit: Flow<TemperatureUnit>
        get() = temperatureUnitState

    /**
     * The language tag is read once, at construction, so the recipe query does not follow a later
     * locale change.
     */
    val recipes = recipeRepository.observeRecipeOfTheDay(localeHelper.languageTag)

    /**
     * flatMapLatest cancels and resubscribes every per-appliance flow whenever the paired list
     * changes, even for appliances that stayed paired.
     */
    val activeApplianceTiles: Flow<List<ActiveApplianceTileModel>> =
        pairedAppliances
            .flatMapLatest { appliances ->
                if (appliances.isEmpty()) {
                    // combine over an empty list of flows completes without emitting, so this
                    // branch is what lets the tiles drop to an empty list after the last appliance
                    // is unpaired.
                    flowOf(emptyList())
                } else {
                    // A tile is built only after every one of its source flows has emitted at
                    // least once. The list appears only after every appliance has a tile, and it
                    // keeps the order of pairedAppliances.
                    combine(
                        appliances.map { appliance ->
                            val applianceId = appliance.pairing.pairingId
                            // The six status flows are folded into one ApplianceStatusInfo so they
                            // reach the tile combine as a single value.
                            val combinedApplianceInfo =
                                combine(
                                    applianceStatusUseCase.observeBatteryLevel(applianceId),
                                    applianceStatusUseCase.observeBleConnectivity(applianceId),
                                    applianceStatusUseCase.observeCloudConnStatus(applianceId),
                                    applianceStatusUseCase.observeFuelPercent(applianceId),
                                    applianceStatusUseCase.observeIsCharging(applianceId),
                                    applianceStatusUseCase.observeWifiConnectionStatus(applianceId),
                                ) { batteryLevel, bleConnectivity, cloudConnStatus, fuelPercent, isCharging, wifiConnectionStatus ->
                                    ApplianceStatusInfo(
                                        batteryLevel = batteryLevel,
                                        bleConnectivity = bleConnectivity,
                                        cloudConnStatus = cloudConnStatus,
                                        fuelPercent = fuelPercent,
                                        isCharging = isCharging,
                                        wifiConStatus = wifiConnectionStatus,
                                    )
                                }
                            combine(
                                combinedApplianceInfo,
                                cookCavityInfoUseCase(applianceId),
                                cookTargetsInfoUseCase(applianceId),
                                cookModeUseCase(applianceId),
                                applianceStatusUseCase.observeCapabilities(applianceId),
                                getIsRescueOrRequiredOtaRunningAndProgress(applianceId),
                                simpleIntensityUseCase(applianceId),
                                activeGrillModeUseCase(applianceId),
                                displayableProbeSlotsUseCase.observeActivePortableProbes(applianceId),
                                displayableProbeSlotsUseCase(applianceId),
                                otaStatusUseCase.observeOtaStatus(applianceId = applianceId),
                            ) { status, cavityInfo, cookTargetsInfo, cookMode, capabilities, otaRunningAndProgress, simpleIntensity,
                                grillMode, activeProbeTargets, probeTargetSlots, otaStatus ->
                                val portableProbes = buildPortableProbeSlots(cookTargetsInfo, probeTargetSlots)

                                // fuelType falls back to UNKNOWN while capabilities are null.
                                ActiveApplianceTileModel(
                                    applianceId = applianceId,
                                    model = appliance.pairing.fromPairing(),
                                    advertisingName = appliance.bestDisplayName,
                                    metadata = appliance.info,
                                    batteryLevel = status.batteryLevel,
                                    bleConnectivity = status.bleConnectivity,
                                    cavityInfo = cavityInfo,
                                    cookMode = cookMode,
                                    cloudConnStatus = status.cloudConnStatus,
                                    cookTargetsInfo = cookTargetsInfo,
                                    fuelType = capabilities?.fuelType ?: FuelType.UNKNOWN,
                                    fuelPercent = status.fuelPercent,
                                    isCharging = status.isCharging,
                                    wifiConnectionStatus = status.wifiConStatus,
                                    rescueOrRequiredOtaProgress = otaStatus,
                                    probeCanDisplay = otaRunningAndProgress.first,
                                    probeTemperature = otaRunningAndProgress.second,
                                    simpleIntensity = simpleIntensity,
                                    activeGrillMode = grillMode,
                                    capabilitiesLoaded = appliance.hasApplianceCapabilities(),
                                    activePortableProbes = activeProbeTargets,
                                    portableProbeSlots = portableProbes,
                                    showOtaPrompt =
                                        shouldShowOtaPrompt(
                                            protocolSupportsOta = appliance.pairing.supportsOta(),
                                            bleConnectivity = status.bleConnectivity,
                                            otaStatusInfo = otaStatus,
                                        ),
                                )
                            }
                        },
                    ) { tiles -> tiles.toList() }
                }
            }.distinctUntilChanged()

    /**
     * Duplicate names collapse, so two appliances both named "Grill" give a single entry.
     */
    val pairedApplianceNames: Flow<Set<String>> =
        pairedAppliances.map { list ->
            list.map { it.info.name }.toSet()
        }.distinctUntilChanged()

    val capabilities: Flow<Map<String, ApplianceController.ApplianceCapabilities>> =
        pairedAppliances
            .map { appliances ->
                appliances.map { displayable ->
                    getApplianceCapabilitiesUseCase(displayable.pairing).map { caps -> displayable.pairing.pairingId to caps }
                }
            }.flatMapLatest { flows ->
                if (flows.isEmpty()) {
                    flowOf(emptyMap())
                } else {
                    // Appliances whose capabilities are still null are left out, so a missing key
                    // means not loaded yet. After the filter, the !! only runs on non-null values.
                    combine(flows) { pairs -> pairs.filter { it.second != null }.associate { it.first to it.second!! } }
                }
            }.distinctUntilChanged()

    val requiredOtaAlert = getRequiredOtaAlertUseCase.alerts

    val cookModeState: Flow<Map<String, CookMode?>> =
        pairedAppliances
            .map { appliances ->
                appliances.map { displayable ->
                    getApplianceCapabilitiesUseCase(displayable.pairing).map { caps ->
                        displayable.pairing.pairingId to (
                            caps?.let {
                                cookModeUseCase.getCookMode(it)
                            }
                        )
                    }
                }
            }.flatMapLatest { flows ->
                if (flows.isEmpty()) {
                    // Unlike capabilities, every paired appliance keeps its key here, mapped to
                    // null until its capabilities arrive.
                    flowOf(emptyMap())
                } else {
                    combine(flows) { it.toMap() }
                }
            }.distinctUntilChanged()

    val hasPairedAppliances: Flow<Boolean> =
        pairedAppliances.map { list ->
            list.isNotEmpty()
        }.distinctUntilChanged()

    val hardwareErrors: Flow<Map<String, ApplianceDetectedHardwareErrors>> =
        pairedAppliances
            .map { appliances ->
                appliances.map { displayable ->
                    hardwareErrorsUseCase(displayable.pairing).map { errors -> displayable.pairing.pairingId to errors }
                }
            }.flatMapLatest { flows ->
                if (flows.isEmpty()) {
                    flowOf(emptyMap())
                } else {
                    // toMap keeps the last entry when two appliances share a pairingId.
                    combine(flows) { it.toMap() }
                }
            }.distinctUntilChanged()

    /**
     * first is whether a rescue or required OTA is running; second is the OTA progress, which may
     * be null.
     */
    private fun getIsRescueOrRequiredOtaRunningAndProgress(applianceId: String): Flow<Pair<Boolean, Float?>> =
        otaStatusUseCase
            .observeOtaStatus(applianceId = applianceId)
            .map { status -> status.isRescueOrRequiredOtaRunning() to status.progress }

    fun startOta(applianceId: String) {
        // Checks for an update and applies it, for the given pairingId.
        startOtaAction.checkForUpdatesAndApply(applianceId)
    }

    // Portable probes that have a slot but are not among the cook targets yet, as bare probe target infos.
    private fun buildPortableProbeSlots(
        cookTargetsInfo: List<*>,
        probeSlots: Map<ProbeTarget, DisplayableProbeSlot>,
    ): List<ProbeTargetInfo> {
        // Holds the probe target of every ProbeTargetInfo already among the cook targets. Entries
        // of any other type are ignored, and the set makes each membership test constant time.
        val nonPortableSlots = cookTargetsInfo.filterIsInstance<ProbeTargetInfo>().map { it.slot.probeTarget }.toHashSet()

        // Keeps only portable targets that are not yet cook targets. Each one becomes a
        // ProbeTargetInfo carrying just the slot, with the remaining fields null or false. For
        // example, portable slots A and B with A already targeted yield one entry, for B.
        return probeSlots.filterKeys { it is PortableProbeTarget && !nonPortableSlots.contains(it) }.map { (_, slot) ->
            ProbeTargetInfo(slot, null, null, null, null, null, null, null, false, false)
        }
    }

    /**
     * Defaults to SharingStarted.Eagerly in viewModelScope: collection begins when the ViewModel
     * is created and stops only when that scope is cancelled on clear.
     */
    private fun <T> Flow<T>.stateInEagerly(
        initial: T,
        started: SharingStarted = SharingStarted.Eagerly,
        scope: CoroutineScope = viewModelScope,
    ): StateFlow<T> = stateIn(scope, started, initial)
}
