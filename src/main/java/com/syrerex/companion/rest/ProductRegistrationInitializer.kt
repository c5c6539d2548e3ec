/*
 * Checks product registration at startup: waits for the SDK to be ready, then for each paired
 * appliance checks registration once its status is unknown, the network is available and the
 * appliance is connected. A new paired-appliance list cancels and restarts every per-appliance
 * flow. For each appliance, three state flows combine into a true/false gate, and observation ends
 * once the status is known.
 */
package com.syrerex.companion.rest

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRegistrationStatus
import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase
import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.connectivity.di.Network
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.util.ApplicationInitializer
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.SdkInitializationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.takeWhile

/**
 * Runs on startup to ensure correct product registration. Registration is checked as soon as
 * the appliance is connected and the network is available.
 */

class ProductRegistrationInitializer(
    private val dispatcherProvider: DispatcherProvider,
    private val sdkInitializationRepository: SdkInitializationRepository,
    private val getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
    private val getOverallConnectivityUseCase: GetApplianceOverallConnectivityUseCase,
    @Network private val networkStateProvider: ResourceStateProvider,
    private val registerProductUseCase: RegisterProductUseCase,
) : ApplicationInitializer {
    companion object {
        /**
         * The when is exhaustive with no else branch, so a new status value will not compile until
         * it is classified here.
         */
        private fun ApplianceRegistrationStatus.isUnknownStatus(): Boolean {
            return when (this) {
                ApplianceRegistrationStatus.REGISTERED -> false
                ApplianceRegistrationStatus.NOT_REGISTERED -> false
                ApplianceRegistrationStatus.UNKNOWN -> true
            }
        }

        private val logger = logging()
    }

    override suspend fun initialize() {
        // This must finish before the paired list is read, so no check runs before the SDK is
        // ready.
        sdkInitializationRepository.awaitInitialized()
        getPairedApplianceListUseCase.pairedAppliances().flatMapLatest { list ->
            list.map { checkWhenNeededAndReady(it.id) }.merge()
        }.collect()
    }

    private suspend fun checkWhenNeededAndReady(applianceId: String): Flow<Unit> {
        // Combine emits only after all three sources have emitted once. Because of
        // distinctUntilChanged, a check runs on each false-to-true flip of the gate. For example,
        // if the network drops and returns while the status is still UNKNOWN, a second check runs.
        return combine(
            registerProductUseCase.observeRegistrationStatus(applianceId),
            getOverallConnectivityUseCase.observeOverallConnectivity(applianceId),
            networkStateProvider.observeAvailable()
        ) { registrationState, applianceConnState, networkConn ->
            registrationState.isUnknownStatus() && networkConn && applianceConnState == ApplianceConnectivity.CONNECTED
        }.distinctUntilChanged().flatMapLatest { shouldRun ->
            if (shouldRun) {
                logger.d { "[$applianceId] Checking registration status ..." }
                // When the gate turns false, flatMapLatest cancels this block and the observation
                // it returned.
                registerProductUseCase.checkRegistrationStatus(applianceId)
            }
            registerProductUseCase.observeRegistrationStatus(applianceId)
        }.takeWhile {
            // Keeps observing only while the registration status is still unknown
            logger.d { "[$applianceId] Registration status: $it" }
            // The first REGISTERED or NOT_REGISTERED value ends this appliance's flow, and the map
            // below turns each remaining value into Unit.
            it.isUnknownStatus()
        }.map { }.flowOn(dispatcherProvider.default)
    }
}
