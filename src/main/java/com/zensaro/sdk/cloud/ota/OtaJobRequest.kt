/*
 * An OTA job request: Idle carries nothing, while each default Start gets a new random UUID id, so
 * two default Starts differ under data-class equality.
 */
package com.zensaro.sdk.cloud.ota

import java.util.UUID

sealed class OtaJobRequest {
    object Idle : OtaJobRequest()

    data class Start(
        val id: Any = UUID.randomUUID(),
        val delayMillis: Long = 0,
        val isBleOtaPreferred: Boolean = false,
    ) : OtaJobRequest()
}
