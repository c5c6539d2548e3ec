/*
 * Runs a caller-supplied command on an appliance's controller within one time limit and turns the
 * outcome into an ApplianceControllerResult. It reads the appliance's current controller, returns
 * early when there is none, then suspends until the command reports back through a callback. The
 * limit covers both the lookup and the command.
 */
package com.syrerex

import org.lighthousegames.logging.logging
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

internal class ApplianceControllerRepositoryImpl : ApplianceControllerRepository {

    override suspend fun invokeController(
        applianceId: String, tag: String?, timeoutMillis: Long,
        block: (ApplianceController, ApplianceController.Request.Callback) -> Unit
    ): ApplianceControllerResult {
        return withTimeoutOrNull(timeoutMillis) {
            // first() waits for one emission, so a flow that never emits ends as Timeout.
            val repo = ApplianceRepositories.instance.observe(applianceId).map { it?.controller }.first()
            if (repo == null) {
                log.w(tag = tag) { "[${applianceId}] Controller not found" }
                return@withTimeoutOrNull ApplianceControllerResult.ControllerNotFound
            }
            // block should call exactly one callback method: resuming twice throws, and never
            // calling one leaves the wait to end as Timeout.
            return@withTimeoutOrNull suspendCancellableCoroutine<ApplianceControllerResult> { coroutine ->
                block(repo, object : ApplianceController.Request.Callback {
                    override fun onComplete(error: ApplianceController.Request.Callback.Error) {
                        log.w(tag = tag) { "[${applianceId}] Failure: $error" }
                        coroutine.resume(ApplianceControllerResult.CallFailed(error))
                    }

                    override fun onSuccess() {
                        log.i(tag) { "[${applianceId}] Success" }
                        coroutine.resume(ApplianceControllerResult.Success)
                    }
                })
            }
        } ?: run {
            // Reached only when time runs out, since every path inside the block returns a
            // non-null result.
            log.w(tag = tag) { "[${applianceId}] Timeout" }
            ApplianceControllerResult.Timeout
        }
    }

    companion object {
        private val log = logging("ApplianceControllerRepository")
    }
}
