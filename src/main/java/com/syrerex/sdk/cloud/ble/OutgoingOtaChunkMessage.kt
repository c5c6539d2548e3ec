package com.syrerex.sdk.cloud.ble

/***
 * The base class for OTA chunk messages going from the mobile device to the appliance.  Known subclasses are:
 *
 * * [OutgoingOtaBeginMessage]
 * * [OutgoingOtaCompleteMessage]
 * * [OutgoingOtaDataMessage]
 *
 * @param commandName the name of the outgoing message type (used for logging, etc).
 */
sealed class OutgoingOtaChunkMessage(commandName: String): OutgoingPayloadMessage(commandName) {
    /**
     * The chunk sequence number.
     */
    abstract val sequence: Int
}
