package com.syrerex.companion.nux

import android.Manifest
import org.lighthousegames.logging.logging
import com.syrerex.companion.appliance.GetAppliancesSupportingWirelessProbesUseCase
import com.syrerex.pairing.FeatureSwitchRepository
import com.syrerex.permissions.IsPermissionGrantedUseCase
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.weberid.isEnabled
import com.syrerex.weberid.usecase.GetWeberIdIsLoggedInUseCase
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first

class NextCompanionNuxProgressForPortablesUseCase(
    private val applianceInfoRepository: ApplianceInfoRepository,
    private val featureSwitchRepository: FeatureSwitchRepository,
    private val getAppliancesSupportingWirelessProbesUseCase: GetAppliancesSupportingWirelessProbesUseCase,
    private val nuxRepository: CompanionNuxRepository,
    private val getWeberIdLoggedInUseCase: GetWeberIdIsLoggedInUseCase,
    private val isPermissionGrantedUseCase: IsPermissionGrantedUseCase
) {
    /**
     * Computes the next [CompanionNuxProgress] step of the portable device [applianceId].
     *
     * When [reset] is true, evaluation starts from [CompanionNuxProgress.UNKNOWN] instead of
     * the stored progress. The new step is handed to the repository only when it differs
     * from the step evaluation started from.
     */
    suspend operator fun invoke(
        applianceId: String,
        reset: Boolean
    ) {
        nuxRepository.update(applianceId) { currentProgress ->
            val startProgress = if (reset) {
                CompanionNuxProgress.UNKNOWN
            } else {
                currentProgress ?: CompanionNuxProgress.UNKNOWN
            }

            // Used as an expression with no else branch, so every CompanionNuxProgress value must
            // be listed here.
            val nextProgress = when (startProgress) {
                // Not initialized yet, or reset
                CompanionNuxProgress.UNKNOWN,
                CompanionNuxProgress.CONNECTED -> resolveInitialProgress()

                // After the permission step, continue with the WeberId check
                CompanionNuxProgress.NOTIFICATION_PERMISSION ->
                    getProgressAfterNotificationPermission()

                // No precondition
                CompanionNuxProgress.WEBERID_ACCOUNT_TEASER -> getGrillNameProgress()

                // Link the probe to grills only when there are paired grills
                CompanionNuxProgress.GRILL_NAME -> getProgressAfterCustomName(applianceId)

                // Show the getting-started step only when the appliance has onboarding items
                CompanionNuxProgress.LINK_PROBE_TO_APPLIANCES ->
                    getProgressAfterLinkingGrills(applianceId)

                // No precondition
                CompanionNuxProgress.LINK_APPLIANCE_TO_PROBES -> CompanionNuxProgress.DONE

                // GET_STARTED always ends the flow.
                CompanionNuxProgress.GET_STARTED -> getDoneProgress()

                // No precondition
                CompanionNuxProgress.PAIR_ADDITIONAL_DEVICES -> CompanionNuxProgress.DONE

                // All other steps end the flow
                CompanionNuxProgress.SELECT_NETWORK,
                CompanionNuxProgress.SOFTWARE_UPDATE,
                CompanionNuxProgress.TANK_SCALE,
                CompanionNuxProgress.PRODUCT_REGISTRATION,
                CompanionNuxProgress.SET_SILABS_ACR,
                CompanionNuxProgress.DONE -> CompanionNuxProgress.DONE
            }

            logger.i { "[$applianceId] Portable Onboarding: $startProgress -> $nextProgress" }

            // Returning null when the step is unchanged means nothing is handed to the repository.
            // For example, evaluation from DONE yields DONE, so null is returned, while a reset
            // from DONE yields a different step and is stored.
            if (startProgress != nextProgress) nextProgress else null
        }
    }
    private fun getDoneProgress() = CompanionNuxProgress.DONE

    /** Asks for the notification permission unless it is already granted. */
    private suspend fun resolveInitialProgress(): CompanionNuxProgress {
        // Steps may be skipped in a chain. For example, with the permission granted and WeberId
        // disabled, UNKNOWN goes straight to GRILL_NAME.
        return if (!isPermissionGrantedUseCase.isGranted(Manifest.permission.POST_NOTIFICATIONS)) {
            CompanionNuxProgress.NOTIFICATION_PERMISSION
        } else {
            getProgressAfterNotificationPermission()
        }
    }

    private fun getGrillNameProgress() = CompanionNuxProgress.GRILL_NAME

    /** Shows the WeberId teaser only when WeberId is enabled and the user is not logged in. */
    private suspend fun getProgressAfterNotificationPermission(): CompanionNuxProgress{
        // The login state is read only after WeberId is found enabled.
        return if(!isWeberIdEnabled()) {
            getGrillNameProgress()
        } else if(isWeberIdLoggedIn()) {
            getGrillNameProgress()
        }
        else {
            CompanionNuxProgress.WEBERID_ACCOUNT_TEASER
        }
    }

    private suspend fun getProgressAfterCustomName(applianceId: String): CompanionNuxProgress {
        // Paired grills that support wireless probes
        val probeCount = getAppliancesSupportingWirelessProbesUseCase
            .invoke()
            .first()
            ?.size ?: 0
        return if (probeCount > 0) {
            logger.d {
                "[$applianceId] $probeCount paired grill(s), entering LINK_PROBE"
            }
            CompanionNuxProgress.LINK_PROBE_TO_APPLIANCES
        } else {
            logger.d { "[$applianceId] Not paired to any grills, skipping LINK_PROBE" }
            getProgressAfterLinkingGrills(applianceId)
        }
    }

    private suspend fun getProgressAfterLinkingGrills(applianceId: String): CompanionNuxProgress {
        // Waits at most 5 seconds. A timeout, a null info or null instructions all count as zero,
        // so the flow goes to DONE instead of waiting on GET_STARTED.
        val onboardingCount = withTimeoutOrNull(5_000) {
            applianceInfoRepository.observeApplianceInfo(applianceId)
                .first()?.onBoardingInstructions?.size
        } ?: 0

        return if (onboardingCount > 0) {
            logger.d {
                "[$applianceId] $onboardingCount onboarding item(s), entering GET_STARTED"
            }
            CompanionNuxProgress.GET_STARTED
        } else {
            logger.d { "[$applianceId] No onboarding items, skipping GET_STARTED" }
            getDoneProgress()
        }
    }
    /** Whether WeberId is enabled by the feature switches. */
    private suspend fun isWeberIdEnabled() : Boolean {
        return featureSwitchRepository.observeFeatureSwitchState().isEnabled()
    }

    private suspend fun isWeberIdLoggedIn() : Boolean {
        // A null login state counts as logged out, so the teaser is shown when WeberId is enabled.
        return getWeberIdLoggedInUseCase().first() == true
    }

    companion object {
        private val logger = logging()
    }
}
