/*
 * Jackson deserializer that turns a timestamp string into an Instant by parsing it as an
 * OffsetDateTime with the fixed FORMAT below. Text that does not match makes parse throw, and
 * nothing here catches it.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer

import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder

class StringToInstant : StdDeserializer<Instant>(Instant::class.java) {
    override fun deserialize(
        p: JsonParser,
        ctxt: DeserializationContext
    ): Instant {
        return OffsetDateTime.parse(p.text, FORMAT).toInstant()
    }

    companion object {
        /**
         * Accepts only dates with exactly six fractional-second digits followed by an offset,
         * where X takes Z or an hour offset with optional minutes.
         */
        val FORMAT: DateTimeFormatter = DateTimeFormatterBuilder()
            .appendPattern("yyyy-MM-dd")
            .appendLiteral("T")
            .appendPattern("HH:mm:ss")
            .appendLiteral(".")
            .appendPattern("SSSSSS")
            .appendPattern("X")
            .toFormatter()
    }
}
