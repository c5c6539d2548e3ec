/*
 * Converts binary web-socket frames into routed incoming appliance messages, and routed outgoing
 * appliance messages into binary frames. readMessage unwraps ServerMessageEnvelope, then
 * TransportHeader, then ApplianceMessageEnvelope, picks a message class from the appliance header
 * type, and tags the result with the routing header's appliance id. serializeOutgoing wraps only
 * the socket-eligible OutgoingApplianceMessage subtypes with ServerMessageEnvelope.create,
 * stamping each with companionId. Frames that are not bytes, have an unhandled type, or throw a
 * RuntimeException while parsing all produce null instead of an error.
 */
package com.zensaro.sdk.cloud.socket

import com.zensaro.sdk.cloud.ble.ApplianceCommand
import com.zensaro.sdk.cloud.ble.ApplianceHeader.Type.IncomingType.*
import com.zensaro.sdk.cloud.ble.ApplianceHeader.Type.OutgoingType.*
import com.zensaro.sdk.cloud.ble.ApplianceHeader.Type.UNKNOWN
import com.zensaro.sdk.cloud.ble.ApplianceMessageEnvelope
import com.zensaro.sdk.cloud.ble.CancelIgnitionRequest
import com.zensaro.sdk.cloud.ble.ConfigureWifiMessage
import com.zensaro.sdk.cloud.ble.CookPlanPayloadMessage
import com.zensaro.sdk.cloud.ble.EnableApplianceWifiOtaMessage
import com.zensaro.sdk.cloud.ble.FetchApplianceCapabilitiesMessage
import com.zensaro.sdk.cloud.ble.FetchApplianceStatusMessage
import com.zensaro.sdk.cloud.ble.FetchProgramDetailsMessage
import com.zensaro.sdk.cloud.ble.FetchSessionDetailsMessage
import com.zensaro.sdk.cloud.ble.FetchSessionStatusMessage
import com.zensaro.sdk.cloud.ble.HandshakeGreetingMessage
import com.zensaro.sdk.cloud.ble.IncomingBleMessage
import com.zensaro.sdk.cloud.ble.IncomingErrorMessage
import com.zensaro.sdk.cloud.ble.IncomingNotificationMessage
import com.zensaro.sdk.cloud.ble.IncomingRawResponseMessage
import com.zensaro.sdk.cloud.ble.IncomingSessionStatusMessage
import com.zensaro.sdk.cloud.ble.IncomingWifiScanResultsMessage
import com.zensaro.sdk.cloud.ble.OutgoingApplianceMessage
import com.zensaro.sdk.cloud.ble.OutgoingProxyResponseMessage
import com.zensaro.sdk.cloud.ble.OutgoingSessionCommandMessage
import com.zensaro.sdk.cloud.ble.OutgoingTimerCommandMessage
import com.zensaro.sdk.cloud.ble.PairingRequestMessage
import com.zensaro.sdk.cloud.ble.ScanWifiNetworks
import com.zensaro.sdk.cloud.ble.SetApplianceDisplayOptionsMessage
import com.zensaro.sdk.cloud.ble.SetApplianceGlobalTankScaleMessage
import com.zensaro.sdk.cloud.ble.SetApplianceLocaleMessage
import com.zensaro.sdk.cloud.ble.SetApplianceNameMessage
import com.zensaro.sdk.cloud.ble.SetApplianceSystemTimeMessage
import com.zensaro.sdk.cloud.ble.SetApplianceTemperaturePrecisionMessage
import com.zensaro.sdk.cloud.ble.SetApplianceTemperatureUnitMessage
import com.zensaro.sdk.cloud.ble.SetAuxiliaryBurnerRequest
import com.zensaro.sdk.cloud.ble.SetCookModeMessage
import com.zensaro.sdk.cloud.ble.SetValveIntensitiesMessage
import com.zensaro.sdk.cloud.ble.ToggleLedLightsMessage
import com.zensaro.sdk.cloud.ble.TransportHeader
import com.zensaro.sdk.cloud.ble.applianceHeaderToString
import com.zensaro.sdk.cloud.ble.serializedToString
import com.zensaro.sdk.cloud.ble.transportHeaderToString
import com.zensaro.sdk.cloud.ble.typeDescription
import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.util.exhaustive
import com.zensaro.util.remainingBytes
import com.zensaro.util.toByteBuffer
import com.zensaro.util.toHex

