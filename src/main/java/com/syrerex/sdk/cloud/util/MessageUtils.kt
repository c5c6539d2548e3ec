package com.syrerex.sdk.cloud.util

import com.syrerex.sdk.cloud.ble.ApplianceCommand
import com.syrerex.sdk.cloud.ble.CancelIgnitionRequest
import com.syrerex.sdk.cloud.ble.ConfigureWifiMessage
import com.syrerex.sdk.cloud.ble.CookPlanPayloadMessage
import com.syrerex.sdk.cloud.ble.EnableApplianceWifiOtaMessage
import com.syrerex.sdk.cloud.ble.FetchApplianceCapabilitiesMessage
import com.syrerex.sdk.cloud.ble.FetchApplianceStatusMessage
import com.syrerex.sdk.cloud.ble.FetchLinkedProbesMessage
import com.syrerex.sdk.cloud.ble.FetchProgramDetailsMessage
import com.syrerex.sdk.cloud.ble.FetchSessionDetailsMessage
import com.syrerex.sdk.cloud.ble.FetchSessionStatusMessage
import com.syrerex.sdk.cloud.ble.HandshakeGreetingMessage
import com.syrerex.sdk.cloud.ble.OutgoingApplianceMessage
import com.syrerex.sdk.cloud.ble.OutgoingProvisioningRecordMessage
import com.syrerex.sdk.cloud.ble.OutgoingProxyResponseMessage
import com.syrerex.sdk.cloud.ble.OutgoingSessionCommandMessage
import com.syrerex.sdk.cloud.ble.OutgoingTimerCommandMessage
import com.syrerex.sdk.cloud.ble.PairingRequestMessage
import com.syrerex.sdk.cloud.ble.ProbeLinkingRequestMessage
import com.syrerex.sdk.cloud.ble.ScanWifiNetworks
import com.syrerex.sdk.cloud.ble.SetApplianceDisplayOptionsMessage
import com.syrerex.sdk.cloud.ble.SetApplianceGlobalTankScaleMessage
import com.syrerex.sdk.cloud.ble.SetApplianceLocaleMessage
import com.syrerex.sdk.cloud.ble.SetApplianceNameMessage
import com.syrerex.sdk.cloud.ble.SetApplianceSystemTimeMessage
import com.syrerex.sdk.cloud.ble.SetApplianceTemperaturePrecisionMessage
import com.syrerex.sdk.cloud.ble.SetApplianceTemperatureUnitMessage
import com.syrerex.sdk.cloud.ble.SetApplianceTimeZoneId
import com.syrerex.sdk.cloud.ble.SetAuxiliaryBurnerRequest
import com.syrerex.sdk.cloud.ble.SetCookModeMessage
import com.syrerex.sdk.cloud.ble.SiLabsHandshakeGreetingMessage
import com.syrerex.sdk.cloud.ble.ToggleLedLightsMessage
import com.syrerex.util.readU16
import com.syrerex.util.readU8
import com.syrerex.version.MessageFormatVersion

import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/**
 * Converts the receiver value to a [Duration], assuming it represents a time in milliseconds.
 *
 * This function is used to convert a 32-bit unsigned integer representing an amount of milliseconds
 * into a [Duration] object. The conversion ensures that only the lower 32 bits of the input are
 * considered.
 *
 * @receiver The integer value representing a duration in milliseconds.
 * @return A [Duration] object corresponding to the number of milliseconds specified by the receiver.
 *
 */
fun Int.unsignedMillisToDuration(): Duration {
    // Masking with 0xFFFFFFFF reads the Int as an unsigned 32-bit count, so -1 becomes 4294967295
    // ms (about 49.7 days) instead of a negative Duration.
    return Duration.ofMillis(this.toLong() and 0xFFFFFFFFL)
}


/**
 * Sets one bit per element, at the position the legend returns. An element mapped to null is
 * skipped, a duplicate sets the same bit again with no effect, and empty input gives zero.
 * Example: positions 0 and 3 give 9.
 */
fun <T> Iterable<T>.toBitmask(
    allowedRange: IntRange,
    legend: (T) -> Int?
): BigInteger {
    var mask = BigInteger.ZERO

    for (element in this) {
        // Get bit position
        val bit = legend(element) ?: continue
        // A position outside allowedRange fails the whole call, so no partly built mask is
        // returned.
        if (bit !in allowedRange) {
            throw IndexOutOfBoundsException(
                "Bit position $bit exceeds allowed range: $allowedRange"
            )
        }
        // Set bit at that position
        mask = mask.or(BigInteger.ONE.shiftLeft(bit))
    }
    return mask
}


/**
 * Same as toBitmask, limited to bits 0..63. Bit 63 is the sign bit, so a mask that contains it is
 * negative; bit 63 alone gives Long.MIN_VALUE.
 */
