/*
 * Requests an OTA job: Idle, or Start with a random UUID id, optional delay and mode flags.
 */
package com.syrerex.sdk.cloud.ota

import java.util.UUID

sealed class OtaJobRequest {
    object Idle : OtaJobRequest()

    data class Start(
        val id: Any = UUID.randomUUID(),
        val delayMillis: Long = 0L,
        val isBleOtaPreferred: Boolean = false,
        val checkForUpdatesOnly: Boolean = false
    ) : OtaJobRequest()
}
