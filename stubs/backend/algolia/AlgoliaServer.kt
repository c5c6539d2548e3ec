// Stand-in server for the recipe search service (Algolia); see the class comment below.
package backend.algolia

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for the recipe search service: keeps records per index and answers
 * `POST /1/indexes/{index}/query` by really searching them: every word of the query must occur in
 * a record's title, `filters` (facet:value terms with AND, OR and parentheses; a list attribute
 * matches when it holds the value) and `numericFilters` (`attribute <= n`, inner lists OR-ed) must
 * hold, and only `attributesToRetrieve` (plus objectID) come back.
 */
class AlgoliaServer : Dispatcher() {
    val indexes = mutableMapOf<String, MutableList<JsonObject>>()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val segments = request.requestUrl!!.pathSegments
        if (request.method != "POST" || segments.size != 4 || segments[3] != "query") return MockResponse().setResponseCode(404)
        var body = Json.parseToJsonElement(request.body.readUtf8()).jsonObject
        // the parameters may also come URL-encoded in "params"
        body["params"]?.jsonPrimitive?.contentOrNull?.let { params ->
            val url = "http://x/?$params".toHttpUrl()
            body = JsonObject(url.queryParameterNames.associateWith { name ->
                val value = url.queryParameter(name)!!
                if (value.startsWith("[")) Json.parseToJsonElement(value) else JsonPrimitive(value)
            })
        }
        val words = body["query"]?.jsonPrimitive?.contentOrNull.orEmpty().lowercase().split(" ").filter { it.isNotBlank() }
        val filters = body["filters"]?.jsonPrimitive?.contentOrNull
        val numeric = body["numericFilters"]?.jsonArray?.map { group -> (group as? JsonArray ?: JsonArray(listOf(group))).map { it.jsonPrimitive.content } }
        val retrieve = body["attributesToRetrieve"]?.jsonArray?.map { it.jsonPrimitive.content }?.toSet()
        val hits = synchronized(indexes) { indexes[segments[2]].orEmpty().toList() }.filter { record ->
            val title = record["title"]?.jsonPrimitive?.contentOrNull.orEmpty().lowercase()
            words.all { it in title } &&
                (filters == null || Filter(filters, record).parse()) &&
                numeric.orEmpty().all { group -> group.any { numericHolds(it, record) } }
        }.map { record -> if (retrieve == null) record else JsonObject(record.filterKeys { it in retrieve || it == "objectID" }) }
        val response = JsonObject(mapOf("hits" to JsonArray(hits), "nbHits" to JsonPrimitive(hits.size), "page" to JsonPrimitive(0)))
        return MockResponse().setHeader("Content-Type", "application/json").setBody(response.toString())
    }

    private fun numericHolds(condition: String, record: JsonObject): Boolean {
        val (attribute, operator, value) = Regex("""\s*(\w+)\s*(<=|>=|=|<|>)\s*([\d.]+)\s*""").matchEntire(condition)!!.destructured
        val actual = record[attribute]?.jsonPrimitive?.contentOrNull?.toDoubleOrNull() ?: return false
        val limit = value.toDouble()
        return when (operator) { "<=" -> actual <= limit; ">=" -> actual >= limit; "<" -> actual < limit; ">" -> actual > limit; else -> actual == limit }
    }

    /** `a:b AND (c:d OR c:e)`, read left to right with AND before OR. */
    private class Filter(text: String, private val record: JsonObject) {
        private val tokens = Regex("""\(|\)|[^\s()]+""").findAll(text).map { it.value }.toList()
        private var position = 0

        fun parse(): Boolean = or().also { check(position == tokens.size) { "unread filter at $position" } }

        private fun or(): Boolean {
            var result = and()
            while (tokens.getOrNull(position) == "OR") { position++; result = and() || result }
            return result
        }

        private fun and(): Boolean {
            var result = term()
            while (tokens.getOrNull(position) == "AND") { position++; result = term() && result }
            return result
        }

        private fun term(): Boolean {
            val token = tokens[position++]
            if (token == "(") return or().also { position++ }
            val (attribute, value) = token.split(":", limit = 2)
            return when (val actual: JsonElement? = record[attribute]) {
                is JsonArray -> actual.any { it.jsonPrimitive.content == value }
                is JsonPrimitive -> actual.content == value
                else -> false
            }
        }
    }
}
