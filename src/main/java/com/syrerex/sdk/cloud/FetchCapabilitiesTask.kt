/*
 * Fetches appliance capabilities through the controller, allowing 5,000 ms for each attempt.
 */
package com.syrerex.sdk.cloud

internal class FetchCapabilitiesTask(private val controller: SiLabsApplianceController) {

    suspend fun run() {
        // Retries without limit until capabilities are first known, and at most ten times after
        // that.
        val maxRetries = if (controller.capabilities == null) Int.MAX_VALUE else 10
        controller.fetchApplianceCapabilitiesWithRetry(maxRetries, ::timeoutMillis)
    }

    private fun timeoutMillis(attempt: Int): Long = 5_000L
}
