package app.storage

import org.json.JSONObject

/** Collects the JSON read from files. */
internal interface SpanAggregator {
    fun addData(data: JSONObject)

    fun getData(): Any?
}
