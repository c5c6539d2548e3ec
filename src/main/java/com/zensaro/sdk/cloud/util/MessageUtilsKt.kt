/*
 * Byte-level helpers for appliance messages. Bit masks become lists of labels, and raw payloads
 * become a map from a one-byte key to every value seen under it. Any outgoing message can be
 * rebuilt with a fixed sequence number, and an Int holding unsigned milliseconds becomes a
 * Duration. The functions share no state and need no call order.
 */
package com.zensaro.sdk.cloud.util

import com.zensaro.sdk.cloud.ble.ApplianceCommand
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
import com.zensaro.util.readU16
import com.zensaro.util.readU8
import com.zensaro.version.MessageFormatVersion
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** Maps each set bit, counted from the least significant one, through [legend]. */
fun Long.selectBitsToList(legend: (idx: Int) -> String?): List<String> {
  // toBinaryString drops leading zeros, so 0 gives "0" and an empty list; a negative receiver
  // gives all 64 two's-complement digits, so bit 63 can reach the legend too.
  val binary = java.lang.Long.toBinaryString(this)
  // Reversing puts the least significant bit at index 0, so the index equals the bit position: 6
  // gives "110", reversed "011", so legend(1) and legend(2) are called and any null result is
  // dropped.
  val digits = binary.reversed()
  return digits.mapIndexedNotNullTo(mutableListOf()) { index, char ->
    if (char == '1') legend(index) else null
  }
}

/** Reads key/length/value entries; from PARALLAX on, a length of 255 is followed by a 16-bit length. */
fun ByteArray.toTLVMap(
  msgVersion: Int,
  order: ByteOrder = ByteOrder.LITTLE_ENDIAN
): MutableMap<Int, MutableList<ByteArray>> {
  // Each key maps to a list, so repeated keys keep every value in the order they appear and no
  // later entry replaces an earlier one.
  val tlvMap = mutableMapOf<Int, MutableList<ByteArray>>()
  // An exception stops parsing but not the call: entries read before the failure stay in the
  // returned map, and the failing entry and everything after it are lost.
  try {
    val buffer = ByteBuffer.wrap(this).order(order)

    // Each pass consumes one whole entry: a key byte, a length byte, an optional two-byte length,
    // then the value bytes. An empty array returns an empty map.
    while (buffer.hasRemaining()) {
      val key = buffer.readU8().toInt()
      var length = buffer.readU8().toInt()

      // 255 is an escape only from PARALLAX on; for older versions it is a plain length of 255
      // bytes. Under PARALLAX, key 7 followed by 255 takes its real length from the next two
      // bytes, read with readU16 on this buffer.
      if (length == 255 && msgVersion >= MessageFormatVersion.PARALLAX.version) {
        length = buffer.readU16().toInt()
      }

      val value = ByteArray(length)
      // ByteBuffer.get throws BufferUnderflowException when fewer than length bytes remain, so a
      // truncated last entry ends parsing through the catch below. A length of 0 stores an empty
      // array.
      buffer.get(value)

      // Creates the list on the first occurrence of a key; the next line then appends to it.
      if (tlvMap[key] == null) tlvMap[key] = mutableListOf()

      tlvMap[key]?.add(value)
    }
  } catch (e: Exception) {
    Logr.logError("MessageUtils", e, "toTLVMap encountered parsing error")
  }
  return tlvMap
}

/**
 * Returns a new message of the receiver's subtype, built from its header.messageVersion, the
 * fields passed below and a SequenceScheme.Custom holding sequence; the receiver is not changed.
 * The when is an expression with no else, so it has to stay exhaustive, and a new
 * OutgoingApplianceMessage subtype needs its own branch here. Argument order differs per
 * constructor: EnableApplianceWifiOtaMessage and ToggleLedLightsMessage take their own field
 * before the version, so check each branch against its constructor.
 */
