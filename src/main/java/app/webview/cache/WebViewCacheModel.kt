/*
 * Holds one cached web view load, with times in microseconds.
 */
package app.webview.cache

data class WebViewCacheModel(
    val url: String,
    val startTimeStampMicro: Long,
    val durationMicro: Long,
    val isFulScreen: Boolean,
    val vitalsJsonObject: String?,
)
