/*
 * Finds when a timer started. It prefers the repository's boot-relative conversion, and otherwise
 * subtracts the elapsed time from the delivery instant.
 */
@file:JvmName("TimerSessionStatusKt")

package com.zensaro.sdk.cloud.models.saber

import com.syrerex.sdk.cloud.ble.IncomingBleMessageTimestampRepository
import java.time.Instant

suspend fun TimerSessionStatus.resolveStartedAt(repository: IncomingBleMessageTimestampRepository, deliveredAt: Instant): Instant? {
    startedTimeSinceBoot?.let { return repository.calculateTimestampOrNull(timeSinceBoot = it) }
    // Once no time remains, the start is unknown and null is returned.
    return if (timeRemaining > 0L) deliveredAt.minusMillis(timeElapsed) else null
}
