/*
 * Jackson deserializer that reads a JSON number as milliseconds and returns a Duration, so 1500
 * becomes 1.5 seconds.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer

import java.time.Duration

class MillisToDuration : StdDeserializer<Duration>(Duration::class.java) {
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): Duration {
        return Duration.ofMillis(p.longValue)
    }
}
