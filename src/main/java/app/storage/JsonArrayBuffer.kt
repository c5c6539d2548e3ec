package app.storage

import org.json.JSONArray
import org.json.JSONObject

/**
 * Json array buffer, represents a memory buffer that collects json objects
 * into a json array.
 */
class JsonArrayBuffer : SpanAggregator<JSONObject, JSONArray> {
    /**
     * Holds every added object in order; duplicates are kept.
     */
    private val array: JSONArray = JSONArray()

    override fun addData(data: JSONObject) {
        array.put(data)
    }

    /**
     * Returns the live array, so later additions show through it.
     */
    override fun getData(): JSONArray = array
}
