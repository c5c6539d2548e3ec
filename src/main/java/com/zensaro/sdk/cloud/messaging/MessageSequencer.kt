package com.zensaro.sdk.cloud.messaging

import com.zensaro.sdk.cloud.ble.SequencedMessage

internal class MessageSequencer(
    private val isIncomingSequenceAllowed: (SequencedMessage, Long?) -> Boolean
) {
    /**
     * Keyed by concrete message class, so each type keeps its own sequence.
     */
    private val lastSequenceByType = mutableMapOf<Class<*>, Long?>()

    @Synchronized
    fun accept(message: SequencedMessage): Boolean {
        val messageType = message::class.java
        val shouldAcceptIncomingMessage = lastSequenceByType.let {
            isIncomingSequenceAllowed(message, it[messageType])
        }

        if (shouldAcceptIncomingMessage) {
            // Only accepted messages move the stored sequence.
            lastSequenceByType[messageType] = message.sequenceNumber
        }

        return shouldAcceptIncomingMessage
    }

    @Synchronized
    fun reset() {
        // After this, the next message of each type is accepted.
        lastSequenceByType.clear()
    }

    companion object {
        /**
         * With last 20, 9 is accepted as a rollover and 15 rejected; with last 5, 2 is rejected.
         */
        fun forGalaxy() = MessageSequencer { incomingMessage, lastSequence ->
            if (lastSequence == null) {
                true // allow the first message
            } else {
                // Reject a sequence at or below the last one, unless the last one is above 10
                // and the new one fell below half of it, which counts as a rollover
                !(lastSequence >= incomingMessage.sequenceNumber &&
                    (lastSequence <= 10 || incomingMessage.sequenceNumber >= lastSequence / 2))
            }
        }
    }
}
