/*
 * Encodes and decodes a two-byte message header: a version byte followed by a type byte. Decoding
 * reads the two bytes from a ByteBuffer in that order and maps the type byte through Type.from,
 * and toBytes writes them back in the same order. Type is a closed set of singleton codes.
 * Outgoing codes run from 0x01 to 0x70, incoming codes have the top bit set, and UNKNOWN is the
 * fallback for any byte the lookup does not list.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.readU8
import java.nio.ByteBuffer

/**
 * messageVersion is a var, so it can be changed after decoding and before re-encoding; the
 * generated equals and hashCode compare both the version and the Type singleton.
 */
data class ApplianceHeader(var messageVersion: Int, val type: Type) {
    /**
     * Kotlin evaluates arguments left to right, so the first readU8 call supplies the version and
     * the second the type, which matches the byte order toBytes writes. An unlisted type byte does
     * not fail here; it decodes to UNKNOWN.
     */
    constructor(buffer: ByteBuffer) : this(
        buffer.readU8().toInt(),
        Type.from(buffer.readU8().toByte())
    )

    /**
     * toByte keeps only the low 8 bits of messageVersion, so 257 is written as 0x01, and 200
     * becomes the signed byte -56, whose bits are 0xC8. The result is always exactly two bytes.
     */
    fun toBytes(): ByteArray {
        // If decoding produced UNKNOWN, this writes 0x00, not the byte that was originally read,
        // so an unlisted type does not survive a round trip.
        return byteArrayOf(messageVersion.toByte(), type.value)
    }

    /**
     * Each code is a singleton object, so types compare by identity and a when over the sealed
     * hierarchy can be checked for exhaustiveness.
     */
    sealed class Type(val value: Byte) {
        /**
         * 0x00 has no branch of its own in from; it reaches UNKNOWN through the else branch, like
         * every other unlisted byte.
         */
        object UNKNOWN : Type(0x00)

        /**
         * Outgoing codes cover 0x01 to 0x19 except 0x03, 0x11, 0x16 and 0x17, plus 0x70; a byte in
         * one of those gaps decodes as UNKNOWN.
         */
        sealed class OutgoingType(value: Byte) : Type(value) {
            object OUTGOING_SESSION_COMMAND : OutgoingType(0x01)
            object OUTGOING_TIMER_COMMAND : OutgoingType(0x02)
            object OUTGOING_PLAN_PAYLOAD : OutgoingType(0x04)
            object OUTGOING_FETCH_STATUS : OutgoingType(0x05)
            object OUTGOING_FETCH_SESSION_DETAILS : OutgoingType(0x06)
            object OUTGOING_FETCH_APPLIANCE_STATUS : OutgoingType(0x07)
            object OUTGOING_PROXY_RESPONSE : OutgoingType(0x08)
            object OUTGOING_SET_DEVICE_SETTINGS : OutgoingType(0x09)
            object OUTGOING_PAIRING_REQUEST : OutgoingType(0x0A)
            object OUTGOING_FETCH_PROGRAM_DETAILS : OutgoingType(0x0B)
            object OUTGOING_SET_COOK_MODE : OutgoingType(0x0C)
            object OUTGOING_CONFIGURE_WIFI : OutgoingType(0x0D)
            object OUTGOING_FETCH_APPLIANCE_CAPABILITIES : OutgoingType(0x0E)
            object OUTGOING_SCAN_WIFI_NETWORKS : OutgoingType(0x0F)
            object OUTGOING_APPLIANCE_COMMAND : OutgoingType(0x10)
            object OUTGOING_SET_VALVE_INTENSITIES : OutgoingType(0x12)
            object OUTGOING_CANCEL_IGNITION_REQUEST : OutgoingType(0x14)
            object OUTGOING_PROVISIONING_RECORD : OutgoingType(0x15)
            object OUTGOING_PROBE_LINKING_REQUEST : OutgoingType(0x18)
            object OUTGOING_FETCH_LINKED_PROBES : OutgoingType(0x19)
            /**
             * This code is declared out of numeric order, which is harmless because from matches
             * on the value, not on the position.
             */
            object OUTGOING_SET_AUXILIARY_BURNER_BEHAVIOR : OutgoingType(0x13)
            object OUTGOING_HANDSHAKE_GREETING : OutgoingType(0x70)
        }

