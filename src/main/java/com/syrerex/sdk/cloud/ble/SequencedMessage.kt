package com.syrerex.sdk.cloud.ble

/**
 * Interface for messages that carry a sequence number
 */
interface SequencedMessage {
    /** Sequence number of this message */
    val sequenceNumber: Long
}