import my.LogFlags

import org.lighthousegames.logging.a

import java.time.Instant

/**
 * clock supplies the receipt time given to status messages; companionId is passed into every
 * envelope built by serializeOutgoing.
 */
internal class V2ServerMessageInterpreter(private val clock: Clock, private val companionId: String)
	: ServerMessageInterpreter<RoutedIncomingMessage, RoutedOutgoingMessage> {

	private companion object {
		val log = a("MessageInterpreter")
	}

	/**
	 * Returns null for ServerSerialized variants other than Byte, for header types with no
	 * mapping, and when parsing throws a RuntimeException.
	 */
	override fun readMessage(serialized: ServerSerialized): RoutedIncomingMessage? {
		return try {
			(serialized as? ServerSerialized.Byte)?.data?.let { rawData ->
				val incomingTimestamp: Instant = Instant.ofEpochMilli(clock.currentTime)
				val serverEnvelope = ServerMessageEnvelope(rawData)
				// The server envelope's payload holds the transport header followed by the
				// appliance envelope.
				val transportBuffer = serverEnvelope.payload.toByteBuffer()
				val transportHeader = TransportHeader(transportBuffer)
				// Taken only after TransportHeader has been built from the same buffer, so the
				// appliance envelope gets the bytes that follow what the header parse read.
				val applianceEnvelopeBytes = transportBuffer.remainingBytes()
				// The transport header's sequence number is handed on, so responses can be matched
				// to their requests by sequence.
				val applianceEnvelope = ApplianceMessageEnvelope(applianceEnvelopeBytes, transportHeader.sequence)
				// Lazy, so the appliance id is hex-encoded only when a debug or warning line is
				// actually written.
				val logPrefix = lazy {
					"[WebSocket] [Appliance ID = ${serverEnvelope.routingHeader.applianceId.toHex()}]"
				}
				if (LogFlags.isDebugEnabled) {
					log.b(log.e(), "${readLogPrefix(logPrefix)} Received: Transport Header = [${transportHeaderToString(transportHeader)}], Appliance Header = [${applianceHeaderToString(applianceEnvelope.applianceHeader)}], Message Payload = [${applianceEnvelope.payload.toHex()}]")
				}
				// A header type decides the message class; incoming status messages are the only
				// ones that take the receipt timestamp.
				val message: IncomingBleMessage? = when (applianceEnvelope.applianceHeader.type) {
					INCOMING_STATUS -> IncomingSessionStatusMessage.fromEnvelope(incomingTimestamp, applianceEnvelope)
					INCOMING_NOTIFICATION -> IncomingNotificationMessage(applianceEnvelope)
					INCOMING_SESSION_DETAILS,
					INCOMING_APPLIANCE_STATUS,
					INCOMING_APPLIANCE_CAPABILITIES,
					INCOMING_PROGRAM_DETAILS -> IncomingRawResponseMessage(applianceEnvelopeBytes, applianceEnvelope.sequenceNumber)
					INCOMING_ERROR_MESSAGE -> IncomingErrorMessage(applianceEnvelope)
					INCOMING_WIFI_SCAN_RESULTS -> IncomingWifiScanResultsMessage(applianceEnvelope)
					// Every remaining value is listed instead of an else branch, so a new header
					// type will not compile until it is placed here; outgoing types and handshake,
					// pairing and proxy incoming types are all dropped.
					UNKNOWN,
					OUTGOING_SESSION_COMMAND,
					OUTGOING_TIMER_COMMAND,
					OUTGOING_PLAN_PAYLOAD,
					OUTGOING_FETCH_STATUS,
					OUTGOING_FETCH_SESSION_DETAILS,
					OUTGOING_FETCH_APPLIANCE_STATUS,
					OUTGOING_PROXY_RESPONSE,
					OUTGOING_SET_DEVICE_SETTINGS,
					OUTGOING_PAIRING_REQUEST,
					OUTGOING_FETCH_PROGRAM_DETAILS,
					OUTGOING_SET_COOK_MODE,
					OUTGOING_CONFIGURE_WIFI,
					INCOMING_PROXY_REQUEST,
					INCOMING_PAIRING_RESPONSE,
					OUTGOING_HANDSHAKE_GREETING,
					INCOMING_HANDSHAKE_REQUIRED,
					INCOMING_PAIRING_REQUIRED,
					OUTGOING_FETCH_APPLIANCE_CAPABILITIES,
					OUTGOING_SCAN_WIFI_NETWORKS,
					OUTGOING_APPLIANCE_COMMAND,
					OUTGOING_SET_VALVE_INTENSITIES,
					OUTGOING_CANCEL_IGNITION_REQUEST,
					OUTGOING_SET_AUXILIARY_BURNER_BEHAVIOR,
					INCOMING_HANDSHAKE_SUCCESS -> {
						if (LogFlags.isWarningEnabled) {
							log.k(log.e(), "${readLogPrefix(logPrefix)} Unrecognized web-socket appliance message type: ${typeDescription(applianceEnvelope.applianceHeader.type)}", null)
						}
						null
					}
				}
				// An unmapped type leaves message null, so the whole result is null and nothing is
				// routed.
				message?.let {
					RoutedIncomingMessage(serverEnvelope.routingHeader.applianceId, message)
				}
			}
		} catch (e: RuntimeException) {
			// Covers failures anywhere in envelope or header parsing; the whole frame is logged,
			// because the appliance id may not have been read yet.
			if (LogFlags.isWarningEnabled) {
				log.k(log.e(), "[WebSocket] Unable to parse incoming message: ${serializedToString(serialized)}", e)
			}
			null
		}
	}

	/**
	 * A null from serializeOutgoing passes through, which tells the caller the message has no
	 * web-socket form.
	 */
	override fun writeMessage(message: RoutedOutgoingMessage): ServerSerialized? {
		return serializeOutgoing(message)?.let { serialized ->
			ServerSerialized.Byte(serialized)
		}
	}

	private fun serializeOutgoing(routed: RoutedOutgoingMessage): ByteArray? {
		val message = routed.message
		// Any routed message that is not an OutgoingApplianceMessage has no socket encoding and
		// yields null.
		return when (message) {
			is OutgoingApplianceMessage -> {
				when (message) {
					is SetCookModeMessage,
					is FetchApplianceStatusMessage,
					is FetchSessionDetailsMessage,
					is FetchSessionStatusMessage,
					is FetchProgramDetailsMessage,
					is CookPlanPayloadMessage,
					is OutgoingSessionCommandMessage,
					is OutgoingTimerCommandMessage,
					is SetApplianceTemperatureUnitMessage,
					is SetApplianceNameMessage,
					is SetApplianceTemperaturePrecisionMessage,
					is SetApplianceLocaleMessage,
					is SetApplianceSystemTimeMessage,
					is SetApplianceDisplayOptionsMessage,
					is ToggleLedLightsMessage,
					is EnableApplianceWifiOtaMessage,
					is FetchApplianceCapabilitiesMessage,
					is ScanWifiNetworks,
					is ApplianceCommand,
					is SetApplianceGlobalTankScaleMessage,
					is SetValveIntensitiesMessage,
					is ConfigureWifiMessage,
					is CancelIgnitionRequest,
					is SetAuxiliaryBurnerRequest -> {
						// The returned transport header is used only for the debug log; the
						// envelope alone is serialized.
						val (transportHeader, envelope) = ServerMessageEnvelope.create(toApplianceId = routed.toApplianceId, companionId = companionId, message = message)
						if (LogFlags.isDebugEnabled) {
							// encodePayload runs a second time here just for logging, and only
							// when debug logging is on.
							log.b(log.e(), "[WebSocket] [Appliance ID = ${routed.toApplianceId.toHex()}] Outgoing Appliance Message: Transport Header = [${transportHeaderToString(transportHeader)}], Appliance Header = [${applianceHeaderToString(message.header)}], Message Payload = [${message.encodePayload().toHex()}]")
						}
						envelope.serialize()
					}

					// Not sent over the web socket
					is HandshakeGreetingMessage,
					is PairingRequestMessage,
					is OutgoingProxyResponseMessage -> null
				}.exhaustive
			}
			else -> null
		}
	}

	/**
	 * Reading value is what forces the lazy prefix to be built on its first use.
	 */
	private fun readLogPrefix(logPrefix: Lazy<String>): String = logPrefix.value
}
