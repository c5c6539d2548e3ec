/*
 * Turns a list of composable span models into a JSON array for sending. Each model with a
 * non-empty spans string becomes an object holding its name, the parsed spans and, if enabled,
 * screen flags. Any failure while building the array yields null instead of throwing.
 */
package app.composable

import app.compose.ConfigurationProvider
import app.dorlalix.ComposableSpansCacheModel
import app.di.Provider
import mapping.Converter
import org.json.JSONArray
import org.json.JSONObject

internal class ComposableSpansJsonMapper(
    private val configurationProvider: Provider<ConfigurationProvider?>
) : Converter<List<ComposableSpansCacheModel>?, JSONArray?> {

    override fun convert(from: List<ComposableSpansCacheModel>?) = toJsonArray(from)

    private fun putSpanFlags(spanData: ComposableSpansCacheModel, jsonObject: JSONObject?): JSONObject? {
        // Flags are written only for models shown as screens; otherwise the object is left
        // untouched.
        return jsonObject?.takeIf { spanData.shouldShowAsScreen }?.apply {
            put("isl", spanData.shouldShowAsScreen)
            put("st", spanData.startTimestampMicros)
            put("dmus", spanData.durationMicros)
        }
    }

    private fun toJson(spanData: ComposableSpansCacheModel, shouldPutFlags: Boolean): JSONObject? {
        spanData.spansJsonString.takeUnless { it.isNullOrEmpty() }?.let { traceSpansString ->
            JSONObject().apply {
                put("n", spanData.name)
                if (shouldPutFlags) putSpanFlags(spanData, this)
                // The spans string must be valid JSON array text. A parse failure throws and is
                // turned into a null result by toJsonArray.
                put("stgs", JSONArray(traceSpansString))
            }.let { return it }
        }
        return null
    }

    fun toJsonArray(list: List<ComposableSpansCacheModel>?): JSONArray? {
        return runCatching {
            // A missing provider value counts as the span strategy being off.
            val isSpanStrategyEnabled = configurationProvider()?.isSpanStrategyEnabled ?: false
            // A null or empty list gives null; models without spans are left out of the array.
            list?.takeIf { it.isNotEmpty() }?.mapNotNull { composableSpanModel ->
                toJson(composableSpanModel, isSpanStrategyEnabled)
            }?.let {
                JSONArray(it)
            }
        }.getOrNull()
    }
}
