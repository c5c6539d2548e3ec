package com.syrerex.sdk.cloud.ble

import org.lighthousegames.logging.logging
import com.syrerex.cookhistory.EpochSnapshotTimestampRepository
import com.syrerex.cookhistory.SnapshotTimestampRepository
import com.syrerex.util.millisToDuration
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Repository that tracks received [IncomingSessionStatusMessage] and [IncomingAmbientProbeSessionStatus] timestamps
 * to calculate the original snapshot timestamp requested by the caller.
 *
 * ## Algorithm
 *
 * Each message from the device carries two pieces of timekeeping data:
 * - **THING local clock** (ms since boot): the on-device uptime when the message was sent
 * - **Boot count**: changes when the device reboots. Provides reboot detection.
 *
 * The repository maintains a **basis**: a received message's
 * device clock AND phone wall clock, which together anchor the device clock to the phone clock.
 *
 * ### On receiving each message
 *
 * - Reset the **basis** to the received [IncomingSessionStatusMessage] or [IncomingAmbientProbeSessionStatus]
 *   (device clock + received phone clock) on the first message, when the boot count changed, when the device clock
 *   went backwards, or when the phone clock moved by more than the tolerance.
 *
 * ### On a calculation request
 *
 * - Extrapolate from the basis of the requested boot count, or else the current basis:
 *    - `requestedTimestamp = basisPhoneClock + (timeSinceBoot - basisTimeSinceBoot)`
 *
 * ## Concurrency & Coroutines
 *
 * All updates to [basis] and [receivedByBootCount] happen in a block serialized via a [Mutex] in [handleMessage].
 * Calculation runs outside the [Mutex]. Caller must call [handleMessage], in coroutine scope, in the order
 * the messages were received.
 */
class IncomingBleMessageTimestampRepository : SnapshotTimestampRepository {
    companion object {
        /**
         * A same-boot message resets the basis only when its implied boot time differs from the
         * basis by more than this.
         */
        private val clockDriftTolerance = java.time.Duration.ofSeconds(30)
        private val log = logging()
    }

    private val mutex = Mutex()

    // State
    /**
     * The tuple of phone clock+thing clock time since boot from the message that last reset the basis.
     * Only updated while holding the [mutex].
     * This value is set to the result of the first message, if any.
     * If at any point the thing reboots or phone clock changes, it is reset to a new value.
     */
    private var basis: Basis = Basis.NeverReceived

    /**
     * The basis for each boot count seen so far, so that snapshots from an earlier boot can still be mapped
     * to the phone clock. Only updated while holding the [mutex].
     */
    private var receivedByBootCount: Map<UInt, Basis.Received> = emptyMap()

    override fun calculateSnapshotTimestamp(
        bootCount: Long?,
        timeSinceBoot: Duration
    ): Instant =
        calculateTimestampOrNull(bootCount, timeSinceBoot)
        // Fall back to a timestamp anchored at the epoch when no basis is known
            ?: EpochSnapshotTimestampRepository.calculateSnapshotTimestamp(timeSinceBoot = timeSinceBoot)

    /**
     * @return null if no basis is known for the requested boot count and no current basis exists
     */
    fun calculateTimestampOrNull(
        bootCount: Long? = null,
        timeSinceBoot: Duration
    ): Instant? {
        // A Long boot count is cut to its low 32 bits; if it has no stored basis, the current
        // basis is used even when it comes from a different boot.
        val reference = bootCount?.let {
            // Use a reboot-matched reference if available
            receivedByBootCount[it.toInt().toUInt()]
        } ?: run {
            // Fallback to a reboot-agnostic reference if we don't have a matching boot count
            basis as? Basis.Received ?: return null
        }
        // Example: basis 10 s since boot, received at 12:00:00; a request for 70 s gives 12:01:00,
        // and one for 4 s gives 11:59:54.
        val extrapolatedIntervalSinceReferenceMessage =
            timeSinceBoot.minus(reference.timeSinceBoot)
        val requestedTimestamp =
            reference.timestamp.plus(extrapolatedIntervalSinceReferenceMessage)

        // Note - thing/phone clock change tolerance happens within `updateBasisIfNeeded`

        return requestedTimestamp
    }

