package storage

import org.json.JSONObject

/** A record of analytics that is kept as JSON. */
interface AnalyticsRecord {
    fun toJson(): JSONObject?
}
