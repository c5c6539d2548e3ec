/*
 * Declares session lookup by id, a batch fetch returned as a map keyed by id, and batch deletion.
 */
package app.sessions3

import serializable.Session
import java.util.concurrent.ExecutionException

interface SessionRepository {
    fun getSession(sessionId: String): Session? = null

    @Throws(InterruptedException::class, ExecutionException::class)
    fun fetchSessions(sessionIds: List<String>): Map<String, Session>

    fun deleteSessions(sessionIds: List<String>)
}
