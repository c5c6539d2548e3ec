/*
 * Builds the flows behind a home screen of appliance tiles, all derived from one eagerly shared
 * list of paired appliances. Each published flow filters that list by portability and by the
 * lifecycle that toTileLifecycle resolves, then uses flatMapLatest to subscribe to per-appliance
 * use case flows and combine them into tile models or maps keyed by appliance id. Every empty case
 * emits an explicit empty list or map, so subscribers still get a value when nothing matches.
 * startOta is the only command; everything else observes.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrerex.ApplianceController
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
import com.syrerex.model.CloudConnStatus
import com.syrerex.model.FuelPercent
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.recipe.data.ErrorCode
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.util.combineFlows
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
 * Constructor parameters not declared as val are read only while the properties below are
 * initialised, so they are not kept as fields.
 */
class ApplianceTilesViewModel internal constructor(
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
    private val getApplianceCapabilitiesUseCase: GetApplianceCapabilitiesUseCase,
    getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase,
    getRequiredOtaAlertUseCase: GetRequiredOtaAlertUseCase,
    companionSettingsRepository: CompanionSettingsRepository,
    recipeRepository: RecipeRepository,
    localeHelper: LocaleHelper,
    temperatureUnitHelper: TemperatureUnitHelper,
) : ViewModel() {
    /**
     * Shared source for nearly every flow below. It is eager, so collection starts at construction
     * and lasts for viewModelScope, and it starts as an empty list. Every derived flow therefore
     * first sees no appliances before the use case emits.
     */
    private val pairedAppliances: StateFlow<List<DisplayablePairedAppliance>> =
        getDisplayablePairedAppliancesUseCase.displayablePairedAppliances
            .map { it.toList() }
            .stateInEagerly(emptyList())

    /**
     * The helper's default unit serves twice: as the repository's fallback and as the state's
     * value until the repository first emits.
     */
    private val temperatureUnitState: StateFlow<TemperatureUnit> =
        companionSettingsRepository
            .observeTemperatureUnit(temperatureUnitHelper.defaultUnit())
            .stateInEagerly(temperatureUnitHelper.defaultUnit())

    /**
     * Exposes the state as a plain Flow, so callers cannot read or depend on its current value.
     */
    val temperatureUnit: Flow<TemperatureUnit>
        get() = temperatureUnitState

    /**
     * The language tag is read once, when the ViewModel is built, so the recipe query keeps that
     * tag for the ViewModel's lifetime.
     */
    val recipes = recipeRepository.observeRecipeOfTheDay(localeHelper.languageTag)

    /**
     * The non-portable appliances that are ACTIVE.
     */
    val activeApplianceTiles: Flow<List<ActiveApplianceTileModel>> =
        observeTiles(ApplianceTileLifecycle.ACTIVE, portable = false)

    /**
     * The non-portable appliances that are INACTIVE, with the same status values as active tiles.
     */
    val inactiveAppliances: Flow<List<InactiveApplianceTileModel>> =
        observeTiles(ApplianceTileLifecycle.INACTIVE, portable = false).map { tiles -> tiles.map { it.toInactiveTile() } }

    /**
     * Runs the full observeTiles pipeline, with every per-appliance subscription, but keeps only
     * the fields a portable tile shows.
     */
    val activePortables: Flow<List<ActivePortableTileModel>> =
        observeTiles(ApplianceTileLifecycle.ACTIVE, portable = true).map { tiles ->
            tiles.map {
                // The arguments are positional, so their order must follow the parameter order of
                // ActivePortableTileModel's constructor.
                ActivePortableTileModel(
                    it.applianceId, it.model, it.displayName, it.info, it.batteryLevel, it.bleConnectivity,
                    it.cookTargetsInfo, it.hardwareErrors,
                )
            }
        }

    /**
     * Takes the shared paired list directly instead of going through observeTiles.
     */
    val shuttingDownAppliances: Flow<List<ShuttingDownApplianceTileModel>> = ShuttingDownApplianceTilesFlow(pairedAppliances)

    /**
     * Also takes the shared paired list directly, with no per-appliance subscriptions set up here.
     */
    val offlinePortables: Flow<List<OfflinePortableTileModel>> = OfflinePortableTilesFlow(pairedAppliances)

    /**
     * The non-portable appliances that are OFFLINE; each tile follows the appliance's rescue or
     * required OTA progress.
     */
    val disconnectedAppliances: Flow<List<OfflineApplianceTileModel>> =
        pairedAppliances.flatMapLatest { appliances ->
            val flows = appliances
                .filter { !it.pairing.fromPairing().isPortable() && toTileLifecycle(it) == ApplianceTileLifecycle.OFFLINE }
                .map { DisconnectedTileMappedFlow(getIsRescueOrRequiredOtaRunningAndProgress(it.pairing.id), it.pairing, it) }
            // Each offline appliance gets its own OTA progress flow, its pairing and its snapshot.
            // The array is built only when at least one appliance is offline; otherwise an empty
            // list is emitted.
            if (flows.isEmpty()) flowOf(emptyList()) else DisconnectedApplianceTilesFlow(flows.toTypedArray())
        }.distinctUntilChanged()

    /**
     * flatMapLatest cancels and resubscribes every per-appliance flow whenever the paired list
     * changes, even for appliances that stayed paired. Only the appliances of [lifecycle] whose
     * portability is [portable] get a tile.
     */
    private fun observeTiles(lifecycle: ApplianceTileLifecycle, portable: Boolean): Flow<List<ActiveApplianceTileModel>> =
        pairedAppliances
            .map { list -> list.filter { it.pairing.fromPairing().isPortable() == portable && toTileLifecycle(it) == lifecycle } }
            .flatMapLatest { appliances ->
                if (appliances.isEmpty()) {
                    // No matching appliance means one empty list, and none of the per-appliance
                    // flows are subscribed.
                    flowOf(emptyList())
                } else {
                    // Standard combine emits only after every per-appliance tile flow has emitted
                    // once. The list order follows the filtered paired list.
                    combine(
                        appliances.map { appliance ->
                            val applianceId = appliance.pairing.id
                            // The six-source combine passes an Array, so each cast relies on the
                            // argument's position, and the two must be reordered together. The
                            // value at index 2 uses a safe cast and becomes null for an unexpected
                            // type. The other casts throw in that case.
                            val combinedApplianceInfo =
                                combine(
                                    applianceStatusUseCase.observeBatteryLevel(applianceId),
                                    applianceStatusUseCase.observePairingState(applianceId),
                                    applianceStatusUseCase.observeSensorState(applianceId),
                                    applianceStatusUseCase.observeDoorState(applianceId),
                                    applianceStatusUseCase.observeIsCharging(applianceId),
                                    applianceStatusUseCase.observeSteamState(applianceId),
                                ) { values ->
                                    // The status flows hold null until the appliance is known;
                                    // these are the same defaults the status container starts with.
                                    ApplianceStatusInfo(
                                        batteryLevel = values[0] as Int?,
                                        bleConnectivity = values[1] as ApplianceConnectivity? ?: ApplianceConnectivity.OFFLINE,
                                        cloudConnStatus = values[2] as? CloudConnStatus,
                                        fuelPercent = values[3] as FuelPercent? ?: FuelPercent.Unknown,
                                        isCharging = values[4] as Boolean?,
                                        wifiConStatus = values[5] as WifiConnectionStatus? ?: WifiConnectionStatus.UNKNOWN,
                                    )
                                }
                            // Eleven per-appliance sources reach the lambda in argument order. The
                            // OTA status flow is subscribed twice per appliance: here directly,
                            // and inside getIsRescueOrRequiredOtaRunningAndProgress.
                            combineFlows(
                                combinedApplianceInfo,
                                cookCavityInfoUseCase(applianceId),
                                cookTargetsInfoUseCase(applianceId),
                                cookModeUseCase(applianceId),
                                getApplianceCapabilitiesUseCase(applianceId),
                                getIsRescueOrRequiredOtaRunningAndProgress(applianceId),
                                simpleIntensityUseCase.observe(applianceId),
                                activeGrillModeUseCase(applianceId),
                                hardwareErrorsUseCase(applianceId),
                                displayableProbeSlotsUseCase(applianceId),
                                otaStatusUseCase.observeOtaStatus(applianceId = applianceId),
                            ) { status, cavityInfo, cookTargetsInfo, cookMode, capabilities, otaRunningAndProgress, simpleIntensity,
                                grillMode, hardwareErrors, probeTargetSlots, otaStatus ->
                                val portableProbes = buildPortableProbeSlots(cookTargetsInfo, probeTargetSlots)

                                // fuelType falls back to UNKNOWN while capabilities are null.
                                // model and isPortable both come from the pairing. The SiLabs pill
                                // depends on the pairing flag, the combined BLE connectivity and
                                // the OTA status.
                                ActiveApplianceTileModel(
                                    applianceId = applianceId,
                                    model = appliance.pairing.fromPairing(),
                                    displayName = appliance.bestDisplayName,
                                    info = appliance.info,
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
                                    otaStatus = otaStatus,
                                    isRescueOrRequiredOtaRunning = otaRunningAndProgress.first,
                                    otaProgress = otaRunningAndProgress.second,
                                    simpleIntensity = simpleIntensity,
                                    activeGrillMode = grillMode,
                                    isPortable = appliance.pairing.fromPairing().isPortable(),
                                    hardwareErrors = hardwareErrors,
                                    offlineLinkedTargets = portableProbes,
                                    showSiLabsOtaPill =
                                        shouldShowOtaPrompt(
                                            isSiLabsAppliance = appliance.pairing.isSilabs,
                                            bleConnectivity = status.bleConnectivity,
                                            otaStatus = otaStatus,
                                        ),
                                )
                            }
                        },
                    ) { tiles -> tiles.toList() }
                }
            }.distinctUntilChanged()

    /**
     * Appliances with null info are skipped, and equal names collapse into one entry of the set.
     */
    val pairedApplianceNames: Flow<Set<String>> =
        pairedAppliances.map { list ->
            list.mapNotNull { it.info?.name }.toSet()
        }.distinctUntilChanged()

    /**
     * Maps each paired appliance's id to its capabilities and drops appliances whose capabilities
     * are still null. For example, A with capabilities X and B with null give {A: X}, so a missing
     * key means "no capabilities yet".
     */
    val capabilities: Flow<Map<String, ApplianceController.ApplianceCapabilities>> =
        pairedAppliances
            .map { appliances ->
                appliances.map { displayable ->
                    getApplianceCapabilitiesUseCase(displayable.pairing.id).map { caps -> displayable.pairing.id to caps }
                }
            }.flatMapLatest { flows ->
                if (flows.isEmpty()) {
                    // An empty paired list emits an empty map rather than waiting on zero flows.
                    flowOf(emptyMap())
                } else {
                    // The !! holds because the filter on the line before removes every pair with a
                    // null second value.
                    combine(flows) { pairs -> pairs.filter { it.second != null }.associate { it.first to it.second!! } }
                }
            }.distinctUntilChanged()

    /**
     * Passed through unchanged from the use case.
     */
    val requiredOtaAlert = getRequiredOtaAlertUseCase.alerts

    /**
     * Unlike capabilities, every paired appliance keeps a key here. The value is null until
     * capabilities are known.
     */
    val cookModeState: Flow<Map<String, CookMode?>> =
        pairedAppliances
            .map { appliances ->
                appliances.map { displayable ->
                    getApplianceCapabilitiesUseCase(displayable.pairing.id).combine(cookModeUseCase(displayable.pairing.id)) { caps, cookMode ->
                        displayable.pairing.id to (
                            caps?.let {
                                // The cook mode is reported only when capabilities are non-null.
                                // With capabilities null and any cook mode, the pair is (id,
                                // null).
                                cookMode
                            }
                        )
                    }
                }
            }.flatMapLatest { flows ->
                if (flows.isEmpty()) {
                    // An empty paired list emits an empty map.
                    flowOf(emptyMap())
                } else {
                    // If two pairs share an id, toMap keeps the later one.
                    combine(flows) { it.toMap() }
                }
            }.distinctUntilChanged()

    /**
     * Because the shared list starts empty, the first value is false even before the paired
     * appliances are loaded.
     */
    val hasPairedAppliances: Flow<Boolean> =
        pairedAppliances.map { list ->
            list.isNotEmpty()
        }.distinctUntilChanged()

    /**
     * Unlike capabilities, every paired appliance gets an entry, and the map holds whatever list
     * the use case reports for it.
     */
    val hardwareErrors: Flow<Map<String, List<ErrorCode>>> =
        pairedAppliances
            .map { appliances ->
                appliances.map { displayable ->
                    hardwareErrorsUseCase(displayable.pairing.id).map { errors -> displayable.pairing.id to errors }
                }
            }.flatMapLatest { flows ->
                if (flows.isEmpty()) {
                    // An empty paired list emits an empty map.
                    flowOf(emptyMap())
                } else {
                    // The map follows the pairs that combine delivers, one per paired appliance.
                    combine(flows) { it.toMap() }
                }
            }.distinctUntilChanged()

    /**
     * Each call wraps a fresh OTA status subscription. The resulting pair (running, progress)
     * feeds both the active tiles and the disconnected tiles.
     */
    private fun getIsRescueOrRequiredOtaRunningAndProgress(applianceId: String): Flow<Pair<Boolean, Float?>> =
        RescueOrRequiredOtaProgressFlow(otaStatusUseCase.observeOtaStatus(applianceId = applianceId))

    /**
     * This is the only command the ViewModel offers; it changes no state held here.
     */
    fun startOta(applianceId: String) {
        // Delegates to the action with the appliance's id.
        startOtaAction.checkForUpdatesAndApply(applianceId)
    }

    // Portable probes that have a slot but are not among the cook targets yet, as bare probe target infos.
    private fun buildPortableProbeSlots(
        cookTargetsInfo: List<*>,
        probeSlots: Map<ProbeTarget, DisplayableProbeSlot>,
    ): List<ProbeTargetInfo> {
        // Holds the target of every ProbeTargetInfo already among the cook targets, whatever the
        // target's kind. Entries of any other type are ignored. A HashSet keeps each lookup below
        // constant-time.
        val nonPortableSlots = cookTargetsInfo.filterIsInstance<ProbeTargetInfo>().map { it.target }.toHashSet()

        // Only portable targets absent from the cook targets survive. For example, slots {P1, P2
        // portable; F fixed} with P1 already targeted give one info, for P2, with every reading
        // null and both flags false.
        return probeSlots.filterKeys { it is PortableProbeTarget && !nonPortableSlots.contains(it) }.map { (_, slot) ->
            ProbeTargetInfo(slot, null, null, null, null, null, null, null, false, false)
        }
    }

    /**
     * The defaults start sharing at once in viewModelScope, so the upstream flow is collected from
     * construction until that scope is cancelled.
     */
    private fun <T> Flow<T>.stateInEagerly(
        initial: T,
        started: SharingStarted = SharingStarted.Eagerly,
        scope: CoroutineScope = viewModelScope,
    ): StateFlow<T> = stateIn(scope, started, initial)
}

/**
 * The inactive tile shows the same status values as the active one.
 */
private fun ActiveApplianceTileModel.toInactiveTile() = InactiveApplianceTileModel(
    applianceId, model, displayName, info, batteryLevel, bleConnectivity, cloudConnStatus, fuelType, fuelPercent,
    isCharging, wifiConnectionStatus, otaStatus, isRescueOrRequiredOtaRunning, otaProgress, isPortable,
    hardwareErrors, showSiLabsOtaPill, cavityInfo, cookMode, simpleIntensity, activeGrillMode,
)
