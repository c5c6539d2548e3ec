package app.webview.cache

/**
 * The web vitals keys the cache keeps, as VitalsEventPublisher posts them.
 */
object VitalsKeys {
    fun allowedKeys(): Set<String> = setOf("lcp_mus", "cls", "fid_mus")
}
