/*
 * Filters sequenced messages so that a message passes only when the supplied rule accepts its
 * sequence number against the last accepted number for its class. Each message class keeps its own
 * last number, which accept records only on success. reset forgets every class, so the next
 * message of each class is checked against null.
 */
package com.syrerex.sdk.cloud.messaging

import com.syrerex.sdk.cloud.ble.SequencedMessage

class MessageSequencer(private val isIncomingSequenceAllowed: (incomingMessage: SequencedMessage, lastSequenceNumber: Long?) -> Boolean) {
    companion object {
        private fun isNewSequence(
            incomingMessage: SequencedMessage,
            lastSequenceNumber: Long?,
        ): Boolean {
            // Accepts the first message, any higher number, or a wrap back to a low number: after
            // 20, 9 passes (below 10) but 15 fails; after 10 or less, no lower or equal number
            // passes.
            return lastSequenceNumber == null ||
                lastSequenceNumber < incomingMessage.sequenceNumber ||
                (
                    lastSequenceNumber > 10 &&
                        incomingMessage.sequenceNumber < lastSequenceNumber / 2
                    )
        }

        fun createDefault() = MessageSequencer { incomingMessage, lastSequence ->
            isNewSequence(incomingMessage = incomingMessage, lastSequence)
        }
    }

    private val lastSequenceByType = mutableMapOf<Class<out SequencedMessage>, Long>()

    @Synchronized
    fun accept(message: SequencedMessage): Boolean {
        val lastSequence = lastSequenceByType[message::class.java]
        return isIncomingSequenceAllowed(message, lastSequence).also { accepted ->
            if (accepted) {
                lastSequenceByType[message::class.java] = message.sequenceNumber
            }
        }
    }

    @Synchronized
    fun reset() {
        lastSequenceByType.clear()
    }
}
