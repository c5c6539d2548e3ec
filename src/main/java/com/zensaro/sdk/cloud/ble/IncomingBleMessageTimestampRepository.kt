/*
 * Keeps one mutex-guarded basis that pairs a boot count and time since boot with the wall-clock
 * receipt time. updateFromMessage must see a session status message before
 * calculateTimestampOrNull returns anything but null. After that, each timestamp is the basis
 * receipt time shifted by the difference in time since boot.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.toDuration
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.time.Duration
import java.time.Instant

/**
 * Calculates timestamps for incoming messages from the appliance's time since boot.
 *
 * The basis is taken from `IncomingSessionStatusMessage` messages and is replaced when the boot count
 * changes or the reported time since boot goes backwards.
 */
class IncomingBleMessageTimestampRepository {

    private sealed class Basis {
        /**
         * A null boot count is stored as is. A later non-null count then counts as a change and
         * replaces the basis.
         */
        data class Received(val bootCount: UInt?, val timeSinceBoot: Duration, val timestamp: Instant) : Basis()
        object NeverReceived : Basis()
    }

    private var basis: Basis = Basis.NeverReceived
    private val mutex: Mutex = Mutex()

    private suspend fun updateBasisIfNeeded(
        timestamp: Instant,
        bootCount: UInt?,
        timeSinceBoot: ULong?,
    ) {
        // A missing time since boot is treated as zero.
        val timeSinceBootDuration = timeSinceBoot?.toDuration() ?: Duration.ZERO
        mutex.withLock {
            basis = when (val basis = basis) {
                is Basis.NeverReceived -> Basis.Received(bootCount, timeSinceBootDuration, timestamp)
                is Basis.Received -> {
                    // While the boot count matches and the time only moves forward, the first
                    // basis is kept. For example, a basis at 100s is replaced by a report of 40s.
                    if (basis.bootCount != bootCount || basis.timeSinceBoot > timeSinceBootDuration) {
                        Basis.Received(bootCount, timeSinceBootDuration, timestamp)
                    } else {
                        basis
                    }
                }
            }
        }
    }

    suspend fun calculateTimestampOrNull(timeSinceBoot: Duration): Instant? {
        // Only the read is locked, so an update can land right after the snapshot is taken.
        val base = mutex.withLock { basis }
        // Take a basis of 10s at instant T: a query for 25s gives T+15s, and a query for 4s gives
        // T-6s.
        return when (base) {
            is Basis.NeverReceived -> null
            is Basis.Received -> base.timestamp + (timeSinceBoot - base.timeSinceBoot)
        }
    }

    suspend fun updateFromMessage(message: IncomingBleMessage) {
        // Every other message type leaves the basis unchanged.
        when (message) {
            is IncomingSessionStatusMessage -> updateBasisIfNeeded(
                timestamp = message.messageReceivedAt,
                bootCount = message.cookStatus.bootCount,
                timeSinceBoot = message.cookStatus.timeSinceBoot,
            )
            else -> Unit
        }
    }
}
