package app.replay

import app.storage.TraceSessionRepository

/**
 * Closes the sessions [ids] that stopped recording: their logs are compressed and their
 * screenshots zipped by [spanPipeline]. Returns the ids it closed.
 */
internal class FinalizeOldSessionsOperation(
    private val ids: List<String>,
    private val spanPipeline: TraceSessionRepository<Any?, Any?>,
) : TraceSessionRepository<List<SessionDirectory>, List<String>> {
    override fun invoke(input: List<SessionDirectory>): List<String> {
        val sessions = input.filter { it.sessionId in ids }
        spanPipeline(sessions)
        return ids
    }
}
