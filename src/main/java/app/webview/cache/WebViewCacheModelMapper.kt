package app.webview.cache

import mapping.Converter

/**
 * Maps a [WebViewTrace] to a [WebViewCacheModel], or to `null` when a
 * required field is missing.
 *
 * The [vitalsJsonMapper] converts `Map<String, Any>` vitals to JSON string.
 */
class WebViewCacheModelMapper(
    private val vitalsJsonMapper: Converter<Map<String, Any>?, String?>,
) : Converter<WebViewTrace, WebViewCacheModel?> {

    /**
     * Only url, start time, duration and the full-screen flag reject the entry when null; vitals
     * are optional.
     */
    override fun convert(from: WebViewTrace): WebViewCacheModel? {
        val url = from.url ?: return null
        val startTime = from.startTime ?: return null
        val duration = from.duration ?: return null
        val isFullScreen = from.fullScreen ?: return null
        // The start time is stored in microseconds, and the duration is computed against that same
        // start time.
        return WebViewCacheModel(
            url = url,
            startTimeStampMicro = startTime.startMillisAsMicros,
            durationMicro = duration.elapsedMicrosSince(startTime),
            vitalsJsonObject = vitalsJsonMapper.convert(from.vitals),
            isFulScreen = isFullScreen,
        )
    }
}
