package app.featureflags3

import session.Session

/** The ended sessions the SDK keeps, and whether their features have looked at them yet. */
interface CacheManager {
    fun getSessions(synced: Boolean): List<Session>

    fun changeSyncState(sessionId: String, synced: Boolean)

    fun deleteSession(sessionId: String)
}
