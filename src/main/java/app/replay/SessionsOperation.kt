/*
 * Builds one SessionDirectory per id under the given base directory, keeping list order. It then
 * passes that list to the supplied operation and returns the operation's result unchanged.
 */
package app.replay

import app.storage.TraceSessionRepository
import java.io.File

/**
 * Session List Operations
 */
internal class SessionsOperation(
    private val sessionsIds: List<String>,
    private val operation: TraceSessionRepository<List<SessionDirectory>, List<*>>
) : TraceSessionRepository<File, List<*>> {

    fun mapSessions(baseDir: File): List<*> {
        val sessions = sessionsIds.map { sessionId ->
            SessionDirectory(sessionId, baseDir)
        }
        return operation(sessions)
    }

    override fun invoke(baseDir: File): List<*> {
        return mapSessions(baseDir)
    }
}
