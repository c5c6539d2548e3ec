/*
 * Drives the appliance software-update screen from the "id" saved-state key. Each appliance flow
 * is derived from that id, and flatMapLatest switches every upstream source when the id changes.
 * OTA progress combines a non-empty id with whether the entry point is onboarding. Each status it
 * emits is logged unless it is Started, and a Completed status launches completion handling that
 * writes an AfterOtaComplete value into otaCompleteState. The restart, shutdown and reset actions
 * write that same state, so the screen sees whichever write came last.
 */
package com.zensaro.companion.app.ui.ota

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensaro.OtaStatus
import com.zensaro.appliance.ApplianceModel
import com.zensaro.appliance.ota.GetOtaStatusUseCase
import com.zensaro.appliance.toApplianceModel
import com.zensaro.bugreport.InstabugConfig
import com.zensaro.companion.GetApplianceControllerVersionUseCase
import com.zensaro.companion.appliance.GetApplianceDisplayNameUseCase
import com.zensaro.companion.appliance.GetApplianceSoftwareVersionUseCase
import com.zensaro.companion.appliance.ota.AfterOtaComplete
import com.zensaro.companion.appliance.ota.OtaCompletedUseCase
import com.zensaro.companion.appliance.ota.RestartGrillAction
import com.zensaro.companion.appliance.ota.StartOtaAction
import com.zensaro.companion.appliance.ota.isRestarting
import com.zensaro.companion.appliance.primitives.ShutDownGrillAction
import com.zensaro.companion.appliance.scan.UnPairWithApplianceUseCase
import com.zensaro.config.GetCountryConfigUseCase
import com.zensaro.cook.GetApplianceStatusUseCase
import com.zensaro.pairing.GetAppliancePairingAction
import com.zensaro.util.ApplianceInfoRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging

