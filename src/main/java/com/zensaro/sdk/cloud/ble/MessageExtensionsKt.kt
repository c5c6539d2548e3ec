/*
 * Turns appliance header types, whole appliance and transport headers, and server payloads into
 * short readable strings. typeDescription gives each header type a fixed label plus its raw byte
 * in hex. applianceHeaderToString reuses it for the type part, while the other helpers format
 * their own fields directly. None of them hold state.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.sdk.cloud.socket.ServerSerialized
import com.zensaro.util.toHexString

/**
 * Provides a human-readable string description of the message
 * type. Additionally includes the message type byte
 * as hex (result will be of the format `<Type> (0xmm)`).
 */
fun ApplianceHeader.Type.typeDescription(): String {
    // The when is an expression with no else branch, so it must name every type case; adding a
    // type to ApplianceHeader.Type without a label here stops the build. Each label starts with a
    // direction in parentheses, then a name.
    val typeString = when(this) {
        ApplianceHeader.Type.IncomingType.INCOMING_STATUS -> "(Incoming) Status"
        ApplianceHeader.Type.IncomingType.INCOMING_NOTIFICATION -> "(Incoming) Notification"
        ApplianceHeader.Type.IncomingType.INCOMING_SESSION_DETAILS -> "(Incoming) Session Detail"
        ApplianceHeader.Type.IncomingType.INCOMING_APPLIANCE_STATUS -> "(Incoming) Appliance Status"
        ApplianceHeader.Type.IncomingType.INCOMING_PROXY_REQUEST -> "(Incoming) Proxied Request"
        ApplianceHeader.Type.IncomingType.INCOMING_PAIRING_RESPONSE -> "(Incoming) Pairing Response"
        ApplianceHeader.Type.IncomingType.INCOMING_PROGRAM_DETAILS -> "(Incoming) Program Details"
        ApplianceHeader.Type.IncomingType.INCOMING_ERROR_MESSAGE -> "(Incoming) Error"
        ApplianceHeader.Type.IncomingType.INCOMING_APPLIANCE_CAPABILITIES -> "(Incoming) Appliance Capabilities"
        ApplianceHeader.Type.IncomingType.INCOMING_WIFI_SCAN_RESULTS -> "(Incoming)  Scan Results"
        ApplianceHeader.Type.IncomingType.INCOMING_HANDSHAKE_REQUIRED -> "(Incoming) Handshake Required"
        ApplianceHeader.Type.IncomingType.INCOMING_PAIRING_REQUIRED -> "(Incoming) Pairing Required"
        ApplianceHeader.Type.IncomingType.INCOMING_HANDSHAKE_SUCCESS -> "(Incoming) Handshake Successful"
        ApplianceHeader.Type.OutgoingType.OUTGOING_SESSION_COMMAND -> "(Outgoing) Session Command"
        ApplianceHeader.Type.OutgoingType.OUTGOING_TIMER_COMMAND -> "(Outgoing) Timer Command"
        ApplianceHeader.Type.OutgoingType.OUTGOING_PLAN_PAYLOAD -> "(Outgoing) Plan Payload"
        ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_STATUS -> "(Outgoing) Fetch Session Status"
        ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_SESSION_DETAILS -> "(Outgoing) Fetch Session Details"
        ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_APPLIANCE_STATUS -> "(Outgoing) Fetch Appliance Status"
        ApplianceHeader.Type.OutgoingType.OUTGOING_PROXY_RESPONSE -> "(Outgoing) Proxied Response"
        ApplianceHeader.Type.OutgoingType.OUTGOING_SET_DEVICE_SETTINGS -> "(Outgoing) Set Device Settings"
        ApplianceHeader.Type.OutgoingType.OUTGOING_PAIRING_REQUEST -> "(Outgoing) Pairing Request"
        ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_PROGRAM_DETAILS -> "(Outgoing) Fetch Program Details"
        ApplianceHeader.Type.OutgoingType.OUTGOING_SET_COOK_MODE -> "(Outgoing) Set Cook Mode"
        ApplianceHeader.Type.OutgoingType.OUTGOING_CONFIGURE_WIFI -> "(Outgoing) Configure Wi-Fi"
        ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_APPLIANCE_CAPABILITIES -> "(Outgoing) Fetch Appliance Capabilities"
        ApplianceHeader.Type.OutgoingType.OUTGOING_SCAN_WIFI_NETWORKS -> "(Outgoing) Scan Wi-Fi Networks"
        ApplianceHeader.Type.OutgoingType.OUTGOING_APPLIANCE_COMMAND -> "(Outgoing) Appliance Command"
        ApplianceHeader.Type.OutgoingType.OUTGOING_SET_VALVE_INTENSITIES-> "(Outgoing) Set Burner Intensity"
        ApplianceHeader.Type.OutgoingType.OUTGOING_HANDSHAKE_GREETING -> "(Outgoing) Handshake Greeting"
        ApplianceHeader.Type.OutgoingType.OUTGOING_CANCEL_IGNITION_REQUEST -> "(Outgoing) Cancel Ignition Request"
        ApplianceHeader.Type.OutgoingType.OUTGOING_SET_AUXILIARY_BURNER_BEHAVIOR -> "(Outgoing) Set Auxiliary Burner Behavior"
        ApplianceHeader.Type.UNKNOWN -> "(Outgoing) Unknown"
    }
    // The type's byte value is wrapped in a one-element array so the shared ByteArray hex helper
    // can format it. The result is the label, a space, then the hex after 0x in parentheses, such
    // as `(Outgoing) Pairing Request (0x..)` with that type's byte in place of the dots.
    return "$typeString (0x${byteArrayOf(value).toHexString()})"
}

/**
 * Yields `version = <messageVersion>, type = <description>`; the type goes through
 * typeDescription, so it carries the hex byte too.
 */
fun ApplianceHeader.applianceHeaderToString() = "version = $messageVersion, type = ${type.typeDescription()}"

/**
 * Prints sequence then length, both as stored.
 */
fun TransportHeader.transportHeaderToString() = "sequence = $sequence, length = $length"

/**
 * Byte payloads become hex and text is returned unchanged; with no else, a new ServerSerialized
 * shape needs its own branch here.
 */
fun ServerSerialized.serializedToString() = when(this) {
    is ServerSerialized.Byte -> data.toHexString()
    is ServerSerialized.Text -> data
}
