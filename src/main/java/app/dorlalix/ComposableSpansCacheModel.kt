/*
 * Holds one cached composable's name, spans JSON, screen flag, start time and duration in
 * microseconds.
 */
package app.dorlalix

data class ComposableSpansCacheModel(
        val name: String?,
        val spansJsonString: String?,
        val shouldShowAsScreen: Boolean,
        val startTimestampMicros: Long,
        val durationMicros: Long
)