        /**
         * Incoming codes are 0x80 to 0x8D (0x8B is absent) and 0xF0 to 0xF2, so none of them
         * collides with an outgoing code.
         */
        sealed class IncomingType(value: Byte) : Type(value) {
            /**
             * Hex literals above 0x7F are Int in Kotlin and fall outside Byte's range, so toByte()
             * is required; 0xF0 becomes -16, which has the same bit pattern as the wire byte.
             */
            object INCOMING_HANDSHAKE_REQUIRED : IncomingType(0xF0.toByte())
            object INCOMING_PAIRING_REQUIRED : IncomingType(0xF1.toByte())
            object INCOMING_HANDSHAKE_SUCCESS : IncomingType(0xF2.toByte())
            object INCOMING_PROVISIONING_RESPONSE : IncomingType(0x8A.toByte())
            object INCOMING_STATUS : IncomingType(0x80.toByte())
            object INCOMING_NOTIFICATION : IncomingType(0x81.toByte())
            object INCOMING_SESSION_DETAILS : IncomingType(0x82.toByte())
            object INCOMING_APPLIANCE_STATUS : IncomingType(0x83.toByte())
            object INCOMING_PROXY_REQUEST : IncomingType(0x84.toByte())
            object INCOMING_PAIRING_RESPONSE : IncomingType(0x85.toByte())
            object INCOMING_PROGRAM_DETAILS : IncomingType(0x86.toByte())
            object INCOMING_ERROR_MESSAGE : IncomingType(0x87.toByte())
            object INCOMING_APPLIANCE_CAPABILITIES : IncomingType(0x88.toByte())
            object INCOMING_WIFI_SCAN_RESULTS : IncomingType(0x89.toByte())
            object INCOMING_PROBE_LINKING_RESPONSE : IncomingType(0x8C.toByte())
            object INCOMING_LINKED_PROBES_RESPONSE : IncomingType(0x8D.toByte())
        }

        /**
         * Delegates to describeType, so the generated toString of ApplianceHeader also shows the
         * type through it.
         */
        override fun toString(): String = this.describeType()

