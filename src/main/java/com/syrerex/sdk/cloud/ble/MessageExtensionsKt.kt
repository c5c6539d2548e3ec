/*
 * Builds human-readable log strings for BLE messages, appliance headers, transport headers and
 * server-serialized payloads. describeMessage asks resolveType for the message's appliance header
 * type, hides UNKNOWN, formats the rest through describeType, then adds a sequence detail where
 * the message kind carries one, followed by the message's own toString. resolveType has three
 * sources for the type. Outgoing appliance messages read their own type field, and raw responses
 * parse it from their bytes. Each other incoming appliance message class maps to a fixed
 * IncomingType, while OTA, characteristic-read, restart and decryption-failure messages fall back
 * to UNKNOWN.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.sdk.cloud.ble.ApplianceHeader.Type.IncomingType
import com.syrerex.sdk.cloud.ble.ApplianceHeader.Type.OutgoingType
import com.syrerex.sdk.cloud.ble.ApplianceHeader.Type.UNKNOWN
import com.syrerex.sdk.cloud.ble.InvalidIncomingBleMessage.DecryptionInvalidBleMessage
import com.syrerex.sdk.cloud.socket.ServerSerialized
import com.syrerex.util.toHexString

/**
 * The when is an expression with no else branch, so it must cover every Type constant. Adding a
 * constant stops compilation until a label is added here. Each label is prefixed with its
 * direction, and the raw type byte is appended in hex so unlabelled or mislabelled values can
 * still be matched against the wire.
 */
fun ApplianceHeader.Type.describeType(): String {
    val typeString = when (this) {
        IncomingType.INCOMING_STATUS -> "(Incoming) Status"
        IncomingType.INCOMING_NOTIFICATION -> "(Incoming) Notification"
        IncomingType.INCOMING_SESSION_DETAILS -> "(Incoming) Session Detail"
        IncomingType.INCOMING_APPLIANCE_STATUS -> "(Incoming) Appliance Status"
        IncomingType.INCOMING_PROXY_REQUEST -> "(Incoming) Proxied Request"
        IncomingType.INCOMING_PAIRING_RESPONSE -> "(Incoming) Pairing Response"
        IncomingType.INCOMING_PROGRAM_DETAILS -> "(Incoming) Program Details"
        IncomingType.INCOMING_ERROR_MESSAGE -> "(Incoming) Error"
        IncomingType.INCOMING_APPLIANCE_CAPABILITIES -> "(Incoming) Appliance Capabilities"
        IncomingType.INCOMING_WIFI_SCAN_RESULTS -> "(Incoming) Scan Results"
        IncomingType.INCOMING_PROBE_LINKING_RESPONSE -> "(Incoming) Probe Linking Response"
        IncomingType.INCOMING_LINKED_PROBES_RESPONSE -> "(Incoming) Linked Probes Response"
        IncomingType.INCOMING_HANDSHAKE_REQUIRED -> "(Incoming) Handshake Required"
        IncomingType.INCOMING_PAIRING_REQUIRED -> "(Incoming) Pairing Required"
        IncomingType.INCOMING_HANDSHAKE_SUCCESS -> "(Incoming) Handshake Successful"
        OutgoingType.OUTGOING_SESSION_COMMAND -> "(Outgoing) Session Command"
        OutgoingType.OUTGOING_TIMER_COMMAND -> "(Outgoing) Timer Command"
        OutgoingType.OUTGOING_PLAN_PAYLOAD -> "(Outgoing) Plan Payload"
        OutgoingType.OUTGOING_FETCH_STATUS -> "(Outgoing) Fetch Session Status"
        OutgoingType.OUTGOING_FETCH_SESSION_DETAILS -> "(Outgoing) Fetch Session Details"
        OutgoingType.OUTGOING_FETCH_APPLIANCE_STATUS -> "(Outgoing) Fetch Appliance Status"
        OutgoingType.OUTGOING_PROXY_RESPONSE -> "(Outgoing) Proxied Response"
        OutgoingType.OUTGOING_SET_DEVICE_SETTINGS -> "(Outgoing) Set Device Settings"
        OutgoingType.OUTGOING_PAIRING_REQUEST -> "(Outgoing) Pairing Request"
        OutgoingType.OUTGOING_FETCH_PROGRAM_DETAILS -> "(Outgoing) Fetch Program Details"
        OutgoingType.OUTGOING_SET_COOK_MODE -> "(Outgoing) Set Cook Mode"
        OutgoingType.OUTGOING_CONFIGURE_WIFI -> "(Outgoing) Configure Wi-Fi"
        OutgoingType.OUTGOING_FETCH_APPLIANCE_CAPABILITIES -> "(Outgoing) Fetch Appliance Capabilities"
        OutgoingType.OUTGOING_SCAN_WIFI_NETWORKS -> "(Outgoing) Scan Wi-Fi Networks"
        OutgoingType.OUTGOING_APPLIANCE_COMMAND -> "(Outgoing) Appliance Command"
        OutgoingType.OUTGOING_SET_VALVE_INTENSITIES -> "(Outgoing) Set Burner Intensity"
        OutgoingType.OUTGOING_HANDSHAKE_GREETING -> "(Outgoing) Handshake Greeting"
        OutgoingType.OUTGOING_CANCEL_IGNITION_REQUEST -> "(Outgoing) Cancel Ignition Request"
        OutgoingType.OUTGOING_SET_AUXILIARY_BURNER_BEHAVIOR -> "(Outgoing) Set Auxiliary Burner Behavior"
        OutgoingType.OUTGOING_PROBE_LINKING_REQUEST -> "(Outgoing) Probe Linking Request"
        OutgoingType.OUTGOING_FETCH_LINKED_PROBES -> "(Outgoing) Fetch Linked Probes"
        IncomingType.INCOMING_PROVISIONING_RESPONSE -> "(Incoming) Provisioning Response"
        OutgoingType.OUTGOING_PROVISIONING_RECORD -> "(Outgoing) Provisioning Record"
        UNKNOWN -> "(Outgoing) Unknown"
    }
    // The single type byte is wrapped in a one-element array only so the byte-array toHexString
    // utility can format it.
    return "$typeString (0x${byteArrayOf(this.value).toHexString()})"
}

