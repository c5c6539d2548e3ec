/*
 * Caps the session entries in a cache model at the configured limit and records how many were cut.
 * updateSessionCache fetches the entries, trims them, writes the counts to the request params only
 * when something was dropped, and then stores the list it kept.
 */
package app.instrumentation

import app.cache.RequestParams
import app.cache.SessionCacheModel
import app.flows.ConfigurationProvider
import app.cache.writers.CacheWriter
import session.store.SessionHandler
import app.session.entries.SessionEntry

class SessionCacheTrimmer(
    sessionHandler: SessionHandler,
    private val configurationProvider: ConfigurationProvider
) : CacheWriter {

    /**
     * The arguments are swapped, so entries are ordered by descending priority.
     */
    class SessionPriorityComparator : Comparator<SessionEntry> {
        override fun compare(o1: SessionEntry, o2: SessionEntry): Int {
            return compareValues(o2.priority, o1.priority)
        }
    }

    private val handler: SessionHandler = sessionHandler

    // Keeps only the highest-priority entries when the list exceeds the limit
    private fun trimToLimit(
        list: List<SessionEntry>,
        limit: Int
    ): List<SessionEntry> {
        // With a limit of 3 and five entries of priorities 1, 5, 2, 4 and 3, the result is 5, 4,
        // 3. A list at or under the limit is returned unchanged and unsorted.
        return if (list.size > limit) {
            list.sortedWith(SessionPriorityComparator())
                .take(limit)
        } else {
            list
        }
    }

    private fun applyCacheLimits(
        requestParams: RequestParams?,
        trimmedCount: Int,
        originalCount: Int
    ) {
        requestParams
            ?.takeIf { trimmedCount < originalCount }
            ?.let {
                // For example, five entries trimmed to three record a total of 5 and a dropped
                // count of 2. Null params, or a trim that drops nothing, leave the params
                // untouched.
                it.setTotalCount(originalCount)
                it.setDroppedCount(originalCount - trimmedCount)
            }
    }

    override fun updateSessionCache(
        sessionId: String,
        sessionCacheModel: SessionCacheModel
    ) {
        val list: List<SessionEntry> =
            handler.getSessions(sessionId)

        val limited = trimToLimit(
            list,
            configurationProvider.getCacheLimit()
        )

        applyCacheLimits(
            sessionCacheModel.getRequestParams(),
            limited.size,
            list.size
        )

        sessionCacheModel.setItems(limited)
    }
}
