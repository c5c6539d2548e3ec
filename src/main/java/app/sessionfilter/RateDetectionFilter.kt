package app.sessionfilter

import app.featureflags3.CacheManager
import app.screenshot.state.reportError
import app.platform.Logger
import app.extensions.prefixedMessage
import org.json.JSONObject

internal class RateDetectionFilter(
    private val cacheManager: CacheManager
) : SessionFilter {

    override fun filterSessions(sessionIds: List<String>): List<String> {
        return runCatching {
            /**
             * Get all cached rate detection data and parse it
             */
            cacheManager.getCachedData()
                .takeIf { it.isNotEmpty() }
                ?.map {
                    // Every entry is parsed before matching, so one unparsable entry sends the
                    // whole call to the error path and returns an empty list.
                    JSONObject(it)
                }
                ?.map {
                    // An entry counts if it has a "dmus" key or its "csr" is 1. A missing "csr"
                    // reads as 0.
                    it.hasDmus() || it.isCsrEnabled()
                }
                /**
                 * Check if any of the cached entries has dmus or a csr set to 1
                 */
                ?.any {
                    it
                }
                /**
                 * If false then no entry has rate detection data
                 */
                ?.takeIf {
                    it
                }
                /**
                 * Return the given sessions
                 */
                ?.let {
                    // All or nothing: entries {"csr":1} and {} return every given id. An empty
                    // cache returns none.
                    sessionIds
                }
                /**
                 * If no cached entry has rate detection data then it returns empty list
                 */
                ?: emptyList()
        }.getOrElse {
            val message = prefixedMessage("Something went wrong while filtering sessions with rate detection data", it)
            it.reportError(message)
            Logger.logError("IBG-Core", message, it)
            emptyList()
        }
    }

    /**
     * @return If a session has dmus that session has rate detection data
     */
    private fun JSONObject.hasDmus() = has("dmus")

    /**
     * @return If a session has csr AND csr is 1, then that sessions has rate detection data
     */
    private fun JSONObject.isCsrEnabled() = optInt("csr", 0) == 1
}