fun OutgoingApplianceMessage.withSequence(sequence: Long) = when (this) {
  is ApplianceCommand -> ApplianceCommand(
    header.messageVersion,
    command,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is ConfigureWifiMessage -> ConfigureWifiMessage(
    header.messageVersion,
    command,
    networkName,
    password,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is CookPlanPayloadMessage -> CookPlanPayloadMessage(
    header.messageVersion,
    payloadData,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is FetchApplianceCapabilitiesMessage -> FetchApplianceCapabilitiesMessage(
    header.messageVersion,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is FetchApplianceStatusMessage -> FetchApplianceStatusMessage(
    header.messageVersion,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is FetchProgramDetailsMessage -> FetchProgramDetailsMessage(
    header.messageVersion,
    sessionType,
    sessionIndex,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is FetchSessionDetailsMessage -> FetchSessionDetailsMessage(
    header.messageVersion,
    sessionType,
    sessionIndex,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is FetchSessionStatusMessage -> FetchSessionStatusMessage(
    header.messageVersion,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is HandshakeGreetingMessage -> HandshakeGreetingMessage(
    header.messageVersion,
    companionId,
    nonce,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is OutgoingProxyResponseMessage -> OutgoingProxyResponseMessage(
    header.messageVersion,
    payload,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is OutgoingSessionCommandMessage -> OutgoingSessionCommandMessage(
    header.messageVersion,
    programId,
    planId,
    command,
    sessionType,
    index,
    primaryData,
    secondaryData,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is EnableApplianceWifiOtaMessage -> EnableApplianceWifiOtaMessage(
    enableOTA,
    header.messageVersion,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is SetApplianceDisplayOptionsMessage -> SetApplianceDisplayOptionsMessage(
    header.messageVersion,
    options,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is SetApplianceGlobalTankScaleMessage -> SetApplianceGlobalTankScaleMessage(
    header.messageVersion,
    tareWeight,
    fillWeight,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is SetApplianceLocaleMessage -> SetApplianceLocaleMessage(
    header.messageVersion,
    language,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is SetApplianceNameMessage -> SetApplianceNameMessage(
    header.messageVersion,
    applianceName,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is SetApplianceSystemTimeMessage -> SetApplianceSystemTimeMessage(
    header.messageVersion,
    epochTimeInSeconds,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is SetApplianceTemperaturePrecisionMessage -> SetApplianceTemperaturePrecisionMessage(
    header.messageVersion,
    precision,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is SetApplianceTemperatureUnitMessage -> SetApplianceTemperatureUnitMessage(
    header.messageVersion,
    unit,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is ToggleLedLightsMessage -> ToggleLedLightsMessage(
    ledType,
    header.messageVersion,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is OutgoingTimerCommandMessage -> OutgoingTimerCommandMessage(
    header.messageVersion,
    timerIndex,
    action,
    durationMs,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is PairingRequestMessage -> PairingRequestMessage(
    header.messageVersion,
    companionId,
    companionPublicKey,
    companionDisplayName,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is ScanWifiNetworks -> ScanWifiNetworks(
    header.messageVersion,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is SetCookModeMessage -> SetCookModeMessage(
    header.messageVersion,
    cookMode,
    targetTemperature,
    simpleIntensity,
    mainBurnerRequests,
    ignitionRequest,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is SetValveIntensitiesMessage -> SetValveIntensitiesMessage(
    header.messageVersion,
    requests,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is CancelIgnitionRequest -> CancelIgnitionRequest(
    header.messageVersion,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
  is SetAuxiliaryBurnerRequest -> SetAuxiliaryBurnerRequest(
    header.messageVersion,
    burnerRequest,
    ignitionRequest,
    OutgoingApplianceMessage.SequenceScheme.Custom(sequence)
  )
}

/**
 * The Int is read as an unsigned 32-bit count, so negative values never give a negative Duration:
 * -1 becomes 4294967295 ms, about 49.7 days, and Int.MIN_VALUE becomes 2147483648 ms.
 */
fun Int.unsignedMillisToDuration() =
  Duration.ofMillis(this.toUInt().toLong())
