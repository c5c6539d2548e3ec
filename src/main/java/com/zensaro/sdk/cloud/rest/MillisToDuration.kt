/*
 * Jackson deserializer turning a JSON millisecond count into a Duration.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import java.time.Duration

internal class MillisToDuration : StdDeserializer<Duration>(Duration::class.java) {
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): Duration {
        // Reads the token as a long; 1500 becomes 1.5 seconds.
        return Duration.ofMillis(p.longValue)
    }
}
