/*
 * Sorts incoming BLE messages. Ambient probe session status and software revision messages are
 * passed to the timestamp repository and returned as Processed, and every other type returns None
 * with no side effects.
 */
package com.syrerex.sdk.cloud.ble

class SiLabsMessageProcessor(
    val timestampRepository: IncomingBleMessageTimestampRepository = IncomingBleMessageTimestampRepository(),
) {
    internal sealed class Result {
        internal data object None : Result()
        internal data class Processed(val message: IncomingBleMessage) : Result()
    }

    internal suspend fun processMessage(message: IncomingBleMessage): Result {
        return when (message) {
            is IncomingAmbientProbeSessionStatus -> {
                // The message is recorded before it is wrapped, so the repository has already seen
                // it when the caller gets Processed.
                timestampRepository.handleMessage(message)
                Result.Processed(message)
            }

            is IncomingSoftwareRevisionMessage -> {
                timestampRepository.handleMessage(message)
                Result.Processed(message)
            }

            else -> {
                // nothing to do
                Result.None
            }
        }
    }
}
