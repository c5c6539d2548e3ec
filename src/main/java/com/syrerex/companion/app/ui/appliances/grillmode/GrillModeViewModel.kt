/*
 * Drives the grill screen for one appliance, chosen by the ID passed to its factory. The property
 * initializers turn many use-case streams into StateFlows in viewModelScope, and the UI reads them
 * through plain getters. Three user selections feed several of those flows: the open primitive,
 * the cook target and the calling context. Command methods read the selections, send requests
 * through action classes and clear the selections when a request is sent. Most commands are
 * refused while an appliance update is required, but that check only starts once getErrorStateFlow
 * has been called. The class also writes a graph image or a CSV file into an export folder and
 * wraps it in a share Intent.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.analytics.AdjustCavityTemp
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.analytics.SetManualMode
import com.syrerex.analytics.StartShutdown
import com.syrerex.analytics.StartSmokeBoost
import com.syrerex.appliance.DoesApplianceSupportWifiUseCase
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase
import com.syrerex.appliance.GetApplianceShutDownBehaviorUseCase
import com.syrerex.appliance.GetHardwareErrorsUseCase
import com.syrerex.appliance.GetWebSocketConnectionStateUseCase
import com.syrerex.appliance.fromModel
import com.syrerex.appliance.ota.GetOtaStatusUseCase
import com.syrerex.appliance.ota.IsApplianceUpdateRequiredUseCase
import com.syrerex.appliance.ota.StartOtaAction
import com.syrerex.common.guidance.GuidanceCardsUseCase
import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.common.ui.errors.UserVisibleError
import com.syrerex.common.widgets.graph.TimerData
import com.syrerex.companion.analytics.CallingContext
import com.syrerex.companion.app.ui.appliances.GraphLoadingStatus
import com.syrerex.companion.app.ui.appliances.graphLoadingStatus
import com.syrerex.companion.app.ui.helpers.DefaultUiPrimitive
import com.syrerex.companion.app.ui.helpers.defaultPrimitives
import com.syrerex.companion.app.ui.helpers.label
import com.syrerex.companion.app.ui.helpers.targetComparator
import com.syrerex.companion.app.ui.helpers.text
import com.syrerex.companion.app.ui.helpers.toGrillModePrimitive
import com.syrerex.companion.appliance.GetApplianceDisplayNameUseCase
import com.syrerex.companion.appliance.GetApplianceProbeCountUseCase
import com.syrerex.companion.appliance.GetAppliancesWithLinkedProbesUseCase
import com.syrerex.companion.appliance.GetLinkedProbesForApplianceUseCase
import com.syrerex.companion.appliance.GetPairedProbesUseCase
import com.syrerex.companion.appliance.GetProbeSupportedTemperatures
import com.syrerex.companion.appliance.chart.SaveCsvFileUseCase
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import com.syrerex.companion.appliance.cook.ReloadActiveSessionHistoryUseCase
import com.syrerex.companion.appliance.cook.isGuidanceEligible
import com.syrerex.companion.appliance.primitives.SetTemperatureRangeAction
import com.syrerex.companion.appliance.primitives.ShutDownGrillAction
import com.syrerex.companion.appliance.primitives.ToggleKnobLightsAction
import com.syrerex.companion.pairing.ble.scanning.GetBluetoothStateAction
import com.syrerex.companion.repositories.CompanionSettingsRepository
import com.syrerex.connect.R
import com.syrerex.cook.Burners
import com.syrerex.cook.GetActiveGrillModeUseCase
import com.syrerex.cook.GetApplianceStatusUseCase
import com.syrerex.cook.GetBurnerStatusUseCase
import com.syrerex.cook.GetCookCavityInfoUseCase
import com.syrerex.cook.GetCookModeUseCase
import com.syrerex.cook.GetCookTargetsInfoUseCase
import com.syrerex.cook.GetDisplayableProbeSlotsUseCase
import com.syrerex.cook.GetSimpleIntensityUseCase
import com.syrerex.cook.GetStopCookingCountdownUseCase
import com.syrerex.cookhistory.CookCavityChartData
import com.syrerex.cookhistory.GetActiveSessionSnapshotsUseCase
import com.syrerex.cookhistory.ProbeTargetChartData
import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.cookhistory.SnapshotData
import com.syrerex.cookhistory.SnapshotLabel
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.CookMode
import com.syrerex.model.CloudConnStatus
import com.syrerex.model.CookTarget
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.ProbeTarget
import com.syrerex.model.ShutDownBehavior
import com.syrerex.model.SimpleIntensity
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnitHelper
import com.syrerex.model.TimerTarget
import com.syrerex.model.ValveData
import com.syrerex.model.toBurnerRequests
import com.syrerex.primitives.ApplianceApiResult
import com.syrerex.primitives.ProbeTargetTemperatureAction
import com.syrerex.primitives.SetCookModeAction
import com.syrerex.primitives.SetTimerAction
import com.syrerex.primitives.StopCookSessionUseCase
import com.syrerex.recipe.CompleteCookSessionAction
import com.syrerex.recipe.RecipeSession
import com.syrerex.recipe.data.ApplianceGrillMode
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.util.ApplianceMetadataRepository
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.combineFlows
import com.syrerex.util.exhaustive
import com.syrerex.util.stateInScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.Clock

/**
 * Kotlin runs property initializers in declaration order, so each derived flow below must be
 * declared after every flow it reads, or it will see null during construction.
 */
