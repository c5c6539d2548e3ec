/*
 * Resolves the current controller for an appliance and turns its callback-style request into one
 * suspending result. invokeController takes the first value from ApplianceRepositories.observe and
 * passes the controller and a callback to the caller's block. It then suspends until that callback
 * reports success or error. The lookup and the wait share a single timeout.
 */
package com.zensaro

import com.zensaro.ApplianceController.Request
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import org.lighthousegames.logging.logging

/**
 * A default implementation of ApplianceControllerRepository using ApplianceRepositories
 */
class ApplianceControllerRepositoryImpl : ApplianceControllerRepository {

    override suspend fun invokeController(
        applianceId: String,
        tag: String?,
        timeoutMillis: Long,
        block: (ApplianceController, Request.Callback) -> Unit
    ): ApplianceControllerResult {
        // If the timeout passes before the callback fires, withTimeoutOrNull cancels the wait and
        // yields null, which becomes Timeout below.
        return withTimeoutOrNull(timeoutMillis) {

            // Only the first emission is used; a null appliance or controller skips block and
            // returns ControllerNotFound.
            ApplianceRepositories.observe(applianceId)
                .map { appliance -> appliance?.controller }
                .first()
                ?.let { controller: ApplianceController ->
                    suspendCancellableCoroutine<ApplianceControllerResult> { cont ->

                        block(controller, object : Request.Callback {
                            override fun onError(error: Request.Callback.Error) {
                                log.w(tag = tag) { "[${applianceId}] Failure: $error" }
                                cont.resume(ApplianceControllerResult.CallFailed(error))
                            }

                            override fun onSuccess() {
                                log.i(tag = tag) { "[${applianceId}] Success" }
                                cont.resume(ApplianceControllerResult.Success)
                            }
                        })
                    }
                }
                ?: ApplianceControllerResult.ControllerNotFound.also {
                    log.w(tag = tag) { "[${applianceId}] Controller not found" }
                }

        } ?: ApplianceControllerResult
            .Timeout
            .also {
                log.w(tag = tag) { "[${applianceId}] Timeout" }
            }
    }

    companion object {
        private val log = logging("ApplianceControllerRepository")
    }
}
