/*
 * Jackson deserializer turning a JSON epoch-millisecond count into an Instant.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import java.time.Instant

internal class MillisToInstant : StdDeserializer<Instant>(Instant::class.java) {
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): Instant {
        // Reads the token as a long; 1000 becomes one second after the Unix epoch.
        return Instant.ofEpochMilli(p.longValue)
    }
}
