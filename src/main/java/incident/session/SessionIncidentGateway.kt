/*
 * Serves session repository calls from the store that CrashActivityRunner returns, fetched again
 * on each access. fetchSessions loads the incidents for the given ids and builds one payload per
 * session, with an empty payload for each id that has no incidents. deleteSessions removes those
 * ids from the store.
 */
package incident.session

import app.crash.CrashActivityRunner
import app.sessions3.SessionRepository
import session.Payload

object SessionIncidentGateway : SessionRepository {

    private val sessionStore: SessionStore
        get() = CrashActivityRunner.sessionStore()

    override fun fetchSessions(sessionsIds: List<String>): Map<String, Payload> {
        val linkedSessions = sessionStore.load(sessionsIds)
        val sessionPayloads = IncidentJsonBuilder.buildSessionPayloads(linkedSessions)

        return IncidentJsonBuilder.buildPayloadsBySession(sessionPayloads, sessionsIds)
    }

    override fun deleteSessions(sessionsIds: List<String>) {
        sessionStore.remove(sessionsIds)
    }


}
