/*
 * Drives the companion onboarding screens for one appliance by turning its stored NUX progress
 * into route events. Each public action runs in viewModelScope, usually writing or advancing the
 * progress in the repository and then emitting the appliance ID into applianceIdFlow. nuxRoute
 * then switches to observing that ID's progress and emits a NuxRoute per usable progress value,
 * attaching whatever deep-link params are held at that moment. Because the write comes before the
 * emit, the observer is only attached once the new progress has been stored.
 */
package com.syrerex.companion.app.ui.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.appliance.GetApplianceSoftwareVersionUseCase
import com.syrerex.appliance.fromModel
import com.syrerex.companion.nux.CompanionNuxProgress
import com.syrerex.companion.nux.CompanionNuxRepository
import com.syrerex.companion.nux.DeepLinkParams
import com.syrerex.companion.nux.NextCompanionNuxProgressForPortablesUseCase
import com.syrerex.companion.nux.NextCompanionNuxProgressUseCase
import com.syrerex.pairing.ApplianceTimeZoneIdUseCase
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.usecase.IsGoldenDollarUseCase
import com.syrerex.version.SilabsOOBVersionHelper
import java.util.TimeZone
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class OnboardingViewModel(
    private val setTimeZoneId: ApplianceTimeZoneIdUseCase,
    private val nuxRepository: CompanionNuxRepository,
    private val nextCompanionNuxProgressUseCase: NextCompanionNuxProgressUseCase,
    private val nextCompanionNuxProgressForPortablesUseCase: NextCompanionNuxProgressForPortablesUseCase,
    private val getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
    private val getApplianceSoftwareVersionUseCase: GetApplianceSoftwareVersionUseCase,
    private val isGoldenDollarUseCase: IsGoldenDollarUseCase
) : ViewModel() {
    /**
     * No replay and no buffer, so emit suspends until the eager nuxRoute collector takes the
     * value; IDs are not replayed to later collectors.
     */
    private val applianceIdFlow = MutableSharedFlow<String?>()
    /**
     * Only startSiLabsOnboardingFlow writes this, so other flows reuse whatever value it last set.
     */
    private val deepLinkParamsState = MutableStateFlow<DeepLinkParams?>(null)

    // Follows the NUX progress of the latest appliance ID; a null ID stops emitting routes.
    val nuxRoute: SharedFlow<NuxRoute> = applianceIdFlow.flatMapLatest { id ->
        if (id != null) {
            flow {
                nuxRepository.observe(id).collect { progress ->
                    if (progress != null && progress != CompanionNuxProgress.UNKNOWN) {
                        // The params are read on each progress emission, not captured when the ID
                        // was emitted, so a later write shows up in following routes.
                        val route = NuxRoute(id, progress, deepLinkParamsState.value)
                        logger.i { "[$id] Emitting NUX route: $route" }
                        emit(route)
                    } else {
                        logger.e { "[$id] No NUX progress defined, not emitting any NUX route" }
                    }
                }
            }
        } else {
            logger.i { "No appliance ID set, not emitting any NUX route" }
            emptyFlow()
        }
    }.shareIn(viewModelScope, started = SharingStarted.Eagerly)

    data class NuxRoute(
        val applianceId: String,
        val progress: CompanionNuxProgress,
        val deepLinkParams: DeepLinkParams? = null
    )

    fun continueOnboardingFlowIfStarted(applianceId: String) {
        viewModelScope.launch {
            applianceIdFlow.emit(applianceId)
        }
    }

    fun startOnboardingFlow(applianceId: String, assemblySku: String) {
        viewModelScope.launch {
            // The phone's default zone ID is pushed to the appliance before progress is reset.
            val currentTimeZone = TimeZone.getDefault().id
            setTimeZoneId(applianceId, currentTimeZone)
            // reset = true restarts progress from the beginning before the observer is attached.
            nextCompanionNuxProgressUseCase(applianceId, reset = true, wasSkipped = false)
            applianceIdFlow.emit(applianceId)
        }
    }

    fun startPortableOnboardingFlow(applianceId: String){
        viewModelScope.launch {
            // Portables use their own progress sequence, and no time zone is set for them.
            nextCompanionNuxProgressForPortablesUseCase(applianceId, reset = true)
            applianceIdFlow.emit(applianceId)
        }
    }

    fun startSiLabsOnboardingFlow(applianceId: String, productSerial: String, deepLinkParams: DeepLinkParams?) {
        viewModelScope.launch {
            deepLinkParamsState.value = deepLinkParams
            nextCompanionNuxProgressUseCase(applianceId, reset = true, wasSkipped = false)
            applianceIdFlow.emit(applianceId)
        }
    }

    fun setNuxProgress(applianceId: String, progress: CompanionNuxProgress) {
        viewModelScope.launch {
            // Emitting null makes flatMapLatest cancel the current observer, so the update below
            // produces no route until another call emits the ID again.
            applianceIdFlow.emit(null)
            // Only these appliances moving to SOFTWARE_UPDATE get the SiLabs OOB check; the first
            // version value observed decides it, and the flag is stored before the progress.
            if (isGoldenDollarUseCase(applianceId)) {
                if (progress == CompanionNuxProgress.SOFTWARE_UPDATE) {
                    val version = getApplianceSoftwareVersionUseCase.observeSoftwareVersion(applianceId).first()
                    if (SilabsOOBVersionHelper.isSilabsOobVersion(version)) {
                        nuxRepository.setWasOnSiLabsOob(applianceId, true)
                    }
                }
            }
            nuxRepository.update(applianceId, progress)
        }
    }

    fun navigateToNextOnboardingScreen(applianceId: String, isSilabsAppliance: Boolean) {
        viewModelScope.launch {
            // Portable appliances advance through the portable use case, all others through the
            // standard one without reset.
            if (isAppliancePortable(applianceId)) {
                nextCompanionNuxProgressForPortablesUseCase(applianceId, reset = false)
            } else {
                nextCompanionNuxProgressUseCase(applianceId, reset = false, wasSkipped = false)
            }
            applianceIdFlow.emit(applianceId)
        }
    }

    fun navigateTo(applianceId: String, progress: CompanionNuxProgress) {
        viewModelScope.launch {
            // Unlike setNuxProgress, the observer is reattached, so the chosen progress is routed
            // to.
            nuxRepository.update(applianceId, progress)
            applianceIdFlow.emit(applianceId)
        }
    }

    /**
     * True only if the ID is in the first emitted paired list and its model maps to a portable
     * type; a null list, an absent ID or a null model all give false.
     */
    private suspend fun isAppliancePortable(applianceId: String): Boolean {
        val pairedAppliances = getPairedApplianceListUseCase.pairedAppliances().first()
        val appliance = pairedAppliances?.firstOrNull { it.id == applianceId }
        return appliance?.model?.fromModel()?.isPortable() == true
    }

    companion object {
        private val logger: KmLog = logging()
    }
}
