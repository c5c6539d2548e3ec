package app.webview

/**
 * The web view tracing settings: whether web view traces and traces in general are recorded, and
 * how many web view spans a session and how many traces the cache keep.
 */
interface Configurations {
    val isWebViewTracingEnabled: Boolean
    val isTracingEnabled: Boolean
    val maxWebViewSpans: Int
    val maxWebViewTraces: Int
}
