/*
 * Backs the settings screen for one optional appliance. Every appliance-scoped value starts from a
 * single-emission flow of the id, with null turned into an empty string, and is switched into a
 * use-case or repository flow with flatMapLatest. Values the screen reads synchronously become hot
 * StateFlows in viewModelScope through toStateIn, which starts them eagerly with a fallback
 * initial value; the rest stay cold flows collected by the UI. The temperature unit, display
 * option and custom name share one pattern: a private MutableStateFlow holds the requested value
 * and is set before the appliance call, then a mapper combines it with the reported value and
 * connectivity into the shown state. Commands launch coroutines in viewModelScope, read the id
 * from the same flow and delegate to actions and use cases, while disconnect returns a cold flow
 * that unpairs only when collected.
 */
package com.syrerex.companion.app.ui.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.lighthousegames.logging.logging
import com.syrerex.AppliancePairing
import com.syrerex.ApplianceRegistrationStatus
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.appliance.DoesApplianceSupportOtaUseCase
import com.syrerex.appliance.DoesApplianceSupportWifiUseCase
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase
import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase
import com.syrerex.appliance.GetApplianceSoftwareVersionUseCase
import com.syrerex.appliance.SetApplianceTemperatureUnitAction
import com.syrerex.appliance.ota.GetOtaStatusUseCase
import com.syrerex.appliance.ota.StartOtaAction
import com.syrerex.appliance.fromApplianceInfo
import com.syrerex.bugreport.InstabugConfig
import com.syrerex.bugreport.StartInstabugReportUseCase
import com.syrerex.companion.GetCompanionInfoUseCase
import com.syrerex.companion.appliance.ApplianceTemperatureState
import com.syrerex.companion.appliance.ApplianceValueState
import com.syrerex.companion.appliance.GetApplianceDisplayNameUseCase
import com.syrerex.companion.appliance.GetApplianceHardwareVersionUseCase
import com.syrerex.companion.appliance.GetAppliancesSupportingWirelessProbesUseCase
import com.syrerex.companion.appliance.GetConnectedPairedApplianceListUseCase
import com.syrerex.companion.appliance.GrillDisplayOptionState
import com.syrerex.companion.appliance.SetApplianceCustomNameAction
import com.syrerex.companion.appliance.SetApplianceDisplayOptionsUseCase
import com.syrerex.companion.appliance.ota.OtaCompletedUseCase
import com.syrerex.companion.appliance.scan.UnPairWithApplianceUseCase
import com.syrerex.companion.appliance.wifi.GetApplianceWifiMacAddressAction
import com.syrerex.companion.appliance.wifi.GetNetworkCredentialsUseCase
import com.syrerex.companion.repositories.CompanionSettingsRepository
import com.syrerex.companion.rest.RegisterProductUseCase
import com.syrerex.config.GetCountryConfigUseCase
import com.syrerex.connect.R
import com.syrerex.cook.GetApplianceStatusUseCase
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.FuelPercent
import com.syrerex.model.GrillDisplayOption
import com.syrerex.model.knownValueOrNull
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.TemperatureUnitHelper
import com.syrerex.pairing.GetAppliancePairingAction
import com.syrerex.sdk.cloud.subscription.SubscriptionRepository
import com.syrerex.settings.CommonAppSettingsRepository
import com.syrerex.settings.CompanionTheme
import com.syrerex.settings.GetIsAdaSupportedUseCase
import com.syrerex.usecase.IsSiLabsServiceKitAppliance
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.PendingOnboardingActionsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * applianceId may be null when no appliance is selected, and Factory declares create for that
 * argument. Internal members can be reached by code in the same module, including helpers that
 * receive this view model, such as OtaStatusFlatMapper.
 */
