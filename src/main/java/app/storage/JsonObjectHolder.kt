package app.storage

import org.json.JSONObject

/**
 * Json object holder, represents a memory buffer that holds the last given json object.
 */
class JsonObjectHolder : SpanAggregator<JSONObject, JSONObject?> {
    /**
     * Null until the first addData call.
     */
    private var data: JSONObject? = null

    /**
     * Replaces the previous object; only the latest is kept.
     */
    override fun addData(data: JSONObject) {
        this.data = data
    }

    override fun getData(): JSONObject? = data
}
