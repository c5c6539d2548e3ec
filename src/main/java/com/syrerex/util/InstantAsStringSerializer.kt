/*
 * kotlinx.serialization serializer that writes an Instant as one ISO-8601 instant string in UTC,
 * ending in Z, and parses the same form back.
 */
package com.syrerex.util

import java.time.Instant
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer to use ISO_INSTANT formatting for [Instant] values.
 */
object InstantAsStringSerializer : KSerializer<Instant> {
    /**
     * Declared as a primitive string, so formats encode the value as a plain string.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Instant", PrimitiveKind.STRING)

    override fun serialize(
        encoder: Encoder,
        value: Instant,
    ) {
        encoder.encodeString(DateTimeFormatter.ISO_INSTANT.format(value))
    }

    override fun deserialize(decoder: Decoder): Instant {
        // If the text is malformed, parse throws DateTimeParseException, which propagates out of
        // deserialize.
        val accessor = DateTimeFormatter.ISO_INSTANT.parse(decoder.decodeString())
        return Instant.from(accessor)
    }
}
