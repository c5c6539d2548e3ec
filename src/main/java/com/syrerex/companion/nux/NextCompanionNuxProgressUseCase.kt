/*
 * Computes the onboarding step an appliance should show next and stores it through the companion
 * NUX repository. invoke runs inside the repository's update block, getNextProgress picks a helper
 * from the current step, and each getProgressAfter helper either returns a step to show or calls
 * the helper for the following step, so one call can pass over several steps. Helpers read the
 * first value of live appliance, account and preference flows, some bounded by 5 or 10 second
 * timeouts that fall back to null or false. A per-appliance wasOnSiLabsOob flag, read and reset
 * through the same repository, swaps the order of network selection and software update.
 */
package com.syrerex.companion.nux

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepositories
import com.syrerex.ApplianceRepository
import com.syrerex.analytics.AnalyticsPayload
import com.syrerex.analytics.ProductRegistrationSkipped
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase
import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase
import com.syrerex.appliance.GetApplianceSoftwareVersionUseCase
import com.syrerex.appliance.awaitConnected
import com.syrerex.appliance.fromModel
import com.syrerex.companion.appliance.GetPairedProbesUseCase
import com.syrerex.companion.appliance.IsGlobalTankScaleSupportedUseCase
import com.syrerex.companion.rest.IsProductRegistrationVisibleUseCase
import com.syrerex.cook.GetApplianceStatusUseCase
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.model.knownValueOrNull
import com.syrerex.nux.OnBoardingPrefs
import com.syrerex.pairing.FeatureSwitchRepository
import com.syrerex.pairing.GetAppliancePairingAction
import com.syrerex.permissions.IsPermissionGrantedUseCase
import com.syrerex.usecase.IsGoldenDollarUseCase
import com.syrerex.usecase.IsSiLabsServiceKitAppliance
import com.syrerex.usecase.IsUnconfiguredGoldenDollar
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.awaitLastOrNullWithin
import com.syrerex.util.containsWirelessProbes
import com.syrerex.version.SilabsOOBVersionHelper
import com.syrerex.weberid.WeberIdRepository
import com.syrerex.weberid.isEnabled
import com.syrerex.weberid.usecase.GetWeberIdIsLoggedInUseCase
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Advances the companion-app onboarding (NUX) progress stored for an appliance to the step
 * that should run next, based on the appliance's capabilities and live status.
 *
 * When complete, the progress value transitions to [CompanionNuxProgress.DONE].
 */
