package app.webview.cache

import app.network.log.TimeCapture

/**
 * One web view's trace as it is recorded: its url, the time it started, the time it ended
 * ([duration], measured against [startTime]), whether it filled the screen, its web vitals,
 * whether it is tracked whatever the tracing setting, and when it was recorded. A field not known
 * yet is null.
 */
class WebViewTrace(
    var url: String? = null,
    var startTime: TimeCapture? = null,
    var duration: TimeCapture? = null,
    var fullScreen: Boolean? = null,
    var vitals: Map<String, Any>? = null,
    var isTracked: Boolean? = null,
    var timestamp: Long = 0,
)