fun <T> Iterable<T>.toLongBitmask(
    legend: (T) -> Int?
): Long {
    return this.toBitmask(
        allowedRange = 0..63,
        legend = legend
    ).toLong()
}


/**
 * Iterate over a sequence and return list whose bits are set.
 * Note: LSB is right-side with LEFT-positioned indexing.
 */
fun <R : Any> Long.mapSetBitsToList(legend: (Int) -> R?): List<R> {
    // Reversing puts bit 0 at index 0, so the index is the bit position. Example: 6 is "110",
    // reversed "011", so legend gets 1 and 2.
    return java.lang.Long.toBinaryString(this) // Not highest-endianness!
        .reversed()
        .mapIndexedNotNull { index, char ->
            when (char) {
                '1' -> legend(index)
                else -> null
            }
        }
}



/**
 * Iterate over a sequence and return list whose bits are set.
 * Note: LSB is right-side with LEFT-positioned indexing.
 */
fun <R : Any> Long.mapSetBitPositions(legend: (Int) -> R?): List<R> {
    // Same mapping as mapSetBitsToList: the legend gets each set bit's position, counted from bit 0.
    return java.lang.Long.toBinaryString(this) // Not highest-endianness!
        .reversed()
        .mapIndexedNotNull { index, char ->
            when (char) {
                '1' -> legend(index)
                else -> null
            }
        }
}


/**
 * Extension function to parse a Type-Length-Value (TLV) formatted byte array into a map structure.
 *
 * The function iterates through the byte array, extracting TLV elements where each element consists of
 * a type (integer), a length (single byte, followed by two more bytes if that byte is 255 and the message
 * format version is PARALLAX or higher), and the corresponding byte value. The TLV data is stored in a map
 * where the keys are the types (integers) and the values are lists of the byte arrays corresponding to each type.
 *
 * The byte array is expected to follow the TLV format:
 * - A type (1 byte )
 * - A length (1 byte, or 1 + 2 bytes if that byte is 255 and the version is PARALLAX or higher)
 * - A value (length bytes)
 *
 * @param msgVersion The version of the message format, used to determine if a length byte of 255 is
 * followed by a 2-byte length. This applies from version "PARALLAX" on.
 * @param order The byte order ([ByteOrder.LITTLE_ENDIAN] or [ByteOrder.BIG_ENDIAN]) used when parsing
 * the 2-byte length field. Defaults to [ByteOrder.LITTLE_ENDIAN], unless specified otherwise.
 * @return A [Map] where the keys are types (Int) and the values are lists of [ByteArray] representing the
 * byte values corresponding to each type. If an error occurs during parsing, the function returns the
 * partially parsed map up to the point of failure.
 *
 */
fun ByteArray.toTLVMap(
    msgVersion: Int,
    order: ByteOrder = ByteOrder.LITTLE_ENDIAN,
): Map<Int, List<ByteArray>> {
    val result: MutableMap<Int, MutableList<ByteArray>> = mutableMapOf()

    try {
        // The buffer wraps this array without copying it. The byte order matters only for the
        // extended two-byte length.
        val buffer = ByteBuffer.wrap(this).order(order)

        // An empty array returns an empty map. Example: bytes 01 02 AA BB give {1=[AA BB]}.
        while (buffer.hasRemaining()) {
            // 1) Read TLV `Type` as an unsigned byte
            val type: Int = buffer.readU8().toInt()
            // 2) Read `Length` as an unsigned byte, extended by two bytes if it is 255 and message version >= PARALLAX
            var length: Int = buffer.readU8().toInt()
            // Before PARALLAX, 255 is a literal length. From PARALLAX on, the bytes 05 FF 2C 01 in
            // little-endian order give type 5 with a 300-byte value.
            if (length == 255 && msgVersion >= MessageFormatVersion.PARALLAX.value) {
                // If length == 255, it means that we have to read the next 2 bytes as length
                length = buffer.readU16().toInt()
            }
            // 3) Read `Value` as a ByteArray with length of `length`
            val value = ByteArray(length)
            // If fewer than length bytes remain, this throws. The catch below then drops this
            // element and keeps the ones read before it.
            buffer.get(value)

            // A repeated type keeps every value, in the order the values appear.
            if (result[type] == null) {
                result[type] = mutableListOf()
            }
            result[type]?.add(value)
        }
    } catch (e: Exception) {
        // The error is logged and not rethrown, so callers get whatever types were parsed before
        // the failure.
        Logr.logErrorThrowable("MessageUtils", e, "toTLVMap encountered parsing error")
    }
    return result
}

/**
 * [ OutgoingApplianceMessage ] Sets a custom [ SequenceScheme ].
 * [ SequenceScheme ] determines how the sequence for a particular [ OutgoingApplianceMessage ] is generated.
 *
 */
