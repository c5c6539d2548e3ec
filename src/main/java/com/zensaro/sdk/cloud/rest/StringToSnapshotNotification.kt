/*
 * Jackson deserializer that maps a JSON value onto the Notification constant whose jsonValue
 * equals its string form, by a linear scan over values().
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.zensaro.sdk.cloud.rest.HistoricalSnapshot.Data.Notification

class StringToSnapshotNotification : StdDeserializer<Notification>(
    Notification::class.java
) {
    override fun deserialize(
        p: JsonParser,
        ctxt: DeserializationContext
    ): Notification {
        val notifications = Notification.values()
        for (notification in notifications) {
            if (p.valueAsString == notification.jsonValue) {
                return notification
            }
        }
        // Text that matches no constant becomes EMPTY instead of failing deserialization.
        return Notification.EMPTY
    }
}
