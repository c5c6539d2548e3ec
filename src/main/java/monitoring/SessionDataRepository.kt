/*
 * Adapts the monitoring data store to the session repository interface, reading analytics for
 * given session ids and converting each one to JSON, or deleting them.
 */
package monitoring

import app.platform.Logger
import app.sessions3.SessionRepository
import app.storage.SessionIdsSelector
import mapping.Converter
import org.json.JSONObject
import serializable.Session

internal class SessionDataRepository(
    private val dataStore: DataStore,
    private val dataMapper: Converter<SrAnalytics, JSONObject>
) : SessionRepository {

    override fun fetchSessions(sessionsIds: List<String>): Map<String, Session> {
        Logger.logInfo("[Monitoring] Collecting session data for sessions $sessionsIds", "IBG-SR")
        // get() blocks the caller until the executor runs the retrieval; if two results share a
        // session id, associate keeps the later one, and each value is wrapped as a Session under
        // "sra".
        return dataStore
            .retrieveSpans(AnalyticsStorage(), SessionIdsSelector(sessionsIds))
            .get()
            .filterNotNull()
            .associate { it.sessionId to Session("sra", dataMapper.convert(it)) }
    }

    override fun deleteSessions(sessionsIds: List<String>) {
        Logger.logInfo("[Monitoring] Dropping session data for sessions $sessionsIds", "IBG-SR")
        // Queued and not awaited, so the deletion may not have run when this returns.
        dataStore.deleteSpans(SessionIdsSelector(sessionsIds))
    }
}