        companion object {
            // Compares the byte against each listed value and returns the matching singleton;
            // because all values are distinct, branch order does not affect the result. A new
            // object added to either subclass still decodes as UNKNOWN until it also gets a branch
            // here.
            fun from(value: Byte): Type = when (value) {
                OutgoingType.OUTGOING_SESSION_COMMAND.value -> OutgoingType.OUTGOING_SESSION_COMMAND
                OutgoingType.OUTGOING_TIMER_COMMAND.value -> OutgoingType.OUTGOING_TIMER_COMMAND
                OutgoingType.OUTGOING_PLAN_PAYLOAD.value -> OutgoingType.OUTGOING_PLAN_PAYLOAD
                OutgoingType.OUTGOING_FETCH_STATUS.value -> OutgoingType.OUTGOING_FETCH_STATUS
                OutgoingType.OUTGOING_FETCH_SESSION_DETAILS.value -> OutgoingType.OUTGOING_FETCH_SESSION_DETAILS
                OutgoingType.OUTGOING_FETCH_APPLIANCE_STATUS.value -> OutgoingType.OUTGOING_FETCH_APPLIANCE_STATUS
                OutgoingType.OUTGOING_PROXY_RESPONSE.value -> OutgoingType.OUTGOING_PROXY_RESPONSE
                OutgoingType.OUTGOING_SET_DEVICE_SETTINGS.value -> OutgoingType.OUTGOING_SET_DEVICE_SETTINGS
                OutgoingType.OUTGOING_PAIRING_REQUEST.value -> OutgoingType.OUTGOING_PAIRING_REQUEST
                OutgoingType.OUTGOING_FETCH_PROGRAM_DETAILS.value -> OutgoingType.OUTGOING_FETCH_PROGRAM_DETAILS
                OutgoingType.OUTGOING_SET_COOK_MODE.value -> OutgoingType.OUTGOING_SET_COOK_MODE
                OutgoingType.OUTGOING_CONFIGURE_WIFI.value -> OutgoingType.OUTGOING_CONFIGURE_WIFI
                OutgoingType.OUTGOING_FETCH_APPLIANCE_CAPABILITIES.value -> OutgoingType.OUTGOING_FETCH_APPLIANCE_CAPABILITIES
                OutgoingType.OUTGOING_SCAN_WIFI_NETWORKS.value -> OutgoingType.OUTGOING_SCAN_WIFI_NETWORKS
                OutgoingType.OUTGOING_APPLIANCE_COMMAND.value -> OutgoingType.OUTGOING_APPLIANCE_COMMAND
                OutgoingType.OUTGOING_SET_VALVE_INTENSITIES.value -> OutgoingType.OUTGOING_SET_VALVE_INTENSITIES
                OutgoingType.OUTGOING_HANDSHAKE_GREETING.value -> OutgoingType.OUTGOING_HANDSHAKE_GREETING
                OutgoingType.OUTGOING_CANCEL_IGNITION_REQUEST.value -> OutgoingType.OUTGOING_CANCEL_IGNITION_REQUEST
                OutgoingType.OUTGOING_SET_AUXILIARY_BURNER_BEHAVIOR.value -> OutgoingType.OUTGOING_SET_AUXILIARY_BURNER_BEHAVIOR
                OutgoingType.OUTGOING_PROBE_LINKING_REQUEST.value -> OutgoingType.OUTGOING_PROBE_LINKING_REQUEST
                OutgoingType.OUTGOING_FETCH_LINKED_PROBES.value -> OutgoingType.OUTGOING_FETCH_LINKED_PROBES
                OutgoingType.OUTGOING_PROVISIONING_RECORD.value -> OutgoingType.OUTGOING_PROVISIONING_RECORD
                // The type byte reaches this lookup after toByte, so a wire value of 0x80 is -128
                // here, which is the same value INCOMING_STATUS holds.
                IncomingType.INCOMING_STATUS.value -> IncomingType.INCOMING_STATUS
                IncomingType.INCOMING_NOTIFICATION.value -> IncomingType.INCOMING_NOTIFICATION
                IncomingType.INCOMING_SESSION_DETAILS.value -> IncomingType.INCOMING_SESSION_DETAILS
                IncomingType.INCOMING_APPLIANCE_STATUS.value -> IncomingType.INCOMING_APPLIANCE_STATUS
                IncomingType.INCOMING_PROXY_REQUEST.value -> IncomingType.INCOMING_PROXY_REQUEST
                IncomingType.INCOMING_PAIRING_RESPONSE.value -> IncomingType.INCOMING_PAIRING_RESPONSE
                IncomingType.INCOMING_PROGRAM_DETAILS.value -> IncomingType.INCOMING_PROGRAM_DETAILS
                IncomingType.INCOMING_ERROR_MESSAGE.value -> IncomingType.INCOMING_ERROR_MESSAGE
                IncomingType.INCOMING_APPLIANCE_CAPABILITIES.value -> IncomingType.INCOMING_APPLIANCE_CAPABILITIES
                IncomingType.INCOMING_WIFI_SCAN_RESULTS.value -> IncomingType.INCOMING_WIFI_SCAN_RESULTS
                IncomingType.INCOMING_HANDSHAKE_REQUIRED.value -> IncomingType.INCOMING_HANDSHAKE_REQUIRED
                IncomingType.INCOMING_PROBE_LINKING_RESPONSE.value -> IncomingType.INCOMING_PROBE_LINKING_RESPONSE
                IncomingType.INCOMING_LINKED_PROBES_RESPONSE.value -> IncomingType.INCOMING_LINKED_PROBES_RESPONSE
                IncomingType.INCOMING_PAIRING_REQUIRED.value -> IncomingType.INCOMING_PAIRING_REQUIRED
                IncomingType.INCOMING_HANDSHAKE_SUCCESS.value -> IncomingType.INCOMING_HANDSHAKE_SUCCESS
                // The last listed code; any byte not matched by a branch falls through to the else
                // branch below.
                IncomingType.INCOMING_PROVISIONING_RESPONSE.value -> IncomingType.INCOMING_PROVISIONING_RESPONSE
                else -> UNKNOWN
            }
        }
    }
}
