package com.syrerex.companion.app.ui.ota

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.lighthousegames.logging.logging
import com.syrerex.OtaStatus
import com.syrerex.isRestarting
import com.syrerex.isMandatory
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.appliance.ApplianceModel
import com.syrerex.appliance.fromPairing
import com.syrerex.appliance.GetApplianceSoftwareVersionUseCase
import com.syrerex.appliance.ota.GetOtaStatusUseCase
import com.syrerex.appliance.ota.StartOtaAction
import com.syrerex.bugreport.InstabugConfig
import com.syrerex.companion.GetApplianceControllerVersionUseCase
import com.syrerex.companion.appliance.GetApplianceDisplayNameUseCase
import com.syrerex.companion.appliance.ota.AfterOtaComplete
import com.syrerex.companion.appliance.ota.OtaCompletedUseCase
import com.syrerex.companion.appliance.ota.isRestarting
import com.syrerex.companion.appliance.ota.RestartGrillAction
import com.syrerex.companion.appliance.primitives.ShutDownGrillAction
import com.syrerex.config.GetCountryConfigUseCase
import com.syrerex.cook.GetApplianceStatusUseCase
import com.syrerex.pairing.GetAppliancePairingAction
import com.syrerex.util.ApplianceInfoRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

class UpdateViewModel(
    val applianceId: String,
    private val displayNameUseCase: GetApplianceDisplayNameUseCase,
    private val pairingAction: GetAppliancePairingAction,
    private val softwareVersionUseCase: GetApplianceSoftwareVersionUseCase,
    private val controllerVersionUseCase: GetApplianceControllerVersionUseCase,
    private val applianceStatusUseCase: GetApplianceStatusUseCase,
    private val otaStatusUseCase: GetOtaStatusUseCase,
    private val otaCompletedUseCase: OtaCompletedUseCase,
    private val restartGrillAction: RestartGrillAction,
    private val shutDownGrillAction: ShutDownGrillAction,
    private val startOtaAction: StartOtaAction,
    private val countryConfigUseCase: GetCountryConfigUseCase,
    private val instabugConfig: InstabugConfig,
    private val applianceInfoRepository: ApplianceInfoRepository,
) : ViewModel() {

    /**
     * Lets the view model be built with a runtime applianceId while the other dependencies are
     * supplied by the implementation.
     */
    fun interface Factory {
        fun create(
            applianceId: String,
        ): UpdateViewModel
    }

    // The last status handleOtaStatus saw, for the error and required-update reads below.
    private val lastOtaStatus = MutableStateFlow<OtaStatus>(OtaStatus.Unknown)

    private val afterOtaCompleteState = MutableStateFlow(
        value = AfterOtaComplete.NONE,
    )

    /**
     * This is to know which screen triggered the update to handle the reboot
     */
    private val entryPointState = MutableStateFlow(
        value = UpdateProgressScreenEntryPoint.DEFAULT,
    )

    val appVersion: String = "2.10.1.2488"

    /**
     * The pairing is read once, at construction. applianceModel, applianceName and isPairingActive
     * are snapshots that later pairing changes do not update. A missing pairing gives Unknown,
     * null and false.
     */
    val applianceModel: ApplianceModel =
        pairingAction
            .getAppliancePairing(applianceId)
            ?.fromPairing()
            ?: ApplianceModel.Unknown

    val applianceName: String? =
        pairingAction.getAppliancePairing(applianceId)?.resolvedName

    private val isPairingActive: Boolean =
        pairingAction.getAppliancePairing(applianceId) != null

    /**
     * This is collected eagerly for the lifetime of the view model and holds null until the
     * repository first emits.
     */
    val applianceInfoState =
        applianceInfoRepository.observeApplianceInfo(applianceId)
            .toStateFlow(null)

    /**
     * Flow to observe the country config.
     */
    val countryConfigState = countryConfigUseCase.getConfigFlow()
    /**
     * Exposed as a plain Flow so that only this class can change the state.
     */
    val afterOtaCompleteFlow: Flow<AfterOtaComplete> = afterOtaCompleteState

    /**
     * Flow to observe device software version changes
     */
    val softwareVersionFlow = softwareVersionUseCase.observeSoftwareVersion(applianceId)

    /**
     * Flow to observe device controller version changes
     */
    val controllerVersionFlow = controllerVersionUseCase.observeControllerVersion(applianceId)

    private val displayNameFlow = displayNameUseCase(applianceId)

    /**
     * Flow to observe the appliance status
     */
    val applianceStatusFlow = applianceStatusUseCase.observeSteamState(applianceId)

    val applianceStateFlow = applianceStatusUseCase.observePairingState(applianceId)

    val applianceModeFlow = applianceStatusUseCase.observeFaultState(applianceId)

    /**
     * Shares this flow as a state flow, by default eagerly in the view model scope.
     */
    private fun <T> Flow<T>.toStateFlow(
        initial: T,
        started: SharingStarted = SharingStarted.Eagerly,
        scope: CoroutineScope = viewModelScope,
    ): StateFlow<T> = stateIn(scope, started, initial)

    fun isPaired() = isPairingActive

    fun isInstabugEnabled(): Boolean {
        return instabugConfig is InstabugConfig.Enabled
    }

    /**
     * Custom task executed after the OTA update has been completed.
     */
    private suspend fun handleAfterOtaComplete(applianceId: String, completed: OtaStatus) {
        // The state is set only once the use case returns. Until then afterOtaCompleteFlow keeps
        // its previous value.
        val afterOtaComplete = otaCompletedUseCase.handleOtaStatus(applianceId, completed)
        val isGrillRestarting = afterOtaComplete.isRestarting
        afterOtaCompleteState.value = afterOtaComplete
        logger.d { "[$applianceId] isGrillRestarting -> $isGrillRestarting" }
    }

    /**
     * Each collector starts its own status stream and runs handleOtaStatus itself, so these side
     * effects happen only while the flow is collected. Changing the entry point makes
     * flatMapLatest cancel the previous stream before starting a new one.
     */
    val otaProgressFlow =
        entryPointState.map {
            when (it) {
                // ONBOARDING is passed to otaStatusUseCase as true, DEFAULT as false.
                UpdateProgressScreenEntryPoint.ONBOARDING -> true
                UpdateProgressScreenEntryPoint.DEFAULT -> false
            }
        }
            .flatMapLatest {
                otaStatusUseCase.observeOtaStatus(applianceId, it)
                    .onEach {
                        handleOtaStatus(applianceId = applianceId, otaStatus = it)
                    }
            }

    /**
     * Start the OTA: checks for an update and applies it
     */
    fun startOta() = startOtaAction.checkForUpdatesAndApply(applianceId)

    /**
     * Custom restart done by the user instead of automatically by the OTA update
     */
    fun restartGrill() {
        viewModelScope.launch {
            val result = restartGrillAction(applianceId)
            // A true result sets RESTARTING. A false result sets AWAITING_RESTART_COMMAND, so the
            // UI can ask for the restart again.
            if (result) afterOtaCompleteState.value = AfterOtaComplete.RESTARTING else afterOtaCompleteState.value = AfterOtaComplete.AWAITING_RESTART_COMMAND
        }
    }

    /**
     * Can be called to reset the OTA state to NONE and check for updates
     */
    fun resetOtaState() {
        startOtaAction.checkForUpdatesAndApply(applianceId)
        // The state is reset right away, without waiting for the result of the update check.
        afterOtaCompleteState.value = AfterOtaComplete.NONE
    }

    /**
     * User prompted shutdown of the grill requested
     */
    fun shutdownGrill() {
        viewModelScope.launch {
            shutDownGrillAction.shutDown(applianceId)
            // The state is set only after the shutdown call returns. If the call throws, the state
            // stays as it was.
            afterOtaCompleteState.value = AfterOtaComplete.SHUTTING_DOWN
        }
    }

    /**
     * Set the entry point of the OTA update
     */
    fun setEntryPoint(entryPoint: UpdateProgressScreenEntryPoint) {
        entryPointState.value = entryPoint
    }

    /**
     * Handles the OTA status updates to the UI state.
     */
    private fun handleOtaStatus(applianceId: String, otaStatus: OtaStatus) {
        lastOtaStatus.value = otaStatus
        // Applying statuses are not logged. Every other status is.
        if (otaStatus !is OtaStatus.Applying) {
            logger.d { "applianceId -> $applianceId OtaStatus -> $otaStatus" }
        }
        // Only restarting statuses lead to the post-update step. Each such emission launches it
        // again, so repeated restarting statuses call otaCompletedUseCase again.
        if (otaStatus.isRestarting()) {
            viewModelScope.launch {
                handleAfterOtaComplete(applianceId, otaStatus)
            }
        }
    }

    /**
     * What the update progress screen reads: the appliance's Wi-Fi and connectivity (Unknown and
     * offline until it reports), its versions (empty until known), the reason of the last OTA error
     * (null unless the last status is an error) and the support phone number, when the country
     * offers one.
     */
    val wifiConnectionStatus: Flow<WifiConnectionStatus> = applianceStatusFlow.map { it ?: WifiConnectionStatus.UNKNOWN }
    val applianceConnectivity: Flow<ApplianceConnectivity> = applianceStateFlow.map { it ?: ApplianceConnectivity.OFFLINE }
    val softwareVersion: Flow<String> = softwareVersionFlow.map { it.orEmpty() }
    val controllerVersion: Flow<String> = controllerVersionFlow.map { it.orEmpty() }
    val otaError: Flow<String?> = lastOtaStatus.map { (it as? OtaStatus.Error)?.reason?.name }
    val contactInfo: Flow<String?> = countryConfigState.map { it.supportPhoneNumber.takeIf { _ -> it.enablePhoneNumber } }

    // Read when the screen composes: whether the update seen last is a required one.
    fun isRequiredOtaUpdate(): Boolean = lastOtaStatus.value.isMandatory()

    fun isOnboardingFlow(): Boolean = entryPointState.value == UpdateProgressScreenEntryPoint.ONBOARDING

    companion object {

        private val logger = logging()
    }
}