class SettingsViewModel(
    val applianceId: String?,
    private val doesApplianceSupportOtaUseCase: DoesApplianceSupportOtaUseCase,
    private val doesApplianceSupportWifiUseCase: DoesApplianceSupportWifiUseCase,
    private val getApplianceDisplayNameUseCase: GetApplianceDisplayNameUseCase,
    private val getApplianceHardwareVersionUseCase: GetApplianceHardwareVersionUseCase,
    private val getAppliancePairingAction: GetAppliancePairingAction,
    private val getApplianceSoftwareVersionUseCase: GetApplianceSoftwareVersionUseCase,
    internal val getApplianceStatusUseCase: GetApplianceStatusUseCase,
    private val getCompanionInfoUseCase: GetCompanionInfoUseCase,
    internal val getNetworkCredentialsUseCase: GetNetworkCredentialsUseCase,
    private val getAppliancesSupportingWirelessProbesUseCase: GetAppliancesSupportingWirelessProbesUseCase,
    internal val getOtaStatusUseCase: GetOtaStatusUseCase,
    internal val otaCompletedUseCase: OtaCompletedUseCase,
    private val startOtaAction: StartOtaAction,
    private val unPairWithApplianceUseCase: UnPairWithApplianceUseCase,
    private val companionSettingsRepository: CompanionSettingsRepository,
    private val setApplianceTemperatureUnitAction: SetApplianceTemperatureUnitAction,
    private val temperatureUnitHelper: TemperatureUnitHelper,
    private val getCountryConfigUseCase: GetCountryConfigUseCase,
    private val setApplianceDisplayOptionsUseCase: SetApplianceDisplayOptionsUseCase,
    private val startInstabugReportUseCase: StartInstabugReportUseCase,
    private val instabugConfig: InstabugConfig,
    private val setApplianceCustomNameAction: SetApplianceCustomNameAction,
    internal val commonAppSettingsRepository: CommonAppSettingsRepository,
    private val getApplianceOverallConnectivityUseCase: GetApplianceOverallConnectivityUseCase,
    applianceInfoRepository: ApplianceInfoRepository,
    subscriptionRepository: SubscriptionRepository,
    internal val sendAnalyticsUseCase: SendAnalyticsUseCase,
    getConnectedPairedApplianceListUseCase: GetConnectedPairedApplianceListUseCase,
    private val pendingOnboardingActionsRepository: PendingOnboardingActionsRepository,
    internal val getApplianceWifiMacAddressAction: GetApplianceWifiMacAddressAction,
    private val registerProductUseCase: RegisterProductUseCase,
    private val getApplianceCapabilitiesUseCase: GetApplianceCapabilitiesUseCase,
    getIsAdaSupportedUseCase: GetIsAdaSupportedUseCase,
    private val isSiLabsServiceKitAppliance: IsSiLabsServiceKitAppliance,
) : ViewModel() {

    // Emits exactly one value and completes, so each flatMapLatest below runs its lambda once per
    // collection. A null id arrives downstream as an empty string unless a step filters it out.
    private val _applianceId = flowOf(this.applianceId.orEmpty())
    // Cold flow of connected, paired appliances, read once with firstOrNull when a display name is
    // changed.
    private val pairedAppliances = getConnectedPairedApplianceListUseCase()
    val appVersion = "2.10.1.2488"

    // Hot and eager, holding null until the repository emits. applianceModel and
    // isProductRegistrationEnabled both derive from it.
    val applianceInfo = _applianceId.flatMapLatest { applianceId ->
        applianceInfoRepository.observeApplianceInfo(applianceId)
    }.toStateIn(initialValue = null)

    // The initial null is mapped too, so fromApplianceInfo is called on a nullable receiver.
    val applianceModel = applianceInfo.map { it.fromApplianceInfo() }

    // A null version becomes an empty string, so the UI never receives null here.
    val applianceSoftwareVersion = _applianceId.flatMapLatest { id ->
        getApplianceSoftwareVersionUseCase.observeSoftwareVersion(id).map { it.orEmpty() }
    }

    // The SKU and the grill's serial number come with the appliance's capabilities.
    val applianceSku = _applianceId.flatMapLatest { id ->
        getApplianceCapabilitiesUseCase(id).map { it?.sku.orEmpty() }
    }

    // Null when the capabilities are missing or when knownValueOrNull rejects the serial.
    val grillSerialNumber = _applianceId.flatMapLatest { id ->
        getApplianceCapabilitiesUseCase(id).map { it?.grillSerialNumber?.knownValueOrNull() }
    }

    // Null readings are replaced by FuelPercent.Unknown.
    val fuelPercent = _applianceId.flatMapLatest { id ->
        getApplianceStatusUseCase.observeDoorState(id).map { it ?: FuelPercent.Unknown }
    }

    val applianceDisplayName = _applianceId.flatMapLatest { applianceId ->
        getApplianceDisplayNameUseCase(applianceId)
    }

    // The filter drops the empty id produced by a null constructor argument, so with no appliance
    // nothing is observed and the state stays OFFLINE. Null readings are dropped rather than
    // mapped, so the last known value is kept.
    val applianceConnectivityState =
        _applianceId.filter { it.isNotEmpty() }
            .flatMapLatest { id ->
                getApplianceOverallConnectivityUseCase.observeOverallConnectivity(
                    applianceId = id,
                ).filterNotNull()
            }.toStateIn(
                initialValue =
                    ApplianceConnectivity.OFFLINE,
            )

    // getAppliancePairing is called once per collection and wrapped in flowOf, so this reports the
    // pairing at collection start and does not follow later changes.
    val applianceRegistrationPairedState =
        _applianceId.flatMapLatest { id ->
            flowOf(getAppliancePairingAction.getAppliancePairing(id))
        }

    // Each of the three settings flows calls observeSettings separately and picks one field.
    val analyticsSetting = commonAppSettingsRepository.observeSettings().map { it.hasOptedInToAnalytics }

    val themeSetting = commonAppSettingsRepository.observeSettings().map { it.userSelectedTheme }

    val analyticsRequested =
        commonAppSettingsRepository.observeSettings().map { it.hasRequestedForAnalytics }

    // Until capabilities arrive, the UI sees a default ApplianceCapabilityProfile().
    val applianceCapabilityProfile =
        _applianceId.flatMapLatest { id ->
            CapabilityProfileFlow(getApplianceCapabilitiesUseCase(id))
        }.toStateIn(
            initialValue =
                ApplianceCapabilityProfile(),
        )

    // Reads false until the use case emits.
    val isAdaSupported = getIsAdaSupportedUseCase()
        .toStateIn(
            initialValue = false,
        )

    // Null means no change is pending. setApplianceTemperatureUnit sets UPDATING with the
    // requested unit, and nothing in this class resets it.
    private val _applianceTemperatureUnitUpdateState =
        MutableStateFlow<ApplianceTemperatureState?>(null)

    // The appliance's reported unit, the pending change and the connectivity give the row's state.
    val applianceTemperatureUnitState =
        _applianceId.flatMapLatest { id ->
            combine(
                _applianceTemperatureUnitUpdateState,
                getApplianceStatusUseCase.observeFaultState(id).map { it as? TemperatureUnit },
                getApplianceOverallConnectivityUseCase.observeOverallConnectivity(id).map { it ?: ApplianceConnectivity.OFFLINE },
            ) { state, unit, connectivity -> ApplianceTemperatureUnitMapper()(state, unit, connectivity) }
        }.toStateIn(
            initialValue = ApplianceTemperatureState(),
        )

    private val _applianceDisplayOptionUpdateState =
        MutableStateFlow<GrillDisplayOptionState?>(null)
    // Follows the temperature-unit pattern with ApplianceDisplayOptionMapper. Null connectivity
    // counts as OFFLINE here, unlike applianceConnectivityState, which drops nulls.
    val applianceDisplayOptionState =
        _applianceId.flatMapLatest { id ->
            combine(
                _applianceDisplayOptionUpdateState,
                getApplianceStatusUseCase.observePowerState(id),
                getApplianceOverallConnectivityUseCase.observeOverallConnectivity(id).map { it ?: ApplianceConnectivity.OFFLINE },
            ) { state, option, connectivity -> ApplianceDisplayOptionMapper()(state, option, connectivity) }
        }.toStateIn(
            initialValue =
                GrillDisplayOptionState(),
        )

    // Exposes the country config unchanged; isProductRegistrationEnabled calls getConfigFlow again
    // instead of reusing this field.
    val remoteConfigFlow =
        getCountryConfigUseCase.getConfigFlow()

    // Registration is offered only for known, non service-kit appliances when the country config allows it
    val isProductRegistrationEnabled =
        combine(
            applianceInfo,
            getCountryConfigUseCase.getConfigFlow().map { it.enableProductRegistration },
        ) { info, isRegistrationEnabled ->
            val isServiceKitAppliance =
                if (applianceId == null) false else isSiLabsServiceKitAppliance(applianceId)
            // Recomputed whenever the info or the config flag changes. The service-kit check uses
            // the constructor's applianceId, so a null id is never treated as a service kit.
            if (!isServiceKitAppliance && info != null) {
                val model = info.fromApplianceInfo()
                // For example, a model with isExcludedFromRegistration false and
                // enableProductRegistration true gives true, and flipping either gives false.
                !model.isExcludedFromRegistration && isRegistrationEnabled
            } else {
                // Also reached while the info is still its initial null.
                false
            }
        }.toStateIn(
            initialValue = false,
        )
    // Evaluated on each access rather than stored.
    val isInstabugEnabled: Boolean
        get() = instabugConfig is InstabugConfig.Enabled
    // Reads UNKNOWN until the use case reports a status.
    val registrationStatus =
        _applianceId.flatMapLatest { id ->
            registerProductUseCase.observeRegistrationStatus(applianceId = id)
        }.toStateIn(
            initialValue =
                ApplianceRegistrationStatus.UNKNOWN,
        )

    // Only the companion's id is exposed.
    val companionInfoState = getCompanionInfoUseCase.observeCompanionInfo().map { it.id }

    val applianceOtaStatusState =
        _applianceId.flatMapLatest { applianceId ->
            getOtaStatusUseCase.observeOtaStatus(
                applianceId = applianceId,
            )
        }

    val siLabApplianceStatusFlow =
        _applianceId.flatMapLatest { id ->
            getApplianceStatusUseCase.observeProgramState(id)
        }

    // Holds the name last requested for an already paired appliance; DisplayNameStatusMapper
    // receives it along with the reported name.
    private val _applianceDisplayNameUpdateState = MutableStateFlow<String?>(null)

    // combine waits for all three sources. applianceConnectivityState is hot and already holds
    // OFFLINE, so the first state appears as soon as the name flow emits.
    val applianceDisplayNameState =
        _applianceId.flatMapLatest { id ->
            combine(
                getApplianceDisplayNameUseCase(id),
                _applianceDisplayNameUpdateState,
                applianceConnectivityState,
            ) { name, pendingName, connectivity -> DisplayNameStatusMapper(pendingName)(name, connectivity) }
        }.toStateIn(
            initialValue =
                DisplayNameStatus.None,
        )

    // Falls back to the helper's default unit when none is stored. This is the app-side unit,
    // separate from the appliance unit set by setApplianceTemperatureUnit.
    val temperatureUnit =
        companionSettingsRepository.observeTemperatureUnit(
            defaultTemperatureUnit = temperatureUnitHelper.defaultUnit(),
        )

    // The repository receives viewModelScope, so anything it launches there is cancelled when the
    // view model is cleared.
    val subscriptionSetting =
        subscriptionRepository.observeSubscriptionSettings(viewModelScope)

    // wifiFlow turns the support flag into a SettingsUi.Wifi value, and the row stays NotVisible
    // until it emits.
    val isWifiSupported =
        _applianceId.flatMapLatest { id ->
            wifiFlow(id, doesApplianceSupportWifiUseCase(id))
        }.toStateIn(
            initialValue = SettingsUi.Wifi.NotVisible,
        )

    val applianceApOnFlow =
        _applianceId.flatMapLatest { id ->
            getApplianceStatusUseCase.observePowerState(id)
        }

    // For each support flag, a new flow hands its collector to OtaStatusFlatMapper as this.
    // flatMapLatest cancels the previous mapper whenever the flag changes.
    val isOtaSupported =
        _applianceId.flatMapLatest { id ->
            doesApplianceSupportOtaUseCase(id).flatMapLatest { isOta ->
                flow<SettingsUi.Ota> { OtaStatusFlatMapper(this@SettingsViewModel, id)(this, isOta) }
            }
        }
            .toStateIn(
                initialValue = SettingsUi.Ota.NotVisible,
            )

    // Every field built with this helper passes only initialValue. Each therefore starts
    // collecting at construction and stops only when viewModelScope is cancelled.
    private fun <T> Flow<T>.toStateIn(
        initialValue: T,
        started: SharingStarted = SharingStarted.Eagerly,
        scope: CoroutineScope = viewModelScope,
    ): StateFlow<T> =
        this.stateIn(
            scope = scope,
            started = started,
            initialValue = initialValue,
        )

    // Unlike startOtaCheck, this applies updates regardless of pairing.isSilabs.
    fun checkForOtaUpdatesAndApply() {
        viewModelScope.launch {
            val pairing = awaitValidPairing() ?: return@launch
            startOtaAction.checkForUpdatesAndApply(pairing.id)
        }
    }

    private suspend fun awaitValidPairing(): AppliancePairing? {
        // An empty id returns null before any pairing lookup. The id flow ends after one value, so
        // this does not wait.
        val id = _applianceId.firstOrNull { id -> id.isNotEmpty() } ?: return null
        // May itself be null, which makes both OTA commands return without acting.
        return getAppliancePairingAction.getAppliancePairing(id)
    }

    // Runs on each collection. An empty id emits false without calling unpair; otherwise the
    // unpair result is emitted.
    fun disconnect(): Flow<Boolean> =
        flow {
            val applianceId = _applianceId.firstOrNull()
            val isDisconnected =
                if (applianceId.isNullOrEmpty()) false else unPairWithApplianceUseCase.unpair(applianceId)
            emit(isDisconnected)
        }

    fun sendFeedbackEmail(
        context: Context,
        feedback: String,
    ) {
        logger.debug { "feedback: $feedback" }
        // ACTION_SENDTO with a mailto: URI is the standard way to reach email apps. The subject
        // comes from a string resource and the user's feedback becomes the body.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            type = "message/rfc822"
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@vendor.example"))
            // Needed because startActivity is called on the given context, which need not be an
            // Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(
                Intent.EXTRA_SUBJECT,
                context.getString(R.string.settings_title_send_feedback),
            )
            putExtra(Intent.EXTRA_TEXT, feedback)
        }
        context.startActivity(intent)
    }

    fun setApplianceTemperatureUnit(unit: TemperatureUnit) {
        viewModelScope.launch {
            val applianceId = _applianceId.firstOrNull() ?: return@launch
            // The pending state is published before the action runs, so the row can show progress
            // at once. ApplianceTemperatureUnitMapper then combines it with the reported unit.
            _applianceTemperatureUnitUpdateState.emit(
                ApplianceTemperatureState(ApplianceValueState.UPDATING, unit),
            )
            setApplianceTemperatureUnitAction(
                applianceId,
                unit,
            )
        }
    }

    fun saveTemperatureUnit(unit: TemperatureUnit) {
        // Changes only the app's stored unit and does not touch the appliance.
        companionSettingsRepository.setTemperatureUnit(unit)
    }

    fun setDisplayOptionOnAppliance(option: GrillDisplayOption) {
        viewModelScope.launch {
            val applianceId = _applianceId.firstOrNull() ?: return@launch
            // Same pending-state step as for the temperature unit; assigning value has the same
            // effect as emit on a MutableStateFlow.
            _applianceDisplayOptionUpdateState.value =
                GrillDisplayOptionState(
                    ApplianceValueState.UPDATING,
                    option,
                )
            val displayOptionResult =
                setApplianceDisplayOptionsUseCase(
                    applianceId,
                    option,
                )
            // The result is only logged, and the pending state is left as set above.
            logger.info {
                "setDisplayOptionOnAppliance-result:$displayOptionResult"
            }
        }
    }

    suspend fun startInstabugReport() {
        // Suspends, so the caller supplies the coroutine scope.
        startInstabugReportUseCase.start()
    }

    fun startOtaCheck() {
        viewModelScope.launch {
            val pairing = awaitValidPairing() ?: return@launch
            val isSilabs = pairing.isSilabs
            // Silabs pairings are only checked for updates; other pairings are checked and updated
            // in one call.
            if (isSilabs) {
                startOtaAction.checkForUpdatesOnly(pairing.id)
            } else {
                startOtaAction.checkForUpdatesAndApply(pairing.id)
            }
        }
    }

    interface Factory {
        fun create(applianceId: String?): SettingsViewModel
    }

    // A null value keeps the stored one. optIn defaults to null when only the request flag is
    // known.
    fun updateAnalyticsSetting(
        hasRequestedForAnalytics: Boolean?,
        optIn: Boolean? = null,
    ) {
        viewModelScope.launch {
            // Delegates to a three-argument updateAnalyticsSetting outside this class, which takes
            // the view model first and then optIn before hasRequestedForAnalytics.
            updateAnalyticsSetting(this@SettingsViewModel, optIn, hasRequestedForAnalytics)
        }
    }

    fun updateApplianceDisplayName(
        applianceName: String,
        isPairing: Boolean,
    ) {
        viewModelScope.launch {
            val applianceId = _applianceId.firstOrNull() ?: return@launch
            val pairedApplianceList = pairedAppliances.firstOrNull()
            // A list that never emits gives null, and "== true" counts that case as not paired.
            val isApplianceAlreadyPaired =
                pairedApplianceList?.any {
                    it.pairing.id == applianceId
                } == true
            // A paired appliance gets the name shown as pending and sent at once. An unpaired one
            // during pairing has it saved for onboarding, and any other case drops the name.
            if (isApplianceAlreadyPaired) {
                _applianceDisplayNameUpdateState.value = applianceName
                setApplianceCustomNameAction(
                    applianceId,
                    applianceName,
                )
            } else if (isPairing) {
                pendingOnboardingActionsRepository.saveCustomApplianceName(
                    applianceId,
                    applianceName,
                )
            }
        }
    }

    fun updateUserSelectedTheme(userTheme: CompanionTheme) {
        viewModelScope.launch {
            // Only persists the theme; themeSetting reads from the same repository.
            commonAppSettingsRepository.saveTheme(userTheme)
        }
    }

    companion object {
        /**
         * One logger shared by all instances of this view model.
         */
        private val logger = logging()
    }
}
