package app.replay

import app.device.info.deleteDirectory
import app.storage.TraceSessionRepository

/** Deletes the files of a session the sessions sync dropped; true when it had any. */
internal class SyncSessionOperation(private val sessionId: String) : TraceSessionRepository<List<SessionDirectory>, Boolean> {
    override fun invoke(input: List<SessionDirectory>): Boolean =
        input.filter { it.sessionId == sessionId }.map { it.deleteDirectory() }.any { it }
}