fun OutgoingApplianceMessage.withCustomSequence(
    sequence: Long,
): OutgoingApplianceMessage {
    // The receiver is not changed. A new message of the same concrete type is built, with every
    // field copied and the header's message version kept. This when has no else branch, so a new
    // OutgoingApplianceMessage subtype needs a branch here before the code compiles.
    return when (this) {
        is ApplianceCommand -> ApplianceCommand(
            command = this.command,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is ConfigureWifiMessage -> ConfigureWifiMessage(
            command = this.command,
            networkName = this.networkName,
            password = this.password,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is CookPlanPayloadMessage -> CookPlanPayloadMessage(
            payload = this.payload,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is FetchApplianceCapabilitiesMessage -> FetchApplianceCapabilitiesMessage(
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is FetchApplianceStatusMessage -> FetchApplianceStatusMessage(
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is FetchProgramDetailsMessage -> FetchProgramDetailsMessage(
            sessionType = this.sessionType,
            sessionIndex = this.sessionIndex,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is FetchSessionDetailsMessage -> FetchSessionDetailsMessage(
            sessionType = this.sessionType,
            sessionIndex = this.sessionIndex,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is FetchSessionStatusMessage -> FetchSessionStatusMessage(
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is HandshakeGreetingMessage -> HandshakeGreetingMessage(
            companionId = this.companionId,
            nonce = this.nonce,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is SiLabsHandshakeGreetingMessage -> SiLabsHandshakeGreetingMessage(
            companionId = this.companionId,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is OutgoingProxyResponseMessage -> OutgoingProxyResponseMessage(
            payload = this.payload,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is OutgoingSessionCommandMessage -> OutgoingSessionCommandMessage(
            cookProgramId = this.cookProgramId,
            planId = this.planId,
            command = this.command,
            sessionType = this.sessionType,
            index = this.index,
            firstPayload = this.firstPayload,
            secondPayload = this.secondPayload,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is EnableApplianceWifiOtaMessage -> EnableApplianceWifiOtaMessage(
            enableOTA = this.enableOTA,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is SetApplianceDisplayOptionsMessage -> SetApplianceDisplayOptionsMessage(
            option = this.option,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is SetApplianceGlobalTankScaleMessage -> SetApplianceGlobalTankScaleMessage(
            tareWeight = this.tareWeight,
            fillWeight = this.fillWeight,
            insertType = this.insertType,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is SetApplianceLocaleMessage -> SetApplianceLocaleMessage(
            language = this.language,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is SetApplianceTimeZoneId -> SetApplianceTimeZoneId(
            timeZoneId = this.timeZoneId,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is SetApplianceNameMessage -> SetApplianceNameMessage(
            applianceName = this.applianceName,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is SetApplianceSystemTimeMessage -> SetApplianceSystemTimeMessage(
            epochTimeInSeconds = this.epochTimeInSeconds,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is SetApplianceTemperaturePrecisionMessage -> SetApplianceTemperaturePrecisionMessage(
            precision = this.precision,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is SetApplianceTemperatureUnitMessage -> SetApplianceTemperatureUnitMessage(
            unit = this.unit,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is ToggleLedLightsMessage -> ToggleLedLightsMessage(
            ledType = this.ledType,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is OutgoingTimerCommandMessage -> OutgoingTimerCommandMessage(
            timerIndex = this.timerIndex,
            action = this.action,
            durationMs = this.durationMs,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is PairingRequestMessage -> PairingRequestMessage(
            companionId = this.companionId,
            companionPublicKey = this.companionPublicKey,
            companionDisplayName = this.companionDisplayName,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is ScanWifiNetworks -> ScanWifiNetworks(
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is SetCookModeMessage -> SetCookModeMessage(
            cookMode = this.cookMode,
            targetTemperature = this.targetTemperature,
            simpleIntensity = this.simpleIntensity,
            mainBurnerRequests = this.mainBurnerRequests,
            isIgnitionRequest = this.isIgnitionRequest,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is CancelIgnitionRequest -> CancelIgnitionRequest(
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is SetAuxiliaryBurnerRequest -> SetAuxiliaryBurnerRequest(
            burnerRequest = this.burnerRequest,
            isIgnitionRequest = this.isIgnitionRequest,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is ProbeLinkingRequestMessage -> ProbeLinkingRequestMessage(
            shouldLink = this.shouldLink,
            serialNumber = this.serialNumber,
            sku = this.sku,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is FetchLinkedProbesMessage -> FetchLinkedProbesMessage(
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
        is OutgoingProvisioningRecordMessage -> OutgoingProvisioningRecordMessage(
            offset = this.offset,
            totalSize = this.totalSize,
            chunkBytes = this.chunkBytes,
            messageVersion = this.header.messageVersion,
            sequenceScheme = OutgoingApplianceMessage.SequenceScheme.Custom(sequence),
        )
    }
}