    /**
     * @param messageReceivedAt The phone clock time when the message was received (from [handleMessage])
     */
    private suspend fun updateBasisIfNeeded(
        messageReceivedAt: Instant,
        bootCount: UInt?,
        timeSinceBootMs: ULong?
    ) {
        // A missing device clock counts as zero, so it looks like a message sent at boot.
        val timeSinceBoot = timeSinceBootMs?.millisToDuration()
            ?: java.time.Duration.ZERO

        mutex.withLock {
            // The state is copied into a local val so that the `is` check can smart-cast it.
            val (shouldResetBasis, reason) = when (val basis = basis) {
                Basis.NeverReceived -> true to "initialization"
                is Basis.Received -> when {
                    // A null boot count next to a non-null one also counts as a change.
                    basis.bootCount != bootCount -> true to "boot count changed from ${basis.bootCount} to $bootCount"
                    basis.timeSinceBoot > timeSinceBoot -> true to "backwards time travel from ${basis.timeSinceBoot} to $timeSinceBoot"
                    else -> {
                        // Same boot: cross-check wall-clock drift
                        val anchor = messageReceivedAt.minus(timeSinceBoot).coerceAtLeast(Instant.EPOCH)
                        // Example: 60 s since boot received at 12:00:00 gives an anchor of
                        // 11:59:00. Then 300 s received at 12:05:30 gives 12:00:30. The 90 s drift
                        // is over 30 s, so the basis resets.
                        val wallDrift = java.time.Duration.between(basis.anchor, anchor).abs()
                        if (wallDrift > clockDriftTolerance) true to "system clock changed significantly"
                        else false to ""
                    }
                }
            }

            if (shouldResetBasis) {
                // Before resetting, capture the old basis for its boot count before replacing it
                val oldBasis = basis as? Basis.Received
                // The old basis is kept under its own boot count before it is replaced. A
                // same-boot reset is overwritten below anyway.
                if (oldBasis?.bootCount != null && oldBasis.bootCount != bootCount) {
                    receivedByBootCount = receivedByBootCount.plus(oldBasis.bootCount to oldBasis)
                }

                val newBasis = Basis.Received(
                    bootCount = bootCount,
                    timeSinceBoot = timeSinceBoot,
                    timestamp = messageReceivedAt
                )
                basis = newBasis

                // A basis with a null boot count is never stored by boot count. It can only be
                // reached as the current basis.
                if (bootCount != null) {
                    receivedByBootCount = receivedByBootCount.plus(bootCount to newBasis)
                }

                log.info { "Reset basis ($reason): $basis" }
            }
        }
    }

    /**
     * Updates the basis from session status messages, if needed.
     */
    internal suspend fun handleMessage(message: IncomingBleMessage) {
        // All other message types leave the basis unchanged.
        if (message is IncomingAmbientProbeSessionStatus) {
            updateBasisIfNeeded(
                message.messageReceivedAt,
                bootCount = message.bootCount.toUInt(),
                timeSinceBootMs = message.timeSinceBootMs
            )
        } else if (message is IncomingSessionStatusMessage) {
            updateBasisIfNeeded(
                message.messageReceivedAt,
                bootCount = message.cookStatus.bootCount,
                timeSinceBootMs = message.cookStatus.timeSinceBootMs
            )
        }
    }

    private sealed class Basis {
        data object NeverReceived : Basis()
        data class Received(
            val bootCount: UInt?,
            /**
             * The device time since boot reported in the message.
             */
            val timeSinceBoot: Duration,
            /**
             * Phone clock time at which the message was received.
             */
            val timestamp: Instant
        ) : Basis() {
            /**
             * Phone clock time of the device boot, not before the epoch.
             */
            val anchor: Instant = timestamp.minus(timeSinceBoot).coerceAtLeast(Instant.EPOCH)
        }
    }
}
