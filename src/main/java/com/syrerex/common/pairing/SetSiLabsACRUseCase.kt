package com.syrerex.common.pairing

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import com.syrerex.ApplianceRepository
import com.syrerex.appliance.ACR
import com.syrerex.appliance.AssemblyCfgRecord
import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

/**
 * Use case for setting the SiLabs Assembly Configuration Record (ACR).
 *
 * The ACR is parsed from a preset template and updated with the actual real-world information
 * (assembly SKU and serial number) before being transmitted to the appliance.
 */
class SetSiLabsACRUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val overallConnectivityUseCase: GetApplianceOverallConnectivityUseCase
) {
    companion object {
        private val logger = logging()
    }

    /**
     * Returns true only when the ACR was set. Any other path gives false.
     */
    suspend operator fun invoke(
        applianceId: String,
        acrHexBytes: String?,
        assemblySKU: String?,
        assemblySerialNumber: String?
    ) = withContext(dispatcherProvider.io()) {
        val prefix = "[applianceId=$applianceId, assemblySKU=$assemblySKU, " +
                "assemblySerial=$assemblySerialNumber]"

        logger.d { "$prefix invoke() acrHexBytes(length=${acrHexBytes?.length}): $acrHexBytes" }

        try {
            // Only the first emission is used. An empty flow or a null value ends with false.
            val applianceRepository = ApplianceRepositories.observe(applianceId).firstOrNull()
            if (applianceRepository == null) {
                logger.w { "$prefix Unable to resolve ApplianceRepository" }
                return@withContext false
            }

            // The repository is still resolved before this check, so a missing repository is
            // logged even when there is no template.
            if (acrHexBytes == null) return@withContext false

            val templateACR = ACR.fromHexString(acrHexBytes)
            logger.d { "$prefix Parsed ACR template: $templateACR" }

            // Provide the real-world SKU + assembly serial# to pre-populate the ACR
            val actualACR = templateACR.copy(
                sku = assemblySKU ?: templateACR.sku,
                fullAssemblySerialNumber = assemblySerialNumber ?: templateACR.fullAssemblySerialNumber
            )

            logger.i { "$prefix Actual (populated) ACR: $actualACR" }

            val result = transmitAcr(prefix, applianceRepository, applianceId, actualACR)

            // Prompt a capabilities refresh once the ACR has been set.
            applianceRepository.controller.fetchCapabilities()

            result
        } catch (ex: Exception) {
            logger.e(ex) { "$prefix Error setting ACR" }
            false
        }
    }

    /**
     * Attempt to transmit the ACR, but first waits for connectivity to the appliance
     * to be established.
     *
     * WARNING !!! There is no serialization on the operation itself, and so the UseCase should
     * always be invoked from a serialized context.
     */
    private suspend fun transmitAcr(
        logPrefix: String,
        applianceRepository: ApplianceRepository,
        applianceId: String,
        actualACR: AssemblyCfgRecord,
        connectivityTimeoutMillis: Long = 10_000
    ): Boolean {
        // An initial attempt to set ACR will be made, but if it fails, it will not be
        // re-attempted.
        var attemptedSet = false

        // mapLatest cancels the running block whenever connectivity changes, and first() keeps
        // only the first result. A pending timeout delay is therefore dropped as soon as the
        // appliance connects, and the connected branch then makes the single set attempt.
        return overallConnectivityUseCase.observeOverallConnectivity(applianceId)
            .map { overallConnectivity -> overallConnectivity?.isConnected == true }
            .distinctUntilChanged()
            .mapLatest { isConnected ->
                if (!isConnected) {
                    // This is reached only when connectivity drops while configureAssembly is
                    // still running. mapLatest cancels that call, so the outcome is failure and no
                    // retry is made.
                    if (attemptedSet) {
                        logger.e { "$logPrefix Lost connectivity while attempting to set ACR"}
                        return@mapLatest false
                    } else {
                        // Not connected yet: wait for connectivity, otherwise time out.
                        logger.i { "$logPrefix Waiting $connectivityTimeoutMillis ms for connectivity ..." }
                        // If connectivity arrives within this delay, the block is cancelled and
                        // this timeout never fires.
                        delay(connectivityTimeoutMillis)

                        logger.e { "$logPrefix Timeout waiting for connectivity" }
                        return@mapLatest false
                    }
                }

                logger.i { "$logPrefix Connected to appliance, attempting to set ACR"}
                // This is set before the call, so a drop during the call is reported as lost
                // connectivity rather than starting a new wait.
                attemptedSet = true
                val result = applianceRepository.controller.configureAssembly(actualACR)

                if (result) {
                    logger.i { "$logPrefix Successfully set ACR" }
                    true
                } else {
                    logger.e { "$logPrefix Failed to set ACR" }
                    false
                }
            }
            .first()
    }
}