/**
 * Combines the header's version with the direction-prefixed type label from describeType.
 */
fun ApplianceHeader.describeHeader(): String = "version = $messageVersion, type = ${type.describeType()}"

/**
 * Parts are joined with joinToString's default ", " separator. For example, an
 * IncomingRawResponseMessage with sequence 7 gives "<type label>, sequence=7, <toString>". An OTA
 * read message has no type and no detail, so only its toString remains.
 */
fun BleMessage.describeMessage(): String {
    // UNKNOWN is dropped rather than printed, so messages without an appliance header show no type
    // label. For IncomingRawResponseMessage this call re-parses the raw bytes each time a message
    // is described.
    val typeString = resolveType().takeUnless { it == UNKNOWN }?.describeType()
    // This when is also an exhaustive expression without else, so every message subtype must land
    // in one branch. A new subtype needs either a sequence detail branch or an entry in the null
    // group below.
    val detailString = when (this) {
        is OutgoingOtaChunkMessage -> "sequence=$sequence"
        is IncomingSequencedMessage -> "sequence=$sequenceNumber"
        is OutgoingApplianceMessage -> "sequence=$sequence"
        is IncomingRawResponseMessage -> "sequence=$sequence"

        // Entries without "is" are singleton objects matched by equality. Every kind in this group
        // carries no sequence worth logging, so it yields a null detail.
        IncomingLongReadResponseMessage,
        is FetchOtaSetupStatusMessage,
        is IncomingOtaBufferSizeMessage,
        is IncomingOtaManifestMessage,
        is IncomingOtaPackageIdMessage,
        is IncomingOtaSetupStatusMessage,
        is IncomingOtaStatusMessage,
        is IncomingOtaVersionVectorMessage,
        is IncomingRestartByCharacteristicApplianceMessage,
        is IncomingSerialNumberMessage,
        is IncomingSoftwareRevisionMessage,
        DecryptionInvalidBleMessage,
        is OutgoingRestartViaCharacteristicApplianceMessage,
        is ReadOtaBufferSize,
        is ReadOtaManifestMessage,
        is ReadOtaPackageId,
        is ReadOtaSetupStatusMessage,
        is ReadOtaVersionVector,
        is ReadResponseMessage,
        is ReadSerialNumberMessage,
        is ReadSoftwareRevisionMessage -> null
    }
    // listOfNotNull removes a missing type label or detail, so the output never contains "null" or
    // empty separators.
    return listOfNotNull(typeString, detailString, toString()).joinToString()
}

/**
 * Unlike the outgoing form, the incoming transport header also reports bootCount.
 */
fun IncomingSiLabsTransportHeader.describeIncomingTransportHeader(): String =
    "sequence = $sequence, bootCount = $bootCount, length = $length, isEncrypted = $isEncrypted"

