/*
 * Registers a paired appliance's product with a remote registration service and keeps the locally
 * stored registration status in step with it. Both invoke and checkRegistrationStatus first wait
 * for SDK initialization, then take one ApplianceRegistrationInfo snapshot from the
 * paired-appliance flow, and return early if no snapshot is produced. The snapshot feeds a call to
 * the lazily obtained ProductRegistrationService, and the outcome is written as REGISTERED or
 * NOT_REGISTERED through applianceMetadataRepositoryImpl. observeRegistrationStatus streams the
 * stored status back through applianceMetadataRepository, and every catch-all handler rethrows
 * coroutine cancellation while logging other exceptions.
 */
package com.syrerex.companion.rest

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRegistrationStatus
import com.syrerex.analytics.AnalyticsApplianceRepository
import com.syrerex.companion.analytics.ProductRegisteredAnalyticsUseCase
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import com.syrerex.locale.LocaleForRegistrationRepository
import com.syrerex.model.ApplianceSourcedValue
import com.syrerex.model.knownValueOrNull
import com.syrerex.util.ApplianceMetadataRepositoryImpl
import com.syrerex.util.SdkInitializationRepository
import com.syrerex.weberid.EntrySource
import dagger.Lazy
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transform

/**
 * The service is held as a dagger Lazy, so get() is reached only after registration info exists;
 * an early return never resolves it.
 */
