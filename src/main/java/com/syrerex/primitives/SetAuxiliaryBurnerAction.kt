/*
 * Sends an auxiliary burner request to an appliance and suspends until the controller reports the
 * outcome, returning it as a Boolean. Both invoke overloads take the repository from the first
 * value of ApplianceRepositories.observe. The second overload also builds the BurnerRequest from
 * the last-seen capabilities by matching the valve type. Both then call setBurner, which turns the
 * controller's callback into a suspend call through SetAuxiliaryBurnerActionCallback. Any lookup
 * that yields null logs an error and returns false without contacting the controller.
 */
package com.syrerex.primitives

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import com.syrerex.ApplianceRepository
import com.syrerex.model.AuxiliaryValveType
import com.syrerex.model.BurnerRequest
import com.syrerex.model.toValveType
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine

class SetAuxiliaryBurnerAction(private val dispatcherProvider: DispatcherProvider) {

    companion object {

        internal val log = logging()
    }

    /**
     * Suspends until the callback resumes the continuation; if the controller never calls back,
     * the caller stays suspended until its coroutine is cancelled.
     */
    private suspend fun setBurner(
        repository: ApplianceRepository,
        burnerRequest: BurnerRequest,
        isIgnitionRequest: Boolean
    ): Boolean {

        return suspendCancellableCoroutine { continuation ->
            log.debug { "invoke($burnerRequest, $isIgnitionRequest)" }
            repository.controller.requestBurner(
                burnerRequest = burnerRequest,
                isIgnitionRequest = isIgnitionRequest,
                callback = SetAuxiliaryBurnerActionCallback(
                    continuation = continuation,
                    repository = repository,
                    request = burnerRequest
                )
            )
        }
    }

    suspend operator fun invoke(
        applianceId: String,
        request: BurnerRequest,
        isIgnitionRequest: Boolean
    ): Boolean {
        // Only the first emitted value is used, and a null there ends the call with false.
        val repository = ApplianceRepositories.observe(applianceId).first()

        if (repository == null) {
            log.error { "[$applianceId] Unable to resolve ApplianceRepository" }
            return false
        }

        return setBurner(repository, request, isIgnitionRequest)
    }

    suspend operator fun invoke(
        applianceId: String,
        targetIntensity: Byte,
        burnerOn: Boolean,
        lockIntensity: Boolean,
        isIgnitionRequest: Boolean,
        valveType: AuxiliaryValveType
    ): Boolean {
        val repository = ApplianceRepositories.observe(applianceId).first()

        if (repository == null) {
            log.error { "[$applianceId] Unable to resolve ApplianceRepository" }
            return false
        }

        val capabilities = repository.observeLastSeen().first()

        if (capabilities == null) {
            log.error { "[$applianceId] Unable to obtain appliance capabilities" }
            return false
        }

        // A null spec list is treated as empty, which leads to the false path. Only the first spec
        // whose valve type matches is used, so any later match is ignored.
        val burnerSpec = (capabilities.burnerSpecs ?: emptyList()).firstOrNull { valveType.toValveType() == it.burnerType.valveType }

        if (burnerSpec == null) {
            log.error { "[$applianceId] Unable to find auxiliary burner type $valveType" }
            return false
        }

        // The id of the matched spec becomes the request's burner id.
        val request = BurnerRequest(
            burnerId = burnerSpec.id.toUByte(),
            targetIntensity = targetIntensity.toUByte(),
            burnerOn = burnerOn,
            lockIntensity = lockIntensity
        )

        // The request carries targetIntensity reinterpreted as unsigned, so a Byte of -1 arrives
        // as intensity 255.
        return setBurner(repository, request, isIgnitionRequest)
    }
}