fun OutgoingSiLabsTransportHeader.describeOutgoingTransportHeader(): String =
    "sequence = $sequence, length = $length, isEncrypted = $isEncrypted"

/**
 * The generic transport header exposes only sequence and length, so encryption and boot count are
 * not shown.
 */
fun TransportHeader.describeTransportHeader(): String =
    "sequence = $sequence, length = $length"

/**
 * Binary payloads are printed as hex and text payloads verbatim. The when is exhaustive over the
 * two ServerSerialized variants, so a new variant must be handled here.
 */
fun ServerSerialized.describeServerSerialized(): String =
    when (this) {
        is ServerSerialized.Byte -> data.toHexString()
        is ServerSerialized.Text -> data
    }

/**
 * Maps a message to its appliance header type, or UNKNOWN for messages that carry none.
 */
fun BleMessage.resolveType(): ApplianceHeader.Type = when (this) {
    is OutgoingApplianceMessage -> this.type
    is IncomingRawResponseMessage -> {
        // The type is not stored on the raw response, so the envelope is rebuilt from the raw
        // bytes and sequence just to read its header.
        val header = ApplianceMessageEnvelope(bytes, sequence).header
        header.type
    }

    is IncomingSessionStatusMessage -> IncomingType.INCOMING_STATUS
    is IncomingNotificationMessage -> IncomingType.INCOMING_NOTIFICATION
    is IncomingSessionDetailsResponseMessage -> IncomingType.INCOMING_SESSION_DETAILS
    is IncomingApplianceStatusResponseMessage -> IncomingType.INCOMING_APPLIANCE_STATUS
    is IncomingProxyRequestMessage -> IncomingType.INCOMING_PROXY_REQUEST
    is IncomingPairingResponseMessage -> IncomingType.INCOMING_PAIRING_RESPONSE
    is IncomingProgramDetailsMessage -> IncomingType.INCOMING_PROGRAM_DETAILS
    is IncomingErrorMessage -> IncomingType.INCOMING_ERROR_MESSAGE
    is IncomingApplianceCapabilitiesMessage -> IncomingType.INCOMING_APPLIANCE_CAPABILITIES
    is IncomingWifiScanResultsMessage -> IncomingType.INCOMING_WIFI_SCAN_RESULTS
    is IncomingProbeLinkingResponseMessage -> IncomingType.INCOMING_PROBE_LINKING_RESPONSE
    is IncomingLinkedProbesResponseMessage -> IncomingType.INCOMING_LINKED_PROBES_RESPONSE
    is IncomingProvisioningResponseMessage -> IncomingType.INCOMING_PROVISIONING_RESPONSE
    is IncomingHandshakeRequiredMessage -> IncomingType.INCOMING_HANDSHAKE_REQUIRED
    is IncomingPairingRequiredMessage -> IncomingType.INCOMING_PAIRING_REQUIRED
    is IncomingHandshakeSuccessMessage -> IncomingType.INCOMING_HANDSHAKE_SUCCESS

    // Every message in this group has no appliance header type of its own, including OTA transfer,
    // characteristic reads, restarts, long reads and failed decryptions. They return UNKNOWN,
    // which describeMessage then omits.
    IncomingLongReadResponseMessage,
    DecryptionInvalidBleMessage,
    is IncomingOtaBufferSizeMessage,
    is IncomingOtaManifestMessage,
    is IncomingOtaPackageIdMessage,
    is IncomingOtaSetupStatusMessage,
    is IncomingOtaStatusMessage,
    is IncomingOtaVersionVectorMessage,
    is IncomingRestartByCharacteristicApplianceMessage,
    is IncomingAmbientProbeSessionStatus,
    is IncomingSerialNumberMessage,
    is IncomingSoftwareRevisionMessage,
    is FetchOtaSetupStatusMessage,
    is OutgoingOtaBeginMessage,
    is OutgoingOtaCompleteMessage,
    is OutgoingOtaDataMessage,
    is OutgoingSiLabsOtaControlMessage,
    is OutgoingSiLabsOtaDataMessage,
    is OutgoingRestartViaCharacteristicApplianceMessage,
    is ReadOtaBufferSize,
    is ReadOtaManifestMessage,
    is ReadOtaPackageId,
    is ReadOtaSetupStatusMessage,
    is ReadOtaVersionVector,
    is ReadResponseMessage,
    is ReadSerialNumberMessage,
    is ReadSoftwareRevisionMessage -> UNKNOWN
}
