package app.replay

import app.storage.Operation
import java.io.File

/**
 * Session List Operations
 */
class SessionsOperation(
    private val sessionsIds: List<String>,
    private val operation: Operation<List<SessionDirectory>, List<*>>
) : Operation<File, List<*>> {

    /**
     * Builds one directory per id without checking it exists. Order and duplicates follow
     * sessionsIds.
     */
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
