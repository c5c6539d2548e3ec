package com.zensaro.sdk.cloud.ble

/**
 * A BLE message that carries a sequence number.
 */
public interface SequencedMessage {
    /**
     * Read-only here; each implementer decides how the number is assigned.
     */
    public val sequenceNumber: Long
}
