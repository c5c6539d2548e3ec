/*
 * Deletes the whole directory of the session named by sessionId inside the File passed to invoke.
 */
package app.replay

import app.device.info.deleteDirectory
import app.storage.TraceSessionRepository
import java.io.File

internal class SessionArchiveTask(private val sessionId: String) : TraceSessionRepository<File, Unit> {

    override fun invoke(input: File) {
        SessionDirectory(sessionId, input).deleteDirectory()
    }
}
