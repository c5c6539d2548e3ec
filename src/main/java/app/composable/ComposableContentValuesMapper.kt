/*
 * Flattens a composable trace and its session id into a ContentValues row, one column per field.
 */
package app.composable

import android.content.ContentValues
import app.dorlalix.ComposableSpansCacheModel
import mapping.Converter

internal class ComposableContentValuesMapper : Converter<Pair<ComposableSpansCacheModel, String>, ContentValues> {

    override fun convert(from: Pair<ComposableSpansCacheModel, String>) = toContentValues(from)

    fun toContentValues(from: Pair<ComposableSpansCacheModel, String>): ContentValues {
        return ContentValues().apply {
            val trace = from.first
            val sessionId = from.second
            put("composable_name", trace.name)
            put("spans", trace.spansJsonString)
            put("session_id", sessionId)
            // The Boolean is stored as the integer 1 or 0.
            put("show_as_screen", if (trace.shouldShowAsScreen) 1 else 0)
            put("start_timestamp_micros", trace.startTimestampMicros)
            put("duration_micros", trace.durationMicros)
        }
    }
}