class UpdateViewModel(
    savedStateHandle: SavedStateHandle,
    private val getApplianceDisplayNameUseCase: GetApplianceDisplayNameUseCase,
    private val getAppliancePairingAction: GetAppliancePairingAction,
    private val getApplianceSoftwareVersionUseCase: GetApplianceSoftwareVersionUseCase,
    private val getApplianceControllerVersionUseCase: GetApplianceControllerVersionUseCase,
    private val getApplianceStatusUseCase: GetApplianceStatusUseCase,
    private val getOtaStatusUseCase: GetOtaStatusUseCase,
    private val otaCompletedUseCase: OtaCompletedUseCase,
    private val restartGrillAction: RestartGrillAction,
    private val shutDownGrillAction: ShutDownGrillAction,
    private val startOtaAction: StartOtaAction,
    private val unPairWithApplianceUseCase: UnPairWithApplianceUseCase,
    private val getCountryConfigUseCase: GetCountryConfigUseCase,
    private val instabugConfig: InstabugConfig,
    private val applianceInfoRepository: ApplianceInfoRepository,
) : ViewModel() {
    /**
     * Reads the "id" key with an empty-string default; that empty id reaches every mapper below
     * except otaProgress, which filters it out.
     */
    val applianceIdFlow = savedStateHandle.getStateFlow("id", "")
    /**
     * Shared lazily, so the pairing lookup runs only once something collects; both the initial
     * value and a missing pairing give ApplianceModel.Unknown.
     */
    val applianceModelFlow = applianceIdFlow.map {
        getAppliancePairingAction.getAppliancePairing(it)?.toApplianceModel() ?: ApplianceModel.Unknown
    }.stateInViewModel(ApplianceModel.Unknown)

    /**
     * Null both before the first lookup and when no pairing exists for the id.
     */
    val applianceNameFlow = applianceIdFlow.map {
        getAppliancePairingAction.getAppliancePairing(it)?.name
    }.stateInViewModel(null)

    /**
     * When the id changes, flatMapLatest cancels the repository observation for the previous id
     * before observing the new one.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val applianceInfoFlow = applianceIdFlow.flatMapLatest { applianceId ->
        applianceInfoRepository.observeApplianceInfo(applianceId)
    }.stateInViewModel(null)

    /**
     * Not keyed on the appliance id; the use case's flow is exposed as is.
     */
    val countryConfigFlow = getCountryConfigUseCase.observeConfig()

    /**
     * Starts at NONE and is written by completion handling, restartGrill, shutdownGrill and
     * resetOta.
     */
    private val otaCompleteState = MutableStateFlow(AfterOtaComplete.NONE)
    /**
     * Stays DEFAULT until setEntryPoint is called, so otaProgress passes isFromOnboarding = false
     * until then.
     */
    private val entryPointState = MutableStateFlow(UpdateProgressScreenEntryPoint.DEFAULT)
    /**
     * Read-only view of otaCompleteState, so only this class can change it.
     */
    val otaCompleteFlow: Flow<AfterOtaComplete> = otaCompleteState
    /**
     * Unlike the flows above, this and the following flows are not shared with stateIn, so each
     * collector runs its own upstream observation.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val softwareVersionFlow =
        applianceIdFlow.flatMapLatest { getApplianceSoftwareVersionUseCase.observeSoftwareVersion(it) }
    @OptIn(ExperimentalCoroutinesApi::class)
    val controllerVersionFlow =
        applianceIdFlow.flatMapLatest { getApplianceControllerVersionUseCase.observeControllerVersion(it) }
    @OptIn(ExperimentalCoroutinesApi::class)
    private val displayNameFlow =
        applianceIdFlow.flatMapLatest { getApplianceDisplayNameUseCase.observeDisplayName(it) }
    @OptIn(ExperimentalCoroutinesApi::class)
    val applianceStatusFlow =
        applianceIdFlow.flatMapLatest { getApplianceStatusUseCase.getWifiConnectionStatus(it) }
    @OptIn(ExperimentalCoroutinesApi::class)
    val bleConnectivityFlow = applianceIdFlow.flatMapLatest { getApplianceStatusUseCase.getBleConnectivity(it) }
    @OptIn(ExperimentalCoroutinesApi::class)
    val batteryLevelFlow = applianceIdFlow.flatMapLatest { getApplianceStatusUseCase.getBatteryLevel(it) }
    /**
     * Example: id "" is dropped; id "a" with entry point DEFAULT gives ("a", false);
     * setEntryPoint(ONBOARDING) then gives ("a", true), which cancels the first status observation
     * and starts a new one. handleOtaStatus runs only while this flow is collected.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val otaProgress = applianceIdFlow.filter { it.isNotEmpty() }
        .combine(entryPointState.map { it == UpdateProgressScreenEntryPoint.ONBOARDING }) { applianceId, entryPoints ->
            applianceId to entryPoints
        }
        .flatMapLatest { (applianceId, isFromOnboarding) ->
            getOtaStatusUseCase.observeStatus(applianceId, isFromOnboarding)
                .onEach { handleOtaStatus(applianceId, it) }
        }

    // Shares a flow as a StateFlow, by default lazily in the view model's scope.
    private fun <T> Flow<T>.stateInViewModel(
        initialValue: T,
        started: SharingStarted = SharingStarted.Lazily,
        scope: CoroutineScope = viewModelScope,
    ): StateFlow<T> = stateIn(scope, started, initialValue)

    /**
     * Every status except Started is logged at error level; only Completed leads to further work.
     */
    private fun handleOtaStatus(applianceId: String, otaStatus: OtaStatus) {
        if (otaStatus !is OtaStatus.Started) {
            LOG.e { "applianceId -> $applianceId OtaStatus -> $otaStatus" }
        }
        if (otaStatus is OtaStatus.Completed) {
            // Launched in viewModelScope rather than in the collector's coroutine, so
            // flatMapLatest switching to a new observation does not cancel this completion work.
            viewModelScope.launch {
                handleAfterOtaComplete(applianceId, otaStatus)
            }
        }
    }

    private suspend fun handleAfterOtaComplete(
        applianceId: String,
        otaStatus: OtaStatus.Completed,
    ) {

        // The use case decides the post-update state. Its isRestarting value is only logged, while
        // the screen reads the state through otaCompleteFlow.
        val state = otaCompletedUseCase.complete(applianceId, otaStatus)
        val isGrillRestarting = state.isRestarting
        otaCompleteState.value = state
        LOG.e { "[$applianceId] isGrillRestarting -> $isGrillRestarting" }
    }

    companion object {
        private val LOG = logging()
    }

    /**
     * Starts the update again for the current id, then clears the completion state back to NONE.
     */
    fun resetOta() {
        startOtaAction.startOta(applianceIdFlow.value)
        otaCompleteState.value = AfterOtaComplete.NONE
    }

    fun setEntryPoint(entryPoint: UpdateProgressScreenEntryPoint) {
        entryPointState.value = entryPoint
    }
    val versionName = "2.4.1.1297"

    /**
     * True only for the Enabled variant of the config.
     */
    fun isInstabugEnabled() = instabugConfig is InstabugConfig.Enabled

    /**
     * A true result sets RESTARTING; any other result sets AWAITING_RESTART_COMMAND.
     */
    fun restartGrill() {
        viewModelScope.launch {
            restartGrillAction.restart(applianceIdFlow.value).let { success ->
                when (success) {
                    true -> otaCompleteState.value = AfterOtaComplete.RESTARTING
                    else -> otaCompleteState.value = AfterOtaComplete.AWAITING_RESTART_COMMAND
                }
            }
        }
    }

    /**
     * SHUTTING_DOWN is set once the shutdown call returns; its result is not checked.
     */
    fun shutdownGrill() {
        viewModelScope.launch {
            shutDownGrillAction(applianceIdFlow.value)
            otaCompleteState.value = AfterOtaComplete.SHUTTING_DOWN
        }
    }

    /**
     * Makes the same startOta call as resetOta but leaves otaCompleteState unchanged.
     */
    fun cancelOta() {
        startOtaAction.startOta(applianceIdFlow.value)
    }

    /**
     * Cold flow: each collection runs the unpair call once, with the id current at that moment,
     * and emits its Boolean result.
     */
    fun disconnect(): Flow<Boolean> {
        return flow {
            emit(unPairWithApplianceUseCase.unpairAppliance(applianceIdFlow.value))
        }
    }
}