class RegisterProductUseCase internal constructor(
    private val productRegistrationService: Lazy<ProductRegistrationService>,
    private val sdkInitializationRepository: SdkInitializationRepository,
    private val getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase,
    private val applianceMetadataRepositoryImpl: ApplianceMetadataRepositoryImpl,
    private val applianceMetadataRepository: ApplianceMetadataRepositoryImpl,
    private val analyticsApplianceRepository: AnalyticsApplianceRepository,
    private val productRegisteredAnalyticsUseCase: ProductRegisteredAnalyticsUseCase,
    private val localeForRegistrationRepository: LocaleForRegistrationRepository
) {
    companion object {
        private val log: KmLog = logging()
    }

    /**
     * Waits at most timeoutMillis (10 s by default) for the first value that the transform emits.
     * A list lacking the appliance emits null and ends the wait at once. A list holding the
     * appliance without enough data emits nothing, so the wait goes on to the next list.
     */
    private suspend fun getApplianceRegistrationInfoOrNull(
        applianceId: String,
        timeoutMillis: Long = 10_000
    ): ApplianceRegistrationInfo? {
        return try {
            withTimeout(timeoutMillis) {
                getDisplayablePairedAppliancesUseCase
                    .displayablePairedAppliances
                    .transform { appliances ->
                        val appliance = appliances.find { it.pairing.id == applianceId }
                            ?: run {
                                log.e { "[$applianceId] Could not find paired appliance" }
                                // Because first() takes this null, a missing appliance is not
                                // retried on later emissions of the flow.
                                emit(null)
                                return@transform
                            }

                        // Nothing is emitted until the grill serial number and device model are known
                        val applianceSerialNumber = appliance.pairing.data.serialNumber ?: ""
                        val grillSerialNumber = appliance.applianceCapabilities?.grillSerialNumber
                        // Only a Known value passes. Since Known<String?> may carry null, the
                        // field below falls back to "".
                        if (grillSerialNumber !is ApplianceSourcedValue.Known<String?>) return@transform
                        val deviceModel = appliance.info?.deviceModel ?: return@transform
                        val companionId = appliance.pairing.data.companionId
                        // Reading the locale suspends inside the timeout block, so a slow locale
                        // source also counts toward the 10 s limit.
                        val locale = localeForRegistrationRepository.locale.first()
                        emit(
                            ApplianceRegistrationInfo(
                                applianceSerialNumber = applianceSerialNumber,
                                grillSerialNumber = grillSerialNumber.knownValueOrNull() ?: "",
                                deviceModel = deviceModel,
                                companionId = companionId,
                                locale = locale
                            )
                        )
                    }
                    .first()
            }
        } catch (e: TimeoutCancellationException) {
            // The timeout becomes null, so callers treat it the same way as an appliance that was
            // never found.
            log.e { "[$applianceId] Timeout awaiting appliance registration info" }
            null
        }
    }

    /**
     * Returns nothing. A missing snapshot or any non-cancellation failure leaves the stored status
     * unchanged and is only logged.
     */
    suspend fun checkRegistrationStatus(applianceId: String) {
        sdkInitializationRepository.awaitInitialized()
        val applianceRegistrationInfo = getApplianceRegistrationInfoOrNull(applianceId) ?: return
        try {
            val registrationStatus =
                productRegistrationService.get().fetchRegistrationStatus(
                    applianceSerialNumber = applianceRegistrationInfo.applianceSerialNumber,
                    grillSerialNumber = applianceRegistrationInfo.grillSerialNumber,
                    model = applianceRegistrationInfo.deviceModel,
                    deviceId = applianceRegistrationInfo.companionId,
                    locale = applianceRegistrationInfo.locale
                )
            // The inner try catches failures while storing the status, and the outer try catches
            // failures of the fetch. Both log the same message.
            try {
                when {
                    // Any response whose isRegistered is false is stored as NOT_REGISTERED.
                    registrationStatus.isRegistered -> {
                        applianceMetadataRepositoryImpl.updateRegistrationStatus(
                            applianceId, ApplianceRegistrationStatus.REGISTERED
                        )
                    }

                    else -> {
                        applianceMetadataRepositoryImpl.updateRegistrationStatus(
                            applianceId, ApplianceRegistrationStatus.NOT_REGISTERED
                        )
                    }
                }
            } catch (e: CancellationException) {
                // Rethrowing keeps the catch of Exception below from swallowing coroutine
                // cancellation.
                throw e
            } catch (e: Exception) {
                log.e(e) { "[$applianceId] Unable to get registration status" }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log.e(e) { "[$applianceId] Unable to get registration status" }
        }
    }

    /**
     * Emits the status that checkRegistrationStatus and invoke write through the other repository
     * field.
     */
    fun observeRegistrationStatus(applianceId: String) =
        applianceMetadataRepository.observeRegistrationStatus(applianceId)

    /**
     * Returns true only when the service reports success and the follow-up steps finish. It
     * returns false for a missing snapshot, an unsuccessful result or any exception other than
     * cancellation, which is rethrown.
     */
    suspend operator fun invoke(
        applianceId: String,
        firstName: String,
        lastName: String,
        email: String,
        newsletterSignup: Boolean,
        entrySource: EntrySource,
    ): Boolean {
        sdkInitializationRepository.awaitInitialized()
        val info = getApplianceRegistrationInfoOrNull(applianceId)
            ?: return false
        return try {
            val registrationResult = productRegistrationService.get().registerProduct(
                ProductRegistrationRequestBody(
                    applianceSerialNumber = info.applianceSerialNumber,
                    grillSerialNumber = info.grillSerialNumber,
                    model = info.deviceModel,
                    deviceId = info.companionId,
                    marketingOptIn = newsletterSignup,
                    firstName = firstName,
                    lastName = lastName,
                    email = email,
                    locale = info.locale
                )
            )
            if (registrationResult.isSuccessful) {
                // The status is stored before analytics run. If the model lookup or the analytics
                // call then throws, the status stays REGISTERED but the method returns false
                // through the catch below.
                applianceMetadataRepositoryImpl.updateRegistrationStatus(
                    applianceId,
                    ApplianceRegistrationStatus.REGISTERED
                )
                // Suspends until the analytics repository yields its first model value for this
                // appliance.
                val model = analyticsApplianceRepository.observeApplianceModel(applianceId).first()
                productRegisteredAnalyticsUseCase(
                    applianceModel = model,
                    applianceSerial = info.applianceSerialNumber,
                    grillSerial = info.grillSerialNumber,
                    email = email,
                    entrySource = entrySource,
                )
                true
            } else {
                false
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log.e(e) { "[$applianceId] Unable to register product" }
            false
        }
    }

    /**
     * An immutable snapshot of the values that a status check and a registration both send.
     */
    private data class ApplianceRegistrationInfo(
        val applianceSerialNumber: String,
        val grillSerialNumber: String,
        val deviceModel: String,
        val companionId: String,
        val locale: String,
    )
}
