/*
 * Backs the settings screen for one appliance, whose id comes from the saved-state key "id" and is
 * empty until set. Most appliance flows follow one pattern: flatMapLatest on the id emits null (or
 * nothing, or a fallback state) while the id is empty, and otherwise switches to the matching use
 * case, so a new id cancels the previous inner subscription. A few become StateFlows that start
 * eagerly in viewModelScope, while the rest stay cold and run their upstream once per collector.
 * Action methods launch coroutines that read the current id with first() and then call write-side
 * use cases or repositories. App-wide settings such as theme, temperature unit and analytics go
 * straight to repositories.
 */
package com.zensaro.companion.app.ui.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensaro.analytics.SendAnalyticsUseCase
import com.zensaro.appliance.ota.GetOtaStatusUseCase
import com.zensaro.bugreport.InstabugConfig
import com.zensaro.bugreport.StartInstabugReportUseCase
import com.zensaro.companion.GetCompanionInfoUseCase
import com.zensaro.companion.appliance.ApplianceTemperatureState
import com.zensaro.companion.appliance.GetApplianceDisplayNameUseCase
import com.zensaro.companion.appliance.GetApplianceHardwareVersionUseCase
import com.zensaro.companion.appliance.GetApplianceOverallConnectivityUseCase
import com.zensaro.companion.appliance.GetApplianceSoftwareVersionUseCase
import com.zensaro.companion.appliance.GetConnectedPairedApplianceListUseCase
import com.zensaro.companion.appliance.GrillDisplayOptionState
import com.zensaro.companion.appliance.IsGlobalTankScaleSupportedUseCase
import com.zensaro.companion.appliance.SetApplianceCustomNameAction
import com.zensaro.companion.appliance.SetApplianceDisplayOptionsUseCase
import com.zensaro.companion.appliance.SetApplianceTemperatureUnitAction
import com.zensaro.companion.appliance.SetGlobalTankWeights
import com.zensaro.companion.appliance.ota.OtaCompletedUseCase
import com.zensaro.companion.appliance.ota.StartOtaAction
import com.zensaro.companion.appliance.scan.UnPairWithApplianceUseCase
import com.zensaro.companion.appliance.wifi.GetApplianceWifiMacAddressAction
import com.zensaro.companion.appliance.wifi.GetNetworkCredentialsUseCase
import com.zensaro.companion.repositories.CompanionSettingsRepository
import com.zensaro.config.GetCountryConfigUseCase
import com.zensaro.cook.GetApplianceStatusUseCase
import com.zensaro.model.ApplianceConnectivity
import com.zensaro.model.GrillDisplayOption
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.TemperatureUnitHelper
import com.zensaro.pairing.GetAppliancePairingAction
import com.zensaro.sdk.cloud.subscription.SubscriptionRepository
import com.zensaro.settings.CommonAppSettingsRepository
import com.zensaro.settings.CompanionTheme
import com.zensaro.util.ApplianceInfoRepository
import com.zensaro.util.PendingOnboardingActionsRepository
import com.syrerex.connect.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging

/**
 * Constructor parameters declared without val (applianceInfoRepository, subscriptionRepository and
 * the connected-paired-list use case) are used only while initialising properties and are not kept
 * as fields.
 */
