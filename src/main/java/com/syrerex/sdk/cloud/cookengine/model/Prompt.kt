/*
 * Describes a prompt by an optional short text and an optional full text, and serves as its own
 * serializer. The write path picks between a plain string and a two-element structure by looking
 * at `short`. The read path tries the string form first and only then reads the structure.
 */
package com.syrerex.sdk.cloud.cookengine.model

import com.syrerex.sdk.cloud.cookengine.SimpleDescription
import kotlinx.serialization.Contextual
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
data class Prompt(
    val short: String? = null,
    val full: String? = null,
) : KSerializer<Prompt>, SimpleDescription {

    @Contextual
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.syrerex.cookengine.model.Prompt") {
            // Index 0 is `short` and index 1 is `full`. Both `deserialize` and `serialize` address
            // elements by these indices, so reordering them would swap the two texts.
            element("short", String.serializer().nullable.descriptor, isOptional = true)
            element("full", String.serializer().nullable.descriptor, isOptional = true)
        }

    // A non-empty plain string is taken as the full text; otherwise both parts are read as a structure.
    override fun deserialize(decoder: Decoder): Prompt {
        val value = decoder.decodeString()
        if (value.isNotEmpty()) {
            return Prompt(full = value)
        }
        val composite = decoder.beginStructure(descriptor)
        val short = composite.decodeStringElement(descriptor, 0)
        val full = composite.decodeStringElement(descriptor, 1)
        composite.endStructure(descriptor)
        return Prompt(short, full)
    }

    // Without a short text only the full text is written, as a plain string.
    override fun serialize(encoder: Encoder, value: Prompt) {
        if (value.short != null) {
            val composite = encoder.beginStructure(descriptor)
            composite.encodeStringElement(descriptor, 0, value.short)
            // `full` is written only when it is present, so `Prompt(short = "a")` produces a
            // structure holding just element 0.
            value.full?.let { composite.encodeStringElement(descriptor, 1, it) }
            composite.endStructure(descriptor)
            return
        }
        // A `Prompt` with neither text is written as "", and reading that back takes the structure
        // branch in `deserialize`.
        encoder.encodeString(value.full ?: "")
    }
}
