/*
 * Decides whether product registration should be shown for one appliance. It shows registration
 * only when the country config enables it and the appliance counts as unregistered. The
 * registration status is taken from the cached value when that is definitive. Otherwise a server
 * check runs and the cache is read again. The combined result is deduplicated, logged and computed
 * on the io dispatcher.
 */
package com.syrerex.companion.rest

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRegistrationStatus
import com.syrerex.config.GetCountryConfigUseCase
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.timeout
import kotlin.time.Duration.Companion.milliseconds

class IsProductRegistrationVisibleUseCase(
    private val dispatchers: DispatcherProvider,
    private val countryConfigUseCase: GetCountryConfigUseCase,
    private val registerProductUseCase: RegisterProductUseCase,
) {
    /**
     * combine waits for a first value from both flows, then re-evaluates on every config emission
     * against the single registration value. For example, config true with unregistered true gives
     * true, and a later config false gives false.
     */
    operator fun invoke(applianceId: String): Flow<Boolean> {
        return combine(
            countryConfigUseCase.getConfigFlow(),
            isApplianceUnregistered(applianceId),
        ) { config, applianceUnregistered ->
            config.enableProductRegistration && applianceUnregistered
        }
            .distinctUntilChanged()
            .onEach { showProductRegistration ->
                logger.d { "[$applianceId] Show product registration: $showProductRegistration" }
            }
            .flowOn(dispatchers.io())
    }

    /**
     * Emits exactly one value: the cached status, the status after a server check, or true as a
     * fallback.
     */
    private fun isApplianceUnregistered(applianceId: String): Flow<Boolean> {
        return flow {
            val cached = readCachedRegistrationStatus(applianceId)

            if (cached.toUnregistered() != null) {
                logger.d { "[$applianceId] Using cached registration status: $cached" }
                emit(cached.toUnregistered()!!)
            } else {
                logger.d { "[$applianceId] Querying server for registration status ..." }
                // Its return value is unused; the status is read back from the observed cache
                // afterwards.
                registerProductUseCase.checkRegistrationStatus(applianceId)
                val serverStatus = readCachedRegistrationStatus(applianceId)
                logger.d { "[$applianceId] Server registration status: $serverStatus" }
                val unregistered = serverStatus.toUnregistered()
                if (unregistered != null) {
                    emit(unregistered)
                } else {
                    logger.w { "[$applianceId] No definitive registration status, assuming unregistered" }
                    // Reached when the status is still UNKNOWN after the server check.
                    emit(true)
                }
            }
        }.timeout(5000L.milliseconds)
            // A timeout or any other failure falls back to showing the registration
            .catch { error ->
                logger.w(error) { "[$applianceId] Error querying registration status, assuming unregistered" }
                // Because this emits true, combine always receives a registration value.
                emit(true)
            }
    }

    /**
     * Only the first observed value is read; a null maps to UNKNOWN, which leads to a server
     * check.
     */
    private suspend fun readCachedRegistrationStatus(applianceId: String): ApplianceRegistrationStatus {
        return registerProductUseCase.observeRegistrationStatus(applianceId).first()
            ?: ApplianceRegistrationStatus.UNKNOWN
    }

    companion object {
        private val logger = logging()

        // null when the status is not definitive
        private fun ApplianceRegistrationStatus.toUnregistered(): Boolean? {
            return when (this) {
                ApplianceRegistrationStatus.REGISTERED -> false
                ApplianceRegistrationStatus.NOT_REGISTERED -> true
                ApplianceRegistrationStatus.UNKNOWN -> null
            }
        }
    }
}
