/*
 * Reads every remaining row of a cursor into cache models, returning null for a null cursor and an
 * empty list when no rows remain.
 */
package app.webview.cache

import android.database.Cursor
import transform.Transformer

/**
 * Maps the rows of an [android.database.Cursor] to a list of [WebViewCacheModel]s.
 */
class WebViewCacheCursorMapper : Transformer<Cursor?, List<WebViewCacheModel>?> {

    override fun transform(input: Cursor?): List<WebViewCacheModel>? {
        if (input == null) return null
        val mapped = mutableListOf<WebViewCacheModel>()
        // moveToNext starts from the cursor's current position, so rows already passed are
        // skipped, and the cursor is left past the end without being closed.
        while (input.moveToNext()) {
            // A missing column throws, and is_full_screen counts as true only when it holds
            // exactly 1.
            mapped.add(
                WebViewCacheModel(
                    url = input.getString(input.getColumnIndexOrThrow("url")),
                    startTimeStampMicro = input.getLong(
                        input.getColumnIndexOrThrow("start_timestamp_micro"),
                    ),
                    durationMicro = input.getLong(
                        input.getColumnIndexOrThrow("duration_micro"),
                    ),
                    isFulScreen = input.getInt(
                        input.getColumnIndexOrThrow("is_full_screen"),
                    ) == 1,
                    vitalsJsonObject = input.getString(
                        input.getColumnIndexOrThrow("vitals_json"),
                    ),
                )
            )
        }
        return mapped
    }
}