class GrillModeViewModel @AssistedInject internal constructor(
    @Assisted private val applianceId: String,
    companionSettingsRepository: CompanionSettingsRepository,
    temperatureUnitHelper: TemperatureUnitHelper,
    private val clock: Clock,
    private val setCookModeAction: SetCookModeAction,
    private val getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase,
    private val getApplianceStatusUseCase: GetApplianceStatusUseCase,
    private val getApplianceCapabilitiesUseCase: GetApplianceCapabilitiesUseCase,
    private val getCookCavityInfoUseCase: GetCookCavityInfoUseCase,
    private val getCookTargetsInfoUseCase: GetCookTargetsInfoUseCase,
    private val getCookModeUseCase: GetCookModeUseCase,
    private val getActiveSessionSnapshotsUseCase: GetActiveSessionSnapshotsUseCase,
    private val resources: Resources,
    private val reloadActiveSessionHistoryUseCase: ReloadActiveSessionHistoryUseCase,
    private val setTimerAction: SetTimerAction,
    private val dispatcherProvider: DispatcherProvider,
    private val isApplianceUpdateRequiredUseCase: IsApplianceUpdateRequiredUseCase,
    private val getShutDownBehaviorUseCase: GetApplianceShutDownBehaviorUseCase,
    private val shutDownGrillAction: ShutDownGrillAction,
    private val sendAnalyticsUseCase: SendAnalyticsUseCase,
    private val toggleKnobLightsAction: ToggleKnobLightsAction,
    private val getStopCookingCountdownUseCase: GetStopCookingCountdownUseCase,
    private val getBluetoothStateAction: GetBluetoothStateAction,
    private val applianceMetadataRepository: ApplianceMetadataRepository,
    private val getHardwareErrorsUseCase: GetHardwareErrorsUseCase,
    getOtaStatusUseCase: GetOtaStatusUseCase,
    private val startOtaAction: StartOtaAction,
    private val probeCountUseCase: GetApplianceProbeCountUseCase,
    private val probeTargetTemperatureAction: ProbeTargetTemperatureAction,
    private val setTemperatureRangeAction: SetTemperatureRangeAction,
    private val getSimpleIntensityUseCase: GetSimpleIntensityUseCase,
    private val getBurnerStatusUseCase: GetBurnerStatusUseCase,
    private val getApplianceDisplayNameUseCase: GetApplianceDisplayNameUseCase,
    private val saveCsvFileUseCase: SaveCsvFileUseCase,
    private val getActiveGrillModeUseCase: GetActiveGrillModeUseCase,
    private val recipeRepository: RecipeRepository,
    private val localeHelper: LocaleHelper,
    private val stopCookSessionUseCase: StopCookSessionUseCase,
    private val completeCookSessionAction: CompleteCookSessionAction,
    private val getGuidanceCards: GuidanceCardsUseCase,
    private val doesApplianceSupportWifiUseCase: DoesApplianceSupportWifiUseCase,
    private val getDisplayableProbeSlotsUseCase: GetDisplayableProbeSlotsUseCase,
    private val getPairedProbesUseCase: GetPairedProbesUseCase,
    private val getLinkedProbesForApplianceUseCase: GetLinkedProbesForApplianceUseCase,
    private val getAppliancesWithLinkedProbesUseCase: GetAppliancesWithLinkedProbesUseCase,
    private val getProbeSupportedTemperatures: GetProbeSupportedTemperatures,
    private val getWebSocketConnectionStateUseCase: GetWebSocketConnectionStateUseCase,
    ) : ViewModel() {

    // Dagger builds this factory, and it is the only way to supply the assisted applianceId.
    @AssistedFactory
    interface Factory {
        fun create(applianceId: String): GrillModeViewModel
    }

    // Holds the primitive whose editor is open. setTemperatureRange, setTimer, toggleKnobLights
    // and setProbeTargetTemperature reset it to null, which closes the editor.
    private val selectedPrimitive = MutableStateFlow<DefaultUiPrimitive?>(null)
    // Read-only view, so only this class can change the selection.
    private val selectedPrimitiveState: StateFlow<DefaultUiPrimitive?> = selectedPrimitive

    // Despite its name, this becomes true when a setTimer request was blocked or returned false. A
    // new request and setSelectedPrimitive both reset it to false.
    private val timerBusyFlow = MutableStateFlow(false)
    private val timerBusyState: StateFlow<Boolean> = timerBusyFlow

    // Compose state rather than a flow, because it is only read for its current value. Its string
    // is passed to the temperature, timer and probe actions, with an empty string when no context
    // is set.
    private val callingContext = mutableStateOf<CallingContext?>(null)

    // Written only by setSelectedGrillMode and read only through its getter.
    private val selectedGrillMode = MutableStateFlow<ApplianceGrillMode?>(null)
    private val selectedGrillModeState: StateFlow<ApplianceGrillMode?> = selectedGrillMode

    // Drives userSelectedProbeTargetFlow, cookTargetDetailsFlow and supportedTemperaturesFlow. A
    // successful range or probe-target request resets it to null.
    private val selectedCookTarget = MutableStateFlow<CookTarget?>(null)
    private val selectedCookTargetState: StateFlow<CookTarget?> = selectedCookTarget

    // Gate for the command methods. Only the collector started in updateRequiredStart writes it,
    // and updateRequiredJob keeps that collector to a single instance.
    private val updateRequired = MutableStateFlow(false)
    private var updateRequiredJob: Job? = null

    // The single user-visible error. A blocked command sets it to ShowRequiredUpdateInProgress,
    // and only clearError resets it.
    private val error = MutableStateFlow<UserVisibleError>(UserVisibleError.NoError)

    // The paired appliance this view model is showing, or null while it is not known.
    private val displayablePairedAppliancesFlow = getDisplayablePairedAppliancesUseCase.displayablePairedAppliances
        .map { appliances -> appliances.firstOrNull { it.pairing.id == applianceId } }
        .stateInScope(null, viewModelScope)

    // Turns the slot pairs into a map keyed by cook target. If two pairs share a target, toMap
    // keeps the later one.
    private val displayableProbeSlotsFlow =
        getDisplayableProbeSlotsUseCase(applianceId).map { it.toMap<CookTarget, DisplayableProbeSlot>() }
        .stateInScope(emptyMap(), viewModelScope)

    // Null while no display name is known.
    private val applianceDisplayNameFlow = getApplianceDisplayNameUseCase(applianceId)
        .stateInScope(null, viewModelScope)

    // Shared by the probe-target, target-detail and guidance flows. applianceCavityInfoFlow calls
    // the same use case again on its own.
    private val cookTargetsInfoFlow = getCookTargetsInfoUseCase(applianceId).stateInScope(
        emptyList(),
        viewModelScope,
    )

    // Starts at zero until the use case reports a count.
    private val probeCountFlow  = probeCountUseCase(applianceId).stateInScope(0, viewModelScope)

    // Besides being combined, its current value is read directly by shutDownGrill and
    // sendCookModeAnalytics, so analytics get the last emitted cavity temperature.
    private val cavityInfoFlow = getCookCavityInfoUseCase(applianceId).stateInScope(
        null,
        viewModelScope
    )

    private val stopCookingCountdownFlow = getStopCookingCountdownUseCase.observe(applianceId).stateInScope(
        null,
        viewModelScope
    )

    // Passed to the UI as the action returns it, without stateInScope.
    private val bluetoothStateFlow = getBluetoothStateAction.observeState()

    private val applianceMetadataFlow = applianceMetadataRepository.observeMetadata(applianceId).stateInScope(
        null,
        viewModelScope
    )

    // Starts as an empty list, so "no errors" and "not yet loaded" look the same.
    private val hardwareErrorsFlow =
        getHardwareErrorsUseCase(applianceId).stateInScope(emptyList(), viewModelScope)

    // Recomputed whenever the OTA status, the appliance or its connectivity changes. It is null
    // until all three have emitted.
    private val otaStateFlow = combine(
        getOtaStatusUseCase.observeOtaStatus(applianceId),
        displayablePairedAppliancesFlow,
        getApplianceStatusUseCase.observePairingState(applianceId)
        ) { otaStatus, displayablePairedAppliances, connectivity ->
            OtaNotificationCreator.create(otaStatus, displayablePairedAppliances, connectivity ?: ApplianceConnectivity.OFFLINE)
        }
        .stateInScope(null, viewModelScope)

    
    // Combine waits until all four inputs have emitted. It yields null while the appliance is
    // unknown; otherwise resolveUserSelectedProbeTarget decides the result.
    private val userSelectedProbeTargetFlow = combine(
        selectedCookTarget,
        cookTargetsInfoFlow,
        displayablePairedAppliancesFlow,
        displayableProbeSlotsFlow) {
            selectedCookTarget, cookTargetInfo, displayablePairedAppliances, displayableProbeSlots ->
                displayablePairedAppliances?.let { resolveUserSelectedProbeTarget(selectedCookTarget, cookTargetInfo, it, displayableProbeSlots) }
            }
            .stateInScope(null, viewModelScope)

    // flatMapLatest drops the lookup for the previous selection. For example, after selecting
    // target A and then null, only null is emitted, even if A's info changes later.
    private val cookTargetDetailsFlow = selectedCookTarget.flatMapLatest { selectedCookTarget ->
            selectedCookTarget?.let {
                // The first info entry whose target equals the selection, or null when the list
                // has no entry for it.
                cookTargetsInfoFlow.map { infos -> infos.firstOrNull { info -> info.target == selectedCookTarget } }
            } ?: kotlinx.coroutines.flow.flowOf(null)
        }
        .stateInScope(null, viewModelScope)

    // Exposes only the burner list. burnerStatusFlow calls the same use case again and keeps the
    // Burners wrapper.
    private val burnerDetailsFlow =
        getBurnerStatusUseCase(applianceId)
        .map { burners ->
            burners.burners
        }.stateInScope(emptyList(), viewModelScope)

    // Starts as a Burners holding an empty list, so readers never see null.
    private val burnerStatusFlow = getBurnerStatusUseCase(applianceId).stateInScope(Burners(emptyList()), viewModelScope)

    // Other appliances that have a wireless probe linked to this appliance.
    private val linkedAppliancesFlow =
        combine(
            getPairedProbesUseCase.observePairedProbes(),
            getAppliancesWithLinkedProbesUseCase(),
        ) { displayableAppliances, appliancesWithLinks ->
            displayableAppliances.firstOrNull { it.pairing.id == applianceId }
                ?.let { display ->
                    appliancesWithLinks
                        .filter { it.linkedWirelessProbes.containsKey(display.pairing.resolvedName) }
                        .map { it.appliance }
                }
                ?: emptyList()
        }.stateInScope(emptyList(), viewModelScope)

    // False while the appliance is unknown; otherwise GhostProbeCardCheck.create decides from
    // capabilities, paired probe models and linked probes.
    private val ghostProbeCardFlow = combine(
        displayablePairedAppliancesFlow,
        getApplianceCapabilitiesUseCase(applianceId),
        getPairedProbesUseCase.observePairedProbes(),
        getLinkedProbesForApplianceUseCase(applianceId)
    ) { displayablePairedAppliances, capabilities, probeModels, linkedProbes ->
        displayablePairedAppliances?.let { GhostProbeCardCheck.create(it, capabilities, probeModels, linkedProbes) } ?: false
    }.stateInScope(false, viewModelScope)

    // The lambda takes its nine values in the order the sources are listed. A null pairing state
    // is treated as OFFLINE, and a sensor state that is not a CloudConnStatus becomes null.
    // SharingStarted.Eagerly starts collecting at once and keeps collecting until viewModelScope
    // ends; the value is null until the first combination.
    private val applianceStatusesFlow = combineFlows(
        getApplianceStatusUseCase.observePairingState(applianceId),
        getApplianceStatusUseCase.observeSensorState(applianceId),
        getApplianceStatusUseCase.observeIsCharging(applianceId),
        doesApplianceSupportWifiUseCase(applianceId),
        getApplianceStatusUseCase.observeSteamState(applianceId),
        getApplianceStatusUseCase.observeDoorState(applianceId),
        getApplianceStatusUseCase.observeBatteryLevel(applianceId),
        getApplianceCapabilitiesUseCase(applianceId),
        getWebSocketConnectionStateUseCase()
    ) { connectivity, cloudStatus, isCharging, supportsWifi, wifiStatus, fuelPercent, batteryLevel, capabilities, connectionState ->
            ApplianceStatusesCreator.create(
                connectivity ?: ApplianceConnectivity.OFFLINE,
                cloudStatus as? CloudConnStatus,
                isCharging,
                supportsWifi,
                wifiStatus,
                fuelPercent,
                batteryLevel,
                capabilities,
                connectionState
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Collected eagerly. Until all five sources emit, the value has no cavity, no targets,
    // CookMode.NONE, false and a null intensity.
    private val applianceCavityInfoFlow = combine(
        getCookCavityInfoUseCase(applianceId),
        getCookTargetsInfoUseCase(applianceId),
        getCookModeUseCase(applianceId),
        getApplianceCapabilitiesUseCase(applianceId),
        getSimpleIntensityUseCase.observe(applianceId)) { cavityInfo, cookTargets, cookMode, capabilities, simpleIntensity ->
            ApplianceCavityInfoCreator.create(
                cavityInfo,
                cookTargets,
                cookMode,
                capabilities,
                simpleIntensity
            )
        }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            ApplianceCavityInfo(null, emptyList(), CookMode.NONE, false, null)
        )

    // The function reference acts as the combine transform, receiving cook mode, capabilities and
    // appliance in that order. The value is false until all three emit.
    private val grillIgnitionRequiredFlow = combine(
        getCookModeUseCase(applianceId),
        getApplianceCapabilitiesUseCase(applianceId),
        displayablePairedAppliancesFlow,
        IgnitionFirstCheck::create
    ).stateInScope(false, viewModelScope)

    private val activeGrillModeFlow = getActiveGrillModeUseCase(applianceId).stateInScope(
        null,
        viewModelScope
    )

    // The default unit is passed to the repository and is also used as the value before the
    // repository's first emission.
    private val temperatureUnitFlow = companionSettingsRepository
        .observeTemperatureUnit(temperatureUnitHelper.defaultUnit())
        .stateInScope(
            temperatureUnitHelper.defaultUnit(),
            viewModelScope
        )

    // Starts from an empty SessionSnapshots. createCsvIntent passes the flow itself, not its
    // value.
    private val sessionSnapshotFlow = getActiveSessionSnapshotsUseCase(applianceId)
        .stateInScope(SessionSnapshots.create(), viewModelScope)

    // Switching the selected cook target drops the supported temperatures for the previous one;
    // the use case follows the temperature unit itself.
    private val supportedTemperaturesFlow = selectedCookTarget.flatMapLatest { cookTarget ->
        getProbeSupportedTemperatures(applianceId, cookTarget)
    }

    // supportedTemperaturesFlow is not a StateFlow, so nothing appears here until the selected
    // target's use case emits. The connected flag needs overallConnectivity to be exactly
    // CONNECTED, and guidance eligibility is false while the appliance is unknown.
    private val guidanceCardsFlow = combine(
        displayablePairedAppliancesFlow,
        cookTargetsInfoFlow,
        supportedTemperaturesFlow,
        temperatureUnitFlow
    ) { pairedAppliance, cookTargets, supportedTemperatures, temperatureUnit ->
        getGuidanceCards(
            applianceId,
            pairedAppliance?.info,
            cookTargets,
            supportedTemperatures,
            temperatureUnit,
            pairedAppliance?.overallConnectivity == ApplianceConnectivity.CONNECTED,
            pairedAppliance != null && pairedAppliance.isGuidanceEligible()
        )
    }.stateInScope(emptyList(), viewModelScope)

    // Subscribes to the snapshot use case separately from sessionSnapshotFlow. Every emission from
    // the snapshots, the slot map or the unit rebuilds all charts.
    private val applianceGraphDataFlow = combine(
        getActiveSessionSnapshotsUseCase(applianceId),
        displayableProbeSlotsFlow,
        temperatureUnitFlow,
    ) { activeSessionSnapshot, displayableProbeSlots, unit ->
        val cavityChartData = if (activeSessionSnapshot.cavity.map.isNotEmpty()) {
            // A cavity chart is built only when cavity samples exist.
            CookCavityChartData(unit, activeSessionSnapshot)
        } else {
            // An empty cavity history gives no cavity chart.
            null
        }
        // Only probe targets that still have a displayable slot get a chart.
        val probeChartData = activeSessionSnapshot.slots.entries.flatMap { (cookTarget, dataSets) ->
            dataSets.mapNotNull { dataSet ->
                displayableProbeSlots[cookTarget]?.let { probeSlot ->
                    ProbeTargetChartData(probeSlot, unit, dataSet)
                }
            }
        }
        // Timers are ordered by targetComparator, and only snapshots carrying SnapshotData.Time
        // are kept. Each bar runs from the snapshot timestamp to timestamp plus duration, and it
        // is flagged when its label is a Program. Example: a 10-minute timer recorded at 12:00
        // spans 12:00 to 12:10.
        val timerData = activeSessionSnapshot.timers
            .toSortedMap(targetComparator())
            .values
            .flatMap { dataSet ->
                dataSet.values.mapNotNull { snapshot ->
                    (snapshot.data as? SnapshotData.Time)?.let { time ->
                        TimerData(
                            time.label.text(resources, displayableProbeSlots),
                            time.label is SnapshotLabel.Program,
                            snapshot.timestamp,
                            snapshot.timestamp.plus(time.duration)
                        )
                    }
                }
            }
        // The loading status comes from the snapshot itself, and the last field reports an empty
        // session. Until the first emission the value is LOADING with no charts.
        ApplianceGraphData(
            activeSessionSnapshot.graphLoadingStatus(),
            cavityChartData,
            probeChartData,
            timerData,
            activeSessionSnapshot.isEmpty
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        ApplianceGraphData(GraphLoadingStatus.LOADING, null, emptyList(), emptyList(), true)
    )

    // Rebuilds the primitive buttons whenever the appliance, its capabilities, its shutdown
    // behavior or its cook mode changes.
    private val primitiveUisFlow = combine(
        displayablePairedAppliancesFlow,
        getApplianceCapabilitiesUseCase(applianceId),
        getShutDownBehaviorUseCase.invoke(applianceId),
        getCookModeUseCase(applianceId)
    ) { displayablePairedAppliance, capabilities, shutDownBehavior, cookMode ->

        val applianceModel = displayablePairedAppliance?.pairing?.model?.fromModel()
            ?: com.syrerex.appliance.ApplianceModel.Unknown

        // An unknown appliance or one with no grill modes gives an empty mode list.
        val grillModeList = displayablePairedAppliance?.info?.grillModes?.map { it.toGrillModePrimitive() } ?: emptyList()

        // Enablement uses this connectivity only; a null appliance counts as not connected.
        val isSocketConnected = displayablePairedAppliance?.overallConnectivity == ApplianceConnectivity.CONNECTED

        // SHUT_DOWN also needs an active cook mode. For example, when the appliance is connected
        // in CookMode.NONE, every button is enabled except SHUT_DOWN; when it is offline, none is.
        defaultPrimitives(applianceId, applianceModel, grillModeList, capabilities, shutDownBehavior).map { primitive ->
                PrimitiveUi(
                    type = primitive.type,
                    title = primitive.title,
                    icon = primitive.icon,
                    isEnabled = if (primitive.type == DefaultUiPrimitive.SHUT_DOWN) isSocketConnected && cookMode != CookMode.NONE else isSocketConnected
                )
            }
    }.stateInScope(emptyList(), viewModelScope)

    // ProbeSetupPrimitivesCreator.create receives the appliance and its capabilities as the
    // combine transform; the value is an empty list before both emit.
    private val probeSetupPrimitivesFlow = combine(
        displayablePairedAppliancesFlow,
        getApplianceCapabilitiesUseCase(applianceId),
        ProbeSetupPrimitivesCreator::create
    ).stateInScope(emptyList(), viewModelScope)

    // Starts as ShutDownBehavior.Unsupported until the use case reports the real behavior.
    private val shutDownDialogBehaviorFlow = getShutDownBehaviorUseCase.invoke(applianceId)
        .stateInScope(ShutDownBehavior.Unsupported, viewModelScope)

    // Null until both behavior and capabilities are available.
    private val shutDownDialogFlow = combine(
        shutDownDialogBehaviorFlow,
        getApplianceCapabilitiesUseCase(applianceId)) {
        // ShutDownDialogStateCreator.create builds the dialog state from the two values.
        shutDownDialogBehavior, applianceCapabilities ->
            ShutDownDialogStateCreator.create(shutDownDialogBehavior, applianceCapabilities)
        }
        .stateInScope(null, viewModelScope)

    fun getApplianceId(): String {
        return applianceId
    }

    fun getHardwareErrorsState() = hardwareErrorsFlow

    fun getApplianceMetadataState() = applianceMetadataFlow

    fun getApplianceStatusesState() = applianceStatusesFlow

    // Exposed so the UI can use the same clock this class was given.
    fun getClock(): Clock {
        return clock
    }

    fun getTimerBusyState(): StateFlow<Boolean> {
        return timerBusyState
    }

    fun getPrimitiveUisState(): StateFlow<List<PrimitiveUi>> {
        return primitiveUisFlow
    }

    fun getProbeSetupPrimitivesState() = probeSetupPrimitivesFlow

    fun getDisplayablePairedAppliancesState(): StateFlow<DisplayablePairedAppliance?> {
        return displayablePairedAppliancesFlow
    }

    fun getDisplayableProbeSlotsState(): StateFlow<Map<CookTarget, DisplayableProbeSlot>> {
        return displayableProbeSlotsFlow
    }

    fun getApplianceDisplayNameState(): StateFlow<String?> {
        return applianceDisplayNameFlow
    }

    fun getCookTargetsInfoState() = cookTargetsInfoFlow

    fun getProbeCountState(): StateFlow<Int> {
        return probeCountFlow
    }

    fun getApplianceCavityInfoState(): StateFlow<ApplianceCavityInfo> {
        return applianceCavityInfoFlow
    }

    fun getCookTargetDetailsState() = cookTargetDetailsFlow

    fun getSelectedCookTargetState(): StateFlow<CookTarget?> {
        return selectedCookTargetState
    }

    fun getStopCookingCountdownState() = stopCookingCountdownFlow

    fun getBluetoothState() = bluetoothStateFlow

    fun getBurnerDetailsState() = burnerDetailsFlow

    fun getGuidanceCardsState() = guidanceCardsFlow

    // A cold flow: each collector runs its own lookup for the current selection.
    fun getSupportedTemperaturesState() = supportedTemperaturesFlow

    fun getSelectedPrimitiveState() = selectedPrimitiveState

    fun getShutDownDialogBehaviorState() = shutDownDialogBehaviorFlow

    fun getShutDownDialogState() = shutDownDialogFlow

    fun getSelectedGrillModeState() = selectedGrillModeState

    fun getBurnerStatusState() = burnerStatusFlow

    fun getLinkedAppliancesState() = linkedAppliancesFlow

    fun getGhostProbeCardState() = ghostProbeCardFlow

    fun getUserSelectedProbeTargetState() = userSelectedProbeTargetFlow

    fun getOtaNotificationState() = otaStateFlow

    fun getActiveGrillModeState() = activeGrillModeFlow

    // Returns applianceGraphDataFlow, meaning the chart and timer data.
    fun getGrillModeInstructionsState() = applianceGraphDataFlow

    fun getTemperatureUnitState() = temperatureUnitFlow

    fun getGrillIgnitionRequiredState() = grillIgnitionRequiredFlow

    // The job check makes repeated calls harmless. The collector runs on the IO dispatcher for the
    // life of viewModelScope and copies each result into updateRequired.
    private fun updateRequiredStart() {
        if (updateRequiredJob != null) return
        updateRequiredJob = viewModelScope.launch(dispatcherProvider.io()) {
            isApplianceUpdateRequiredUseCase.isUpdateRequired(applianceId).collect {
                updateRequired.value = it
            }
        }
    }

    // Calling this starts the update check. Until it is first called, updateRequired stays false
    // and the guards in the command methods never block.
    fun getErrorStateFlow(): StateFlow<UserVisibleError> {
        updateRequiredStart()
        return error
    }

    // The update check runs inside the coroutine, at send time. When the request is blocked or
    // returns false, the selections stay, so the editor stays open for a retry.
    fun setTemperatureRange(
        target: ProbeTarget,
        minTemp: Temperature,
        maxTemp: Temperature
    ) {
        viewModelScope.launch {
            val sent = if (updateRequired.value) {
                error.value = UserVisibleError.ShowRequiredUpdateInProgress
                false
            } else {
                // Uses the calling context stored by the last setSelectedPrimitive call.
                setTemperatureRangeAction(applianceId, target, minTemp, maxTemp, callingContext.value?.value.orEmpty())
            }
            // Only a sent request clears the primitive and the cook target.
            if (sent) {
                selectedPrimitive.value = null
                selectedCookTarget.value = null
            }
        }
    }

    // Unlike the range request, a success clears only the primitive; the cook target is kept.
    fun setTimer(
        targetTime: Int,
        target: TimerTarget
    ) {
        viewModelScope.launch {
            val sent = if (updateRequired.value) {
                error.value = UserVisibleError.ShowRequiredUpdateInProgress
                false
            } else {
                // Reset before sending, so an earlier failure flag does not persist through a new
                // attempt.
                timerBusyFlow.value = false
                setTimerAction(applianceId, targetTime, target, callingContext.value?.value.orEmpty())
            }
            if (sent) {
                selectedPrimitive.value = null
            } else {
                // Reached both when the update gate blocks and when the action returns false.
                timerBusyFlow.value = true
            }
        }
    }

    // The gate is checked before launching, so a blocked shutdown never starts a coroutine. The
    // selection is left unchanged either way.
    fun shutDownGrill() {
        if (updateRequired.value) {
            error.value = UserVisibleError.ShowRequiredUpdateInProgress
            return
        }
        viewModelScope.launch {
            val success = shutDownGrillAction.shutDown(applianceId)
            // Analytics are sent whatever the result, with Int.MIN_VALUE when no cavity
            // temperature is known.
            sendAnalyticsUseCase.send(
                StartShutdown(
                    cavityInfoFlow.value?.displayCavityTempUnrounded?.milliCelsius ?: Int.MIN_VALUE
                )
            )
            // The result is only logged; the UI gets no error on failure.
            if (success) {
                log.d { "Shutdown success" }
            } else {
                log.d { "Unable to Shutdown Grill" }
            }
        }

    }

    // The action's result is not checked, and the primitive is cleared on both paths, even when
    // the update gate blocks.
    fun toggleKnobLights() {
        if (updateRequired.value) {
            error.value = UserVisibleError.ShowRequiredUpdateInProgress
        } else {
            viewModelScope.launch {
                toggleKnobLightsAction(applianceId)
            }
        }
        selectedPrimitive.value = null
    }

    // The applianceId argument shadows the property, so the stop goes to whichever appliance the
    // caller names. There is no update gate here.
    fun cancelCooking(applianceId: String, target: CookTarget) {
        log.d { "cancel cooking on target $target" }
        viewModelScope.launch(Dispatchers.IO) {
            stopCookSessionUseCase.stopCookSession(applianceId, target)
        }
    }

    // Only this method writes the selected grill mode.
    fun setSelectedGrillMode(applianceGrillMode: ApplianceGrillMode?) {
        selectedGrillMode.value = applianceGrillMode
    }
  
    // Runs on the caller's thread with no update gate.
    fun startOta() {
        startOtaAction.checkForUpdatesAndApply(applianceId)
    }

    fun setSelectedCookTarget(cookTarget: CookTarget?) {
        selectedCookTarget.value = cookTarget
    }

    // Uses advanceStep to move the recipe session on, passing the recipe repository along.
    fun completeCookSession(session: RecipeSession) {
        viewModelScope.launch {
            completeCookSessionAction.advanceStep(
                session,
                recipeRepository
            )
        }
    }

    // The calling context stored here is the one the later temperature, timer and probe requests
    // send. Opening any primitive also clears the timer failure flag.
    fun setSelectedPrimitive(primitive: DefaultUiPrimitive?, callingContext: CallingContext?) {
        selectedPrimitive.value = primitive
        this.callingContext.value = callingContext
        this.timerBusyFlow.value = false
    }

    // Launched without waiting for a result; updated history reaches the UI through the snapshot
    // flows.
    fun reloadGraphHistory() {
        viewModelScope.launch {
            reloadActiveSessionHistoryUseCase.reloadActiveSession(applianceId)
        }
    }

    // Like cancelCooking, it targets the given appliance, skips the update gate and sends no
    // calling context.
    fun restartTimer(applianceId: String, target: TimerTarget, targetTime: Int) {
        log.d { "reset cooking on target $target to $targetTime milliseconds" }
        viewModelScope.launch(Dispatchers.IO) {
            setTimerAction(applianceId, targetTime, target)
        }
    }

    // The boolean returned by setCookModeAction is not checked. Analytics are sent once the call
    // returns, whatever the result. SimpleIntensity is sent as its idealized value, and valve data as burner
    // requests.
    fun setCookMode(
        cookMode: CookMode,
        targetTemp: Temperature?,
        simpleIntensity: SimpleIntensity?,
        valveData: List<ValveData>?
    ) {
        // Checked synchronously, before any coroutine starts.
        if (updateRequired.value) {
            error.value = UserVisibleError.ShowRequiredUpdateInProgress
            return
        }
        viewModelScope.launch {
            setCookModeAction(
                applianceId,
                cookMode,
                targetTemp,
                simpleIntensity?.let { SimpleIntensity.toIdealizedValue(it) },
                valveData?.toBurnerRequests(),
                false
            )
            // Runs in the same coroutine after setCookModeAction returns, so the analytics use the
            // cavity temperature from that moment.
            sendCookModeAnalytics(cookMode, targetTemp, simpleIntensity)
        }
    }

    // Int.MIN_VALUE stands for a temperature that is not known.
    private fun sendCookModeAnalytics(cookMode: CookMode, targetTemp: Temperature?, simpleIntensity: SimpleIntensity?) {
        // Each CookMode value has its own branch, so a new mode needs a decision here.
        when (cookMode) {
            CookMode.OBSERVER, CookMode.GRILL, CookMode.INDIRECT -> {
                // No event is sent when the cavity temperature is unknown, unlike SMOKE, which
                // sends Int.MIN_VALUE.
                cavityInfoFlow.value?.displayCavityTempUnrounded?.let { temperature ->
                    sendAnalyticsUseCase.send(
                        AdjustCavityTemp(temperature.milliCelsius, targetTemp?.milliCelsius ?: Int.MIN_VALUE)
                    )
                }
            }

            CookMode.SMOKE -> {
                sendAnalyticsUseCase.send(
                    StartSmokeBoost(cavityInfoFlow.value?.displayCavityTempUnrounded?.milliCelsius ?: Int.MIN_VALUE)
                )
            }

            // Sends an event only when both the intensity and the cavity temperature are known.
            CookMode.SIMPLE_INTENSITY -> {
                if (simpleIntensity != null) {
                    cavityInfoFlow.value?.displayCavityTempUnrounded?.let { temperature ->
                        sendAnalyticsUseCase.send(SetManualMode(temperature.milliCelsius, simpleIntensity.level))
                    }
                }
            }

            // These modes send no analytics.
            CookMode.CUSTOM, CookMode.MANUAL, CookMode.SEAR, CookMode.STEAM, CookMode.WARM, CookMode.NONE -> Unit
        }
    }

    // Same flow as setTemperatureRange: a sent request clears the primitive and the cook target,
    // while a blocked or failed one leaves the editor open.
    fun setProbeTargetTemperature(targetTemp: Temperature, target: ProbeTarget) {
        viewModelScope.launch {
            val sent = if (updateRequired.value) {
                error.value = UserVisibleError.ShowRequiredUpdateInProgress
                false
            } else {
                probeTargetTemperatureAction(applianceId, target, targetTemp, callingContext.value?.value.orEmpty())
            }
            if (sent) {
                selectedPrimitive.value = null
                selectedCookTarget.value = null
            }
        }
    }

    // Reads the slot map at call time, so labels follow the slots as they are when the CSV is
    // written.
    private fun getCookTargetLabel(context: Context, cookTarget: CookTarget): String {
        return cookTarget.label(context.resources, displayableProbeSlotsFlow.value)
    }

    // The only way to return the error to NoError.
    fun clearError() {
        error.value = UserVisibleError.NoError
    }

    // Runs on the caller's thread. When writing the file throws an IOException, the Intent is
    // never built and null is returned.
    fun createGraphImageIntent(context: Context, image: Bitmap): Intent? {
        var shareIntent: Intent? = null
        log.d { "createGraphImage" }
        try {
            // The export folder is shared with createCsvIntent; mkdirs does nothing when it
            // already exists.
            val destDir = File(context.filesDir, "export")
            destDir.mkdirs()
            // The fixed name means each export overwrites the previous image.
            val outFile = File(destDir, "graph_image.png")
            val outputStream = FileOutputStream(outFile)
            // PNG is lossless, so Android ignores the quality value of 90.
            image.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
            outputStream.flush()
            outputStream.close()

            shareIntent = Intent()
            shareIntent.setAction(Intent.ACTION_SEND)
            shareIntent.setType("image/png")
            // FileProvider throws when no provider registered under this authority covers the
            // file's folder.
            val uri: Uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".file_provider",
                outFile)
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.cook_session_graph_data) + ".png")
            // Lets the receiving app read the content URI without any storage permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            log.d { "createGraphImage: sending $shareIntent"}

        } catch (ioError: IOException) {
            log.e { "IOException while trying to write file for sharing image: " + ioError.message }
        }

        return shareIntent
    }

    // Returns null when the CSV use case produces no file. The flow itself is passed, not its current
    // value, so the use case decides which snapshots to read. Cook targets are labelled from the
    // current probe slots.
    suspend fun createCsvIntent(context: Context): Intent? {
        // Suspends while the use case writes the file; the file name and its contents are decided
        // there.
        var shareIntent: Intent? = null
        log.d { "createCSV"}
        // The same export folder the image share uses.
        val destDir = File(context.filesDir, "export")
        destDir.mkdirs()
        // Passes the current unit but the snapshot flow itself, with a labelling callback for each
        // cook target.
        val csvFile = saveCsvFileUseCase(temperatureUnitFlow.value, sessionSnapshotFlow, destDir) { cookTarget ->
            getCookTargetLabel(context, cookTarget)
        }
        // Without a file, null is returned and no Intent is built.
        if (csvFile != null) {
            shareIntent = Intent()
            shareIntent.setAction(Intent.ACTION_SEND)
            shareIntent.setType("text/csv")
            val uri: Uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".file_provider",
                csvFile
            )
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            // The subject uses the same string resource as the image share, ending in ".csv"
            // instead of ".png".
            shareIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                context.getString(R.string.cook_session_graph_data) + ".csv"
            )
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            log.d { "createCSV: $shareIntent" }
        }
        return shareIntent
    }

    // The local recipe session is ended whatever the appliance reports; a failure or a
    // still-loading result is only logged.
    fun endRecipe(session: RecipeSession) {
        log.d { "endRecipe ${session.sessionId}" }
        viewModelScope.launch(Dispatchers.IO) {
            // The exhaustive extension forces this when to be used as an expression, so every
            // ApplianceApiResult case needs a branch.
            when (stopCookSessionUseCase(session)) {
                is ApplianceApiResult.Success -> {
                    recipeRepository.endSession(session.sessionId)
                }

                is ApplianceApiResult.Failure, ApplianceApiResult.Loading -> {
                    log.e { "ending recipe failed" }
                    recipeRepository.endSession(session.sessionId)
                }
            }.exhaustive
        }
    }

    companion object {
        /**
         * One logger shared by every instance, tagged with the class name.
         */
        private val log: KmLog = logging("GrillModeViewModel")
    }
}
