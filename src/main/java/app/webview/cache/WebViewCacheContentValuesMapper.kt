/*
 * Writes a cache model and its optional UI trace id into content values, one column per field, for
 * storing a web view cache row.
 */
package app.webview.cache

import android.content.ContentValues
import mapping.Converter

/**
 * Maps a [Pair] of a [WebViewCacheModel] and its UI trace id to [ContentValues].
 */
class WebViewCacheContentValuesMapper : Converter<Pair<WebViewCacheModel, Long?>, ContentValues> {

    override fun convert(from: Pair<WebViewCacheModel, Long?>): ContentValues =
        ContentValues().apply {
            put("url", from.first.url)
            put("start_timestamp_micro", from.first.startTimeStampMicro)
            put("duration_micro", from.first.durationMicro)
            put("vitals_json", from.first.vitalsJsonObject)
            put("is_full_screen", from.first.isFulScreen)
            // A null id is stored as a null column value.
            put("ui_trace_id", from.second)
        }
}
