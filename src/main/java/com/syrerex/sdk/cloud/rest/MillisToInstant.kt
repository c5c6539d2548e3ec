/*
 * Jackson deserializer that reads a JSON number as milliseconds since the Unix epoch and returns
 * that Instant, so 1000 is one second past the epoch.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer

import java.time.Instant

class MillisToInstant : StdDeserializer<Instant>(Instant::class.java) {
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): Instant {
        return Instant.ofEpochMilli(p.longValue)
    }
}
