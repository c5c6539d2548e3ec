/*
 * Parses JSON timestamp strings into Instant values using a fixed pattern with six fractional
 * digits and an offset.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder

class StringToInstant : StdDeserializer<Instant>(Instant::class.java) {
    companion object {
        /**
         * Requires exactly six fraction digits and an offset in X form, such as Z or +02; any
         * other layout makes OffsetDateTime.parse throw DateTimeParseException.
         */
        val FORMAT: DateTimeFormatter =
            DateTimeFormatterBuilder().appendPattern("yyyy-MM-dd").appendLiteral("T")
                .appendPattern("HH:mm:ss").appendLiteral(".").appendPattern("SSSSSS")
                .appendPattern("X").toFormatter()
    }

    override fun deserialize(
        p: JsonParser,
        ctxt: DeserializationContext
    ): Instant {
        val date = OffsetDateTime.parse(p.text, FORMAT)

        return date.toInstant()
    }
}
