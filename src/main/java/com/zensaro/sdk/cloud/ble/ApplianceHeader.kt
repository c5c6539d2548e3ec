/*
 * Encodes and decodes the two-byte header that starts each message exchanged with the appliance
 * over BLE: a message version followed by a one-byte message type. The ByteBuffer constructor
 * reads the version and then the type code, and maps the code to a singleton through Type.from.
 * toBytes writes the same two bytes back in the same order. Type codes for messages sent to the
 * appliance are positive, codes for messages received are negative as signed bytes, and any code
 * with no matching object becomes UNKNOWN.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.readU8
import java.nio.ByteBuffer

/**
 * Represents the outer header of the communication between this app and the BLE
 * device itself.  Does *not* include envelope information.  Basically just
 * the message version and the appliance header type, below.
 */
data class ApplianceHeader(
    /**
     * Which message version the appliance header uses.
     */
    var messageVersion: Int,
    val type: Type
) {
    /**
     * Kotlin evaluates the named arguments in the order written, so the first readU8 result always
     * becomes the version and the second, narrowed to a byte, becomes the type code; swapping
     * these lines would swap the two fields on the wire.
     */
    constructor(buffer: ByteBuffer) : this(
        messageVersion = buffer.readU8().toInt(),
        type = Type.from(buffer.readU8().toByte())
    )

    /**
     * Produces exactly two bytes, version first, mirroring the read order of the ByteBuffer
     * constructor. For example, version 3 with OUTGOING_FETCH_STATUS gives [3, 5].
     */
    fun toBytes(): ByteArray {
        // toByte keeps only the low eight bits of the version, so a version of 300 is written as
        // 44 and would read back as a different value.
        return byteArrayOf(messageVersion.toByte(), type.value)
    }

    /**
     * Each subtype is a singleton carrying its wire code in value, so equality and when-matching
     * on types work by identity. Codes are unique within each family, and the two families cannot
     * collide because one is positive and the other negative.
     */
    sealed class Type private constructor(val value: Byte) {

        companion object {
            /**
             * Maps a raw type byte back to its singleton. Every object declared in OutgoingType
             * and IncomingType has a branch here, so from(t.value) returns t for each of them. A
             * new object also needs its own branch here, or received messages of that type decode
             * as UNKNOWN.
             */
            fun from(value: Byte): Type {
                return when(value) {
                    OutgoingType.OUTGOING_SCAN_WIFI_NETWORKS.value -> OutgoingType.OUTGOING_SCAN_WIFI_NETWORKS
                    OutgoingType.OUTGOING_SET_COOK_MODE.value -> OutgoingType.OUTGOING_SET_COOK_MODE
                    OutgoingType.OUTGOING_CONFIGURE_WIFI.value -> OutgoingType.OUTGOING_CONFIGURE_WIFI
                    OutgoingType.OUTGOING_FETCH_APPLIANCE_CAPABILITIES.value -> OutgoingType.OUTGOING_FETCH_APPLIANCE_CAPABILITIES
                    OutgoingType.OUTGOING_SESSION_COMMAND.value -> OutgoingType.OUTGOING_SESSION_COMMAND
                    OutgoingType.OUTGOING_TIMER_COMMAND.value -> OutgoingType.OUTGOING_TIMER_COMMAND
                    OutgoingType.OUTGOING_PLAN_PAYLOAD.value -> OutgoingType.OUTGOING_PLAN_PAYLOAD
                    OutgoingType.OUTGOING_FETCH_STATUS.value -> OutgoingType.OUTGOING_FETCH_STATUS
                    OutgoingType.OUTGOING_FETCH_SESSION_DETAILS.value -> OutgoingType.OUTGOING_FETCH_SESSION_DETAILS
                    OutgoingType.OUTGOING_PROXY_RESPONSE.value -> OutgoingType.OUTGOING_PROXY_RESPONSE
                    OutgoingType.OUTGOING_FETCH_APPLIANCE_STATUS.value -> OutgoingType.OUTGOING_FETCH_APPLIANCE_STATUS
                    OutgoingType.OUTGOING_SET_DEVICE_SETTINGS.value -> OutgoingType.OUTGOING_SET_DEVICE_SETTINGS
                    OutgoingType.OUTGOING_FETCH_PROGRAM_DETAILS.value -> OutgoingType.OUTGOING_FETCH_PROGRAM_DETAILS
                    OutgoingType.OUTGOING_PAIRING_REQUEST.value -> OutgoingType.OUTGOING_PAIRING_REQUEST
                    OutgoingType.OUTGOING_HANDSHAKE_GREETING.value -> OutgoingType.OUTGOING_HANDSHAKE_GREETING
                    OutgoingType.OUTGOING_APPLIANCE_COMMAND.value -> OutgoingType.OUTGOING_APPLIANCE_COMMAND
                    OutgoingType.OUTGOING_SET_VALVE_INTENSITIES.value -> OutgoingType.OUTGOING_SET_VALVE_INTENSITIES
                    OutgoingType.OUTGOING_CANCEL_IGNITION_REQUEST.value -> OutgoingType.OUTGOING_CANCEL_IGNITION_REQUEST
                    OutgoingType.OUTGOING_SET_AUXILIARY_BURNER_BEHAVIOR.value -> OutgoingType.OUTGOING_SET_AUXILIARY_BURNER_BEHAVIOR

                    // These codes are negative as signed bytes. Read as unsigned they are 128 to
                    // 137 and 240 to 242, so they have the high bit set.
                    IncomingType.INCOMING_WIFI_SCAN_RESULTS.value -> IncomingType.INCOMING_WIFI_SCAN_RESULTS
                    IncomingType.INCOMING_APPLIANCE_CAPABILITIES.value -> IncomingType.INCOMING_APPLIANCE_CAPABILITIES
                    IncomingType.INCOMING_PAIRING_REQUIRED.value -> IncomingType.INCOMING_PAIRING_REQUIRED
                    IncomingType.INCOMING_PAIRING_RESPONSE.value -> IncomingType.INCOMING_PAIRING_RESPONSE
                    IncomingType.INCOMING_APPLIANCE_STATUS.value -> IncomingType.INCOMING_APPLIANCE_STATUS
                    IncomingType.INCOMING_ERROR_MESSAGE.value -> IncomingType.INCOMING_ERROR_MESSAGE
                    IncomingType.INCOMING_PROGRAM_DETAILS.value -> IncomingType.INCOMING_PROGRAM_DETAILS
                    IncomingType.INCOMING_PROXY_REQUEST.value -> IncomingType.INCOMING_PROXY_REQUEST
                    IncomingType.INCOMING_SESSION_DETAILS.value -> IncomingType.INCOMING_SESSION_DETAILS
                    IncomingType.INCOMING_NOTIFICATION.value -> IncomingType.INCOMING_NOTIFICATION
                    IncomingType.INCOMING_STATUS.value -> IncomingType.INCOMING_STATUS
                    IncomingType.INCOMING_HANDSHAKE_REQUIRED.value -> IncomingType.INCOMING_HANDSHAKE_REQUIRED
                    // Any byte without a listed code, such as 0 or 3, falls through to UNKNOWN
                    // instead of throwing, so a header with an unrecognised type still parses.
                    IncomingType.INCOMING_HANDSHAKE_SUCCESS.value -> IncomingType.INCOMING_HANDSHAKE_SUCCESS
                    else -> UNKNOWN
                }
            }
        }

        /**
         * Delegates to typeDescription, so every subtype gets its printed form from that one
         * function rather than from the object name Kotlin would otherwise print.
         */
        override fun toString(): String {
            return typeDescription(this)
        }

        /**
         * Codes for messages the app sends, all positive: 1, 2, 4 to 16, 18 to 20 and 112.
         */
        sealed class OutgoingType(outValue: Byte): ApplianceHeader.Type(outValue) {
            object OUTGOING_SESSION_COMMAND: OutgoingType((1).toByte())
            object OUTGOING_TIMER_COMMAND: OutgoingType((2).toByte())
            object OUTGOING_PLAN_PAYLOAD: OutgoingType((4).toByte())
            object OUTGOING_FETCH_STATUS: OutgoingType((5).toByte())
            object OUTGOING_FETCH_SESSION_DETAILS: OutgoingType((6).toByte())
            object OUTGOING_FETCH_APPLIANCE_STATUS: OutgoingType((7).toByte())
            object OUTGOING_PROXY_RESPONSE: OutgoingType((8).toByte())
            object OUTGOING_SET_DEVICE_SETTINGS: OutgoingType((9).toByte())
            object OUTGOING_PAIRING_REQUEST: OutgoingType((10).toByte())
            object OUTGOING_FETCH_PROGRAM_DETAILS: OutgoingType((11).toByte())
            object OUTGOING_SET_COOK_MODE: OutgoingType((12).toByte())
            object OUTGOING_CONFIGURE_WIFI: OutgoingType((13).toByte())
            object OUTGOING_FETCH_APPLIANCE_CAPABILITIES: OutgoingType((14).toByte())
            object OUTGOING_SCAN_WIFI_NETWORKS: OutgoingType((15).toByte())
            object OUTGOING_APPLIANCE_COMMAND: OutgoingType((16).toByte())
            object OUTGOING_HANDSHAKE_GREETING: OutgoingType((112).toByte())
            object OUTGOING_CANCEL_IGNITION_REQUEST: OutgoingType((20).toByte())
            object OUTGOING_SET_AUXILIARY_BURNER_BEHAVIOR: OutgoingType((19).toByte())
            object OUTGOING_SET_VALVE_INTENSITIES: OutgoingType((18).toByte())
        }

        /**
         * Codes for messages the app receives. They are written as negative literals because a
         * Kotlin Byte is signed.
         */
        sealed class IncomingType(inValue: Byte): ApplianceHeader.Type(inValue) {
            object INCOMING_STATUS: IncomingType((-128).toByte())
            object INCOMING_NOTIFICATION: IncomingType((-127).toByte())
            object INCOMING_SESSION_DETAILS: IncomingType((-126).toByte())
            object INCOMING_APPLIANCE_STATUS: IncomingType((-125).toByte())
            object INCOMING_PROXY_REQUEST: IncomingType((-124).toByte())
            object INCOMING_PAIRING_RESPONSE: IncomingType((-123).toByte())
            object INCOMING_PROGRAM_DETAILS: IncomingType((-122).toByte())
            object INCOMING_ERROR_MESSAGE: IncomingType((-121).toByte())
            object INCOMING_APPLIANCE_CAPABILITIES: IncomingType((-120).toByte())
            object INCOMING_WIFI_SCAN_RESULTS: IncomingType((-119).toByte())
            object INCOMING_HANDSHAKE_REQUIRED: IncomingType((-16).toByte())
            object INCOMING_PAIRING_REQUIRED: IncomingType((-15).toByte())
            object INCOMING_HANDSHAKE_SUCCESS: IncomingType((-14).toByte())
        }

        /**
         * Carries 0, which no other type uses, so toBytes on an UNKNOWN header writes 0 and
         * reading 0 gives UNKNOWN again. The original byte of an unrecognised type is not kept, so
         * re-encoding such a header does not reproduce it.
         */
        object UNKNOWN: ApplianceHeader.Type((0).toByte())
    }
}
