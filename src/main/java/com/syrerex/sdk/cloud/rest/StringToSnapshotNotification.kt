/*
 * Maps a JSON string to a snapshot Notification constant by matching it against each constant's
 * jsonValue.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer

class StringToSnapshotNotification :
    StdDeserializer<HistoricalSnapshot.Data.Notification>(HistoricalSnapshot.Data.Notification::class.java) {
    override fun deserialize(
        p: JsonParser,
        ctxt: DeserializationContext
    ): HistoricalSnapshot.Data.Notification {
        // Checks constants in declaration order; text matching no jsonValue yields EMPTY rather
        // than an error.
        val notif = HistoricalSnapshot.Data.Notification.values().find {
            p.valueAsString == it.jsonValue
        }
        return notif ?: HistoricalSnapshot.Data.Notification.EMPTY
    }
}