class NextCompanionNuxProgressUseCase(
    private val applianceInfoRepository: ApplianceInfoRepository,
    private val featureSwitchRepository: FeatureSwitchRepository,
    private val nuxRepository: CompanionNuxRepository,
    private val overallConnectivityUseCase: GetApplianceOverallConnectivityUseCase,
    private val pairingAction: GetAppliancePairingAction,
    private val onboardingPrefs: OnBoardingPrefs,
    private val isPermissionGrantedUseCase: IsPermissionGrantedUseCase,
    private val isProductRegistrationVisibleUseCase: IsProductRegistrationVisibleUseCase,
    private val isGlobalTankScaleSupportedUseCase: IsGlobalTankScaleSupportedUseCase,
    private val getApplianceStatusUseCase: GetApplianceStatusUseCase,
    private val getApplianceCapabilitiesUseCase: GetApplianceCapabilitiesUseCase,
    private val getPairedProbesUseCase: GetPairedProbesUseCase,
    private val getWeberIdLoggedInUseCase: GetWeberIdIsLoggedInUseCase,
    private val weberIdRepository: WeberIdRepository,
    private val sendAnalyticsUseCase: SendAnalyticsUseCase,
    private val getApplianceSoftwareVersionUseCase: GetApplianceSoftwareVersionUseCase,
    private val isUnconfiguredGoldenDollar: IsUnconfiguredGoldenDollar,
    private val isGoldenDollarUseCase: IsGoldenDollarUseCase,
    private val isSiLabsServiceKitAppliance: IsSiLabsServiceKitAppliance,
) {
    /**
     * Moves stored progress one decision forward. reset restarts evaluation from UNKNOWN and
     * ignores the stored step; wasSkipped only matters when the current step is
     * PRODUCT_REGISTRATION, where it triggers a skipped-registration analytics event.
     */
    suspend operator fun invoke(
        applianceId: String,
        reset: Boolean,
        wasSkipped: Boolean,
    ) {
        // The lambda receives the stored progress, which may be null, and yields the new value, or
        // null when no step could be resolved or the step did not change.
        nuxRepository.update(applianceId) { forceProgress ->
            val updatedProgress = if (reset) {
                CompanionNuxProgress.UNKNOWN
            } else {
                // A missing stored value is treated like UNKNOWN, so a first run starts from the
                // entry evaluation.
                forceProgress ?: CompanionNuxProgress.UNKNOWN
            }
            // Null comes only from getFirstProgressOrNull when the pairing or the appliance
            // repository can't be resolved; the block then yields null.
            val nextProgress = getNextProgress(applianceId, wasSkipped, updatedProgress)
                ?: return@update null
            logger.i { "[$applianceId] [wasSkipped=$wasSkipped] $updatedProgress -> $nextProgress" }
            // The transition is logged before this check, so an unchanged result such as DONE ->
            // DONE is still logged, but the block yields null for it.
            if (updatedProgress != nextProgress) {
                nextProgress
            } else {
                null
            }
        }
    }

    private suspend fun getNextProgress(
        applianceId: String,
        wasSkipped: Boolean,
        current: CompanionNuxProgress,
    ): CompanionNuxProgress? {
        // Checked before the current step, so an unconfigured golden dollar is sent to
        // SET_SILABS_ACR from any step, including DONE; when it is already there, invoke sees no
        // change.
        if (isGoldenDollarUseCase(applianceId) && isUnconfiguredGoldenDollar(applianceId)) {
            return CompanionNuxProgress.SET_SILABS_ACR
        }
        return when (current) {
            // Both the initial and the connected state re-run the full entry evaluation, which is
            // the only path that can return null.
            CompanionNuxProgress.UNKNOWN,
            CompanionNuxProgress.CONNECTED,
            -> getFirstProgressOrNull(applianceId)
            CompanionNuxProgress.SET_SILABS_ACR -> getProgressAfterSetSiLabsAcr(applianceId)
            CompanionNuxProgress.SELECT_NETWORK -> getProgressAfterSelectNetwork(applianceId)
            // Leaving the notification permission step goes to the pairing check without asking
            // for the permission again.
            CompanionNuxProgress.NOTIFICATION_PERMISSION -> getProgressAfterPairingCheck(applianceId)
            CompanionNuxProgress.SOFTWARE_UPDATE -> getProgressAfterSoftwareUpdate(applianceId)
            CompanionNuxProgress.WEBERID_ACCOUNT_TEASER -> getProgressAfterWeberId(applianceId)
            CompanionNuxProgress.PRODUCT_REGISTRATION -> productRegistrationTail(applianceId, wasSkipped)
            CompanionNuxProgress.TANK_SCALE -> CompanionNuxProgress.GRILL_NAME
            CompanionNuxProgress.GRILL_NAME -> getProgressAfterGrillName(applianceId)
            CompanionNuxProgress.LINK_APPLIANCE_TO_PROBES -> getProgressAfterLinkingProbes(applianceId)
            CompanionNuxProgress.LINK_PROBE_TO_APPLIANCES -> CompanionNuxProgress.DONE
            CompanionNuxProgress.GET_STARTED -> getDoneProgress()
            CompanionNuxProgress.PAIR_ADDITIONAL_DEVICES -> CompanionNuxProgress.DONE
            CompanionNuxProgress.DONE -> CompanionNuxProgress.DONE
        }
    }

    private fun getDoneProgress(): CompanionNuxProgress {
        return CompanionNuxProgress.DONE
    }

    /**
     * After the ACR step, a golden dollar whose software version is a SiLabs OOB version skips
     * network selection and goes to the notification permission check; otherwise the next step is
     * SELECT_NETWORK.
     */
    private suspend fun getProgressAfterSetSiLabsAcr(applianceId: String): CompanionNuxProgress {
        // Waits up to 10 seconds for the first non-null software version; on timeout the value is
        // null.
        val softwareVersion = withTimeoutOrNull(10000L) {
            getApplianceSoftwareVersionUseCase.observeSoftwareVersion(applianceId).filterNotNull().first()
        }
        val isGoldenDollar = isGoldenDollarUseCase(applianceId)
        val isSiLabsOob = isGoldenDollar && SilabsOOBVersionHelper.isSilabsOobVersion(softwareVersion)
        logger.i { "[$applianceId] [softwareVersion=$softwareVersion] [isSiLabsOob=$isSiLabsOob]" }
        return if (isSiLabsOob) {
            getProgressAfterNotificationPermission(applianceId)
        } else {
            CompanionNuxProgress.SELECT_NETWORK
        }
    }

    /**
     * If POST_NOTIFICATIONS is already granted the permission step is passed over and the pairing
     * check decides; otherwise the permission step is shown.
     */
    private suspend fun getProgressAfterNotificationPermission(applianceId: String): CompanionNuxProgress =
        if (isPermissionGrantedUseCase.isGranted("android.permission.POST_NOTIFICATIONS")) {
            getProgressAfterPairingCheck(applianceId)
        } else {
            CompanionNuxProgress.NOTIFICATION_PERMISSION
        }

    /**
     * Pairing, repository (up to 5 seconds) and software version (up to 10 seconds) are all
     * fetched before any check, so even the null return can take about 15 seconds.
     */
    private suspend fun getFirstProgressOrNull(applianceId: String): CompanionNuxProgress? {
        val pairing = pairingAction.getAppliancePairing(applianceId)
        val repository = withTimeoutOrNull(5000L) {
            ApplianceRepositories.instance.observe(applianceId).filterNotNull().first()
        }
        val isGoldenDollar = isGoldenDollarUseCase(applianceId)
        val softwareVersion = withTimeoutOrNull(10000L) {
            getApplianceSoftwareVersionUseCase.observeSoftwareVersion(applianceId).filterNotNull().first()
        }
        val isSiLabsOob = isGoldenDollar && SilabsOOBVersionHelper.isSilabsOobVersion(softwareVersion)
        // Without a pairing record or an appliance repository nothing can be decided, and invoke
        // yields null from its update block.
        if (pairing == null || repository == null) {
            logger.e { "[$applianceId] Unable to resolve pairing record" }
            return null
        }
        // Fake pairings skip the connectivity and permission checks and start at SOFTWARE_UPDATE.
        if (pairing.data.isFake) {
            logger.d { "[$applianceId] Fake pairing; skipping to SOFTWARE_UPDATE" }
            return CompanionNuxProgress.SOFTWARE_UPDATE
        }
        // In order: a non-golden-dollar appliance goes through the Wi-Fi check; an unconfigured
        // golden dollar goes to SET_SILABS_ACR; a configured golden dollar without the OOB version
        // also goes through the Wi-Fi check; one on the OOB version goes straight to the
        // notification permission check.
        return when {
            !isGoldenDollar -> checkWifiConnectivityAndGetNextNux(applianceId, repository)
            isUnconfiguredGoldenDollar(applianceId) -> CompanionNuxProgress.SET_SILABS_ACR
            !isSiLabsOob -> checkWifiConnectivityAndGetNextNux(applianceId, repository)
            else -> getProgressAfterNotificationPermission(applianceId)
        }
    }

    /**
     * With the wasOnSiLabsOob flag set, software update has come before network selection, so
     * network selection leads to the Weber ID check; otherwise it leads to the notification
     * permission check.
     */
    private suspend fun getProgressAfterSelectNetwork(applianceId: String): CompanionNuxProgress {
        // first() suspends until the flag flow emits; a null value counts as not set.
        if (nuxRepository.observeWasOnSiLabsOob(applianceId).first() == true) {
            return evaluateWeberId(applianceId)
        }
        return getProgressAfterNotificationPermission(applianceId)
    }

    /**
     * With the flag set, software update is followed by network selection; otherwise by the Weber
     * ID check.
     */
    private suspend fun getProgressAfterSoftwareUpdate(applianceId: String): CompanionNuxProgress {
        if (nuxRepository.observeWasOnSiLabsOob(applianceId).first() == true) {
            return CompanionNuxProgress.SELECT_NETWORK
        }
        return evaluateWeberId(applianceId)
    }

    /**
     * Martini models whose onboarding prefs are not yet completed pass over the SOFTWARE_UPDATE
     * step and continue as if it were done; all other appliances, and an unresolved pairing, go to
     * SOFTWARE_UPDATE.
     */
    private suspend fun getProgressAfterPairingCheck(applianceId: String): CompanionNuxProgress {
        val pairing = pairingAction.getAppliancePairing(applianceId)
        val getStartedFlag = onboardingPrefs.isCompleted()
        val isMartini = pairing?.model?.fromModel()?.isMartini() == true
        return if (!getStartedFlag && isMartini) {
            getProgressAfterSoftwareUpdate(applianceId)
        } else {
            CompanionNuxProgress.SOFTWARE_UPDATE
        }
    }

    /**
     * The teaser is shown only when the feature switch is enabled and the user is not logged in;
     * both other branches continue with the product registration check.
     */
    private suspend fun evaluateWeberId(applianceId: String): CompanionNuxProgress =
        if (!isWeberIdFeatureEnabled()) {
            getProgressAfterWeberId(applianceId)
        } else if (!isWeberIdLoggedIn()) {
            CompanionNuxProgress.WEBERID_ACCOUNT_TEASER
        } else {
            getProgressAfterWeberId(applianceId)
        }

    private suspend fun isWeberIdFeatureEnabled(): Boolean {
        return featureSwitchRepository.observeFeatureSwitchState().isEnabled()
    }

    /**
     * SiLabs service kit appliances skip the product registration check here; for others a null
     * visibility value counts as hidden.
     */
    private suspend fun getProgressAfterWeberId(applianceId: String): CompanionNuxProgress {
        if (isSiLabsServiceKitAppliance(applianceId)) {
            return getProgressAfterProductRegistration(applianceId)
        }
        val isProductRegistrationVisible = isProductRegistrationVisibleUseCase(applianceId).first() ?: false
        return if (isProductRegistrationVisible) {
            CompanionNuxProgress.PRODUCT_REGISTRATION
        } else {
            getProgressAfterProductRegistration(applianceId)
        }
    }

    /**
     * TANK_SCALE is chosen only when global tank scale is supported, the appliance reports neither
     * temperature nor timer state, and its region is known and outside US_CANADA and MEXICO.
     * Example: a supported appliance in another region with null temperature and timer gets
     * TANK_SCALE; the same appliance reporting a timer gets GRILL_NAME.
     */
    private suspend fun getProgressAfterProductRegistration(applianceId: String): CompanionNuxProgress {
        val capabilities = getApplianceCapabilitiesUseCase(applianceId).first()
        // Null capabilities or a null region make this false, which leads to GRILL_NAME.
        val isNonNaStandaloneTankScale = capabilities?.region?.let {
            !it.isNorthAmerica()
        } ?: false

        val isSupportedAsGlobalTankScale = isGlobalTankScaleSupportedUseCase(applianceId).first() ?: false
        if (!isSupportedAsGlobalTankScale) {
            return CompanionNuxProgress.GRILL_NAME
        }

        // A non-null temperature or timer state ends the check with GRILL_NAME; first() waits for
        // each flow's first emission.
        val temperatureState = getApplianceStatusUseCase.observeTemperatureState(applianceId).first()
        if (temperatureState != null) {
            return CompanionNuxProgress.GRILL_NAME
        }
        val timerState = getApplianceStatusUseCase.observeTimerState(applianceId).first()
        if (timerState != null) {
            return CompanionNuxProgress.GRILL_NAME
        }

        return if (isNonNaStandaloneTankScale) {
            CompanionNuxProgress.TANK_SCALE
        } else {
            CompanionNuxProgress.GRILL_NAME
        }
    }

    /**
     * The whole check is bounded by one 5 second timeout covering both the overall connectivity
     * wait and the inner 5 second status wait, so the inner window can be cut short; a timeout or
     * null result counts as not connected and sends the user to SELECT_NETWORK.
     */
    private suspend fun checkWifiConnectivityAndGetNextNux(
        applianceId: String,
        repository: ApplianceRepository?,
    ): CompanionNuxProgress {
        val isConnectedToWiFi =
            withTimeoutOrNull(5000L) {
                // The status read below starts only after awaitConnected returns.
                overallConnectivityUseCase.awaitConnected(applianceId)

                // then check WiFi connectivity status
                repository?.observeTemperature()
                    ?.awaitLastOrNullWithin(5000L) { status ->
                        status != null && isConnectedStatus(status)
                    }
                    ?.isConnected
            } ?: false

        return if (isConnectedToWiFi) {
            getProgressAfterSelectNetwork(applianceId)
        } else {
            CompanionNuxProgress.SELECT_NETWORK
        }
    }

    /**
     * Probe linking is offered only when capabilities include wireless probes and at least one
     * paired probe exists; a null or empty probe list skips to the onboarding-instructions check.
     */
    private suspend fun getProgressAfterGrillName(applianceId: String): CompanionNuxProgress {
        val capabilities = getApplianceCapabilitiesUseCase(applianceId).first()
        val pairedProbes = getPairedProbesUseCase.observePairedProbes().first()
        return if (hasLinkableProbes(capabilities) && !pairedProbes.isNullOrEmpty()) {
            CompanionNuxProgress.LINK_APPLIANCE_TO_PROBES
        } else {
            getProgressAfterLinkingProbes(applianceId)
        }
    }

    /**
     * Waits up to 5 seconds for appliance info; a timeout, missing info or null instructions all
     * give an empty list and lead to DONE, skipping GET_STARTED.
     */
    private suspend fun getProgressAfterLinkingProbes(applianceId: String): CompanionNuxProgress {
        val onboardingItems =
            withTimeoutOrNull(5000L) {
                applianceInfoRepository.observeApplianceInfo(applianceId).first()?.onBoardingInstructions
            }.orEmpty()
        return if (onboardingItems.isEmpty()) {
            logger.d { "[$applianceId] No onboarding items, skipping GET_STARTED" }
            getDoneProgress()
        } else {
            logger.d { "[$applianceId] ${onboardingItems.size} onboarding item(s), entering GET_STARTED" }
            CompanionNuxProgress.GET_STARTED
        }
    }

    /**
     * Returns false when the capabilities, their other capabilities, or a known value for them are
     * missing.
     */
    private fun hasLinkableProbes(capabilities: ApplianceController.ApplianceCapabilities?): Boolean {
        val otherCapabilities = capabilities?.otherCapabilities ?: return false
        val knownOtherCapabilities = otherCapabilities.knownValueOrNull() ?: return false
        return knownOtherCapabilities.containsWirelessProbes
    }

    private suspend fun isWeberIdLoggedIn(): Boolean =
        getWeberIdLoggedInUseCase().first() == true

    /**
     * True for every status except UNKNOWN and CONNECTING, including failures such as
     * INVALID_PASSWORD, so it marks a settled status rather than a working connection; the
     * isConnected read on the result decides the outcome.
     */
    private fun isConnectedStatus(status: WifiConnectionStatus): Boolean =
        when (status) {
            WifiConnectionStatus.UNKNOWN,
            WifiConnectionStatus.CONNECTING,
            -> false
            WifiConnectionStatus.CONNECTED,
            WifiConnectionStatus.CONNECTED_NO_INTERNET,
            WifiConnectionStatus.NETWORK_NOT_FOUND,
            WifiConnectionStatus.INVALID_PASSWORD,
            WifiConnectionStatus.UNSUPPORTED_NETWORK_TYPE,
            WifiConnectionStatus.TIMED_OUT,
            WifiConnectionStatus.DISABLED,
            WifiConnectionStatus.INVALID_PASSWORD_FORMAT,
            -> true
        }

    /**
     * Runs when leaving PRODUCT_REGISTRATION; the flag cleared here is the same one that swaps the
     * order of network selection and software update.
     */
    private suspend fun productRegistrationTail(applianceId: String, wasSkipped: Boolean): CompanionNuxProgress {
        // An unconfigured golden dollar that already completed onboarding gets its completed flag reset.
        val nuxCompleted = nuxRepository.observeWasOnSiLabsOob(applianceId).first()
        if (isUnconfiguredGoldenDollar(applianceId) && nuxCompleted == true) {
            nuxRepository.setWasOnSiLabsOob(applianceId, false)
        }
        // Only a skipped registration is reported, and the event is sent before the next step is
        // computed.
        if (wasSkipped) {
            sendRegistrationSkippedEvent()
        }
        return getProgressAfterProductRegistration(applianceId)
    }

    private suspend fun sendRegistrationSkippedEvent() {
        // Waits for the first token emission and puts it into the event.
        val weberId = weberIdRepository.tokenFlow.first()
        val payload: AnalyticsPayload = ProductRegistrationSkipped(weberId = weberId)
        logger.d { "Sending analytics event: ${payload.name}" }
        sendAnalyticsUseCase.send(payload)
    }

    companion object {
        private val logger = logging()
    }
}

/**
 * The US, Canada and Mexico: the North American market.
 */
private fun ApplianceController.Region.isNorthAmerica(): Boolean =
    this == ApplianceController.Region.US_CANADA || this == ApplianceController.Region.MEXICO
