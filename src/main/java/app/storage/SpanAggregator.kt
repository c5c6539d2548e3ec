package app.storage

import org.json.JSONObject

/**
 * Collects the JSON read from span files into a result of type [R]; [T] is the type of item one
 * span holds.
 */
interface SpanAggregator<T, R> {
    fun addData(data: JSONObject)

    fun getData(): R
}