class SettingsViewModel(
    savedStateHandle: SavedStateHandle,
    private val getApplianceDisplayNameUseCase: GetApplianceDisplayNameUseCase,
    private val getApplianceHardwareVersionUseCase: GetApplianceHardwareVersionUseCase,
    private val getAppliancePairingAction: GetAppliancePairingAction,
    private val getApplianceSoftwareVersionUseCase: GetApplianceSoftwareVersionUseCase,
    private val getApplianceStatusUseCase: GetApplianceStatusUseCase,
    private val getCompanionInfoUseCase: GetCompanionInfoUseCase,
    private val getNetworkCredentialsUseCase: GetNetworkCredentialsUseCase,
    private val getOtaStatusUseCase: GetOtaStatusUseCase,
    private val otaCompletedUseCase: OtaCompletedUseCase,
    private val startOtaAction: StartOtaAction,
    private val isGlobalTankScaleSupportedUseCase: IsGlobalTankScaleSupportedUseCase,
    private val unPairWithApplianceUseCase: UnPairWithApplianceUseCase,
    private val setGlobalTankWeights: SetGlobalTankWeights,
    private val companionSettingsRepository: CompanionSettingsRepository,
    private val setApplianceTemperatureUnitAction: SetApplianceTemperatureUnitAction,
    private val temperatureUnitHelper: TemperatureUnitHelper,
    private val getCountryConfigUseCase: GetCountryConfigUseCase,
    private val setApplianceDisplayOptionsUseCase: SetApplianceDisplayOptionsUseCase,
    private val startInstabugReportUseCase: StartInstabugReportUseCase,
    private val instabugConfig: InstabugConfig,
    private val setApplianceCustomNameAction: SetApplianceCustomNameAction,
    private val commonAppSettingsRepository: CommonAppSettingsRepository,
    private val getApplianceOverallConnectivityUseCase: GetApplianceOverallConnectivityUseCase,
    applianceInfoRepository: ApplianceInfoRepository,
    subscriptionRepository: SubscriptionRepository,
    private val sendAnalyticsUseCase: SendAnalyticsUseCase,
    getConnectedPairedApplianceListUseCase: GetConnectedPairedApplianceListUseCase,
    private val pendingOnboardingActionsRepository: PendingOnboardingActionsRepository,
    private val getApplianceWifiMacAddressAction: GetApplianceWifiMacAddressAction,
) : ViewModel() {

    // The initial value is the empty string, not null, so the isNullOrEmpty checks below treat a
    // missing id the same as null.
    private val applianceIdFlow = savedStateHandle.getStateFlow<String?>("id", "")
    // Read only by updateDisplayName, which takes one emission per rename to decide where the new
    // name goes.
    private val pairedAppliancesFlow = getConnectedPairedApplianceListUseCase()

    val appVersion: String = "2.4.1.1297"

    // Unlike most flows here, an empty id is passed straight to the repository; Eagerly keeps the
    // latest info from construction on, starting at null.
    val applianceInfoState = applianceIdFlow.flatMapLatest { applianceId ->
        applianceInfoRepository.getApplianceInfo(applianceId)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Set to false by restartOta once startOta returns.
    private val updatingState = MutableStateFlow<Boolean>(false)

    // The map only logs and passes each status through unchanged; an empty id yields a single
    // null.
    val statusFlow = applianceIdFlow.flatMapLatest { applianceId ->
        log.v { "app-version-status: applianceId: $applianceId" }
        if (applianceId.isNullOrEmpty())
            flowOf(null)
        else {
            getApplianceStatusUseCase(applianceId).map { applianceStatus ->
                log.v { "app-version-status: applianceStatus: $applianceStatus" }
                applianceStatus
            }
        }
    }

    // Empty ids are dropped rather than mapped to null, so the state stays OFFLINE until a real id
    // arrives; after that, only the newest id's connectivity is followed.
    val connectivityState = applianceIdFlow.filterNot { it.isNullOrEmpty() }.flatMapLatest { applianceId ->
        getApplianceOverallConnectivityUseCase(applianceId)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ApplianceConnectivity.OFFLINE)

    val softwareVersionFlow = applianceIdFlow.flatMapLatest { applianceId ->
        if (applianceId.isNullOrEmpty()) flowOf(null) else {
            getApplianceSoftwareVersionUseCase(applianceId)
        }
    }

    // Started eagerly so the latest MAC address is held from construction; it is null while the id
    // is empty.
    val wifiMacAddressState = applianceIdFlow.flatMapLatest { applianceId ->
        if (applianceId.isNullOrEmpty()) flowOf(null) else {
            getApplianceWifiMacAddressAction(applianceId)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Each of these three maps observeSettings on its own, so every collector opens a separate
    // subscription to the settings stream.
    val analyticsOptInFlow = commonAppSettingsRepository.observeSettings().map { it.hasOptedInToAnalytics }
    val analyticsRequestedFlow = commonAppSettingsRepository.observeSettings().map { it.hasRequestedForAnalytics }
    val analyticsStateFlow = commonAppSettingsRepository.observeSettings().map { it }
    private val displayOptionEvents: MutableSharedFlow<ApplianceTemperatureState> = MutableSharedFlow()

    // Exposed as connectionResultFlow; displayNameState calls the same connectivity source again
    // rather than reusing this flow.
    private val resultFlow = applianceIdFlow.flatMapLatest { applianceId ->
        if (applianceId.isNullOrEmpty()) flowOf(null) else {
            getAppliancePairingAction.connectivity(applianceId)
        }
    }

    private val stateEvents = MutableSharedFlow<GrillDisplayOptionState>()

    val nameFlow = applianceIdFlow.flatMapLatest { applianceId ->
        if (applianceId.isNullOrEmpty()) flowOf<String?>(null) else {
            getApplianceDisplayNameUseCase(applianceId)
        }
    }

    val countryConfigFlow = getCountryConfigUseCase.observeConfig()
    val infoFlow = getCompanionInfoUseCase.observeInfo().map { it }
    val wifiFlow = applianceIdFlow.flatMapLatest { applianceId ->
        if (applianceId.isNullOrEmpty()) flowOf<String?>(null) else {
            getNetworkCredentialsUseCase(applianceId)
        }
    }
    val ownerFlow = applianceIdFlow.flatMapLatest { applianceId ->
        if (applianceId.isNullOrEmpty()) flowOf(null) else {
            getAppliancePairingAction.owner(applianceId)
        }
    }
    // Holds the last name that updateDisplayName sent to a connected paired appliance.
    private val displayNameStatusFlow = MutableStateFlow<String?>(null)

    // Example: for id "a1", ApplianceConnectedAndOwned or ApplianceVersionMismatch gives
    // Active("a1", true), and ApplianceSetup gives Inactive("a1", false). Any other result, or an
    // empty id, gives None, which is also the value before the first emission.
    val displayNameState: StateFlow<DisplayNameStatus> =
        applianceIdFlow.flatMapLatest { applianceId ->
            if (applianceId.isNullOrEmpty()) flowOf<DisplayNameStatus>(DisplayNameStatus.None) else {
                getAppliancePairingAction.connectivity(applianceId).map {
                    log.i { "displayNameState $it" }
                    when (it) {
                        is ApplianceConnectedAndOwned -> DisplayNameStatus.Active(it.applianceId,true)
                        is ApplianceSetup -> DisplayNameStatus.Inactive(it.applianceId,false)
                        is ApplianceVersionMismatch -> DisplayNameStatus.Active(it.applianceId,true)
                        else -> DisplayNameStatus.None
                    }
                }
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, DisplayNameStatus.None)

    private val updatingStateFlow = updatingState
    // The fallback unit is resolved once, when the view model is created, and handed to the
    // repository.
    val unitFlow = companionSettingsRepository.observeDefaultTemperatureUnit(temperatureUnitHelper.resolveDefaultUnit())
    val connectionResultFlow = resultFlow
    val subscriptionState = subscriptionRepository.observeSettings(viewModelScope)
    val connectionFlow = applianceIdFlow.flatMapLatest { applianceId ->
        if (applianceId.isNullOrEmpty()) flowOf(null) else {
            getApplianceHardwareVersionUseCase(applianceId).map { hardWareVersion ->
                hardWareVersion
            }
        }
    }

    val pairingFlow = applianceIdFlow.flatMapLatest { applianceId ->
        if (applianceId.isNullOrEmpty()) flowOf(null) else {
            getAppliancePairingAction(applianceId)
        }
    }

    val otaFlow = applianceIdFlow.flatMapLatest { applianceId ->
        if (applianceId.isNullOrEmpty()) flowOf(null) else {
            getOtaStatusUseCase(applianceId)
        }
    }

    val restartFlow = applianceIdFlow.flatMapLatest { applianceId ->
        if (applianceId.isNullOrEmpty()) flowOf<Boolean?>(null) else {
            otaCompletedUseCase(applianceId)
        }
    }

    // Same source as statusFlow but without the logging step; each of the two is collected
    // separately.
    val applianceStatusFlow = applianceIdFlow.flatMapLatest { applianceId ->
        if (applianceId.isNullOrEmpty()) flowOf(null) else {
            getApplianceStatusUseCase(applianceId)
        }
    }

    // Uses emptyFlow instead of null, so collectors receive no value at all while the id is empty.
    val sdkFlow = applianceIdFlow.flatMapLatest { applianceId ->
        if (applianceId.isNullOrEmpty()) emptyFlow() else {
            pendingOnboardingActionsRepository.observeActions(applianceId).map {
                log.i { "observeActions: $it" }
                it
            }
        }
    }

    val wifiStatusFlow = applianceIdFlow.flatMapLatest { applianceId ->
        if (applianceId.isNullOrEmpty()) flowOf(null) else {
            getAppliancePairingAction.wifi(applianceId)
        }
    }

    val feedbackFlow = applianceIdFlow.flatMapLatest { applianceId ->
        if (applianceId.isNullOrEmpty()) flowOf(null) else {
            getAppliancePairingAction.feedback(applianceId)
        }
    }

    val credentialsFlow = applianceIdFlow.flatMapLatest { applianceId ->
        if (applianceId.isNullOrEmpty()) flowOf(null) else {
            getNetworkCredentialsUseCase(applianceId)
        }
    }

    // Builds a SENDTO mailto: intent with a fixed recipient, a localized subject and the feedback
    // as body. NEW_TASK lets startActivity work from a non-activity context. If no app can handle
    // the intent, startActivity throws ActivityNotFoundException.
    fun sendFeedbackEmail(context: Context, feedback: String) {
        log.d { "feedback: $feedback" }
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.type = "message/rfc822"
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@feedback.example"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.settings_title_send_feedback))
        intent.putExtra(Intent.EXTRA_TEXT, feedback)
        context.startActivity(intent)
    }

    // The id is read once. The UPDATING state is emitted before the unit is written to the
    // appliance.
    fun setApplianceTemperatureUnit(unit: TemperatureUnit) {
        viewModelScope.launch {
            applianceIdFlow.first()?.let {
                displayOptionEvents.emit(ApplianceTemperatureState(ApplianceTemperatureState.State.UPDATING, unit))
                setApplianceTemperatureUnitAction.setTemperatureUnit(it, unit)
            }
        }
    }

    // Changes only the app's stored unit, which unitFlow reflects; nothing is sent to an
    // appliance.
    fun setTemperatureUnit(unit: TemperatureUnit) {
        companionSettingsRepository.setTemperatureUnit(unit)
    }
    // Follows the same order as setApplianceTemperatureUnit: emit an UPDATING state, then call the
    // use case. The result is only logged.
    fun setDisplayOptionOnAppliance(option: GrillDisplayOption) {
        viewModelScope.launch {
            applianceIdFlow.first()?.let {
                stateEvents.emit(GrillDisplayOptionState(GrillDisplayOptionState.State.UPDATING, option))
                val result = setApplianceDisplayOptionsUseCase(it, option)
                log.i { "setDisplayOptionOnAppliance-result:$result" }
            }
        }
    }

    // isChanged matters only for an appliance missing from the connected paired list; for a listed
    // appliance the name is always sent to it.
    fun updateDisplayName(applianceName: String, isChanged: Boolean) {
        viewModelScope.launch {
            applianceIdFlow.first()?.let { applianceId ->

                val pairedAppliances = pairedAppliancesFlow.first()
                // True only when the list is non-null and has an entry whose pairing id equals the
                // current id; for example, a list with a1 and b2 and id b2 gives true.
                val checkAppliance = pairedAppliances?.any { it.pairing.applianceId == applianceId } == true

                // Rename on the appliance only when it is among the connected paired ones,
                // otherwise keep the name as a pending onboarding action
                if (pairedAppliances.isNullOrEmpty() || !checkAppliance) {
                    // An unchanged name is not stored as a pending action.
                    if (isChanged) {
                        pendingOnboardingActionsRepository.setCustomName(applianceId, applianceName)
                    }
                } else {
                    // Set before the action runs, so it holds the requested name whatever the
                    // appliance call returns.
                    displayNameStatusFlow.value = applianceName
                    setApplianceCustomNameAction(applianceId, applianceName)
                }
            }
        }
    }

    fun updateUserSelectedTheme(userTheme: CompanionTheme) {
        viewModelScope.launch {
            commonAppSettingsRepository.setAppTheme(userTheme)
        }
    }

    // Cold flow: each collection reads the current id, calls unpairAppliance once and emits its
    // result. An empty id emits false without unpairing.
    fun disconnect(): Flow<Boolean> = flow {
        emit(applianceIdFlow.first().let {
            if (it.isNullOrEmpty()) false else unPairWithApplianceUseCase.unpairAppliance(it)
        })
    }

    // Evaluated on each read by checking the configured subtype.
    val isInstabugEnabled: Boolean get() = instabugConfig is InstabugConfig.Enabled

    // Unlike the other actions, this suspends until a non-empty id appears. It then starts OTA and
    // clears the updating flag after startOta returns.
    fun restartOta() {
        viewModelScope.launch {
            applianceIdFlow.filter { !it.isNullOrEmpty() }.first()?.let { applianceId ->
                startOtaAction.startOta(applianceId)
                setUpdatingValue(false)
            }
        }
    }

    private fun setUpdatingValue(value: Boolean) {
        updatingState.value = value
    }

    // Suspends the caller instead of launching in viewModelScope, so the caller's scope decides
    // cancellation.
    suspend fun startInstabugReport() {
        startInstabugReportUseCase.start()
    }

    // The stored state is updated first. Sending is then enabled only when hasOptedInToAnalytics
    // is true, so false or the default null disables it; for example, updateAnalyticsSetting(true)
    // records the request but turns sending off.
    fun updateAnalyticsSetting(hasRequestedForAnalytics: Boolean?, hasOptedInToAnalytics: Boolean? = null) {
        viewModelScope.launch {
            commonAppSettingsRepository.updateAnalyticsState(hasRequestedForAnalytics = hasRequestedForAnalytics, hasOptedInToAnalytics = hasOptedInToAnalytics)
            if (hasOptedInToAnalytics == true) {
                sendAnalyticsUseCase.enable()
            } else
                sendAnalyticsUseCase.disable()
        }
    }

    companion object {
        /**
         * One logger shared by all instances, used for the verbose, debug and info lines above.
         */
        private val log = logging()
    }
}
