/*
 * Converts ErrorResponse.Type to and from a plain string: encoding writes the slug, and decoding
 * searches the text for a known slug.
 */
package com.syrerex.weberid.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ErrorResponseTypeSerializer : KSerializer<ErrorResponse.Type> {
	override val descriptor: SerialDescriptor =
		PrimitiveSerialDescriptor("ErrorResponse.Type", PrimitiveKind.STRING)

	// Matches the first type whose slug occurs in the decoded text; anything else is UNKNOWN.
	override fun deserialize(decoder: Decoder): ErrorResponse.Type {
		val value = decoder.decodeString()
		// Checks entries in declaration order by substring, so "errors/invalid-password" yields
		// INVALID_PASSWORD; an empty string contains no slug and gives UNKNOWN.
		return ErrorResponse.Type.entries.firstOrNull { it.urlSlug in value }
			?: ErrorResponse.Type.UNKNOWN
	}

	override fun serialize(encoder: Encoder, value: ErrorResponse.Type) =
		encoder.encodeString(value.urlSlug)
}
