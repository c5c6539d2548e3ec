package com.zensaro

import com.zensaro.ApplianceController.Request
import java.util.concurrent.TimeUnit

/**
 * Simple interface to allow editing an ApplianceController, and guarantees to be resolved/rejected eventually.
 */
interface ApplianceControllerRepository {

    /**
     * invokeController fetches the current controller for the given applianceId, and calls the given block with it
     * or returns a failure otherwise.
     *
     * @param applianceId
     * @param tag       - Optional tag to add to the log lines.
     * @param timeoutMillis In case, for some reason, there's no response from the device, return a failure
     *                      after the timeout (in milliseconds).
     * @param block
     */
    suspend fun invokeController(
        applianceId: String,
        tag: String? = null,
        timeoutMillis: Long = TimeUnit.SECONDS.toMillis(30),
        block: (ApplianceController, Request.Callback) -> Unit
    ): ApplianceControllerResult
}
