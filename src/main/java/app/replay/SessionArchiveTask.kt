package app.replay

import java.io.File

internal class SessionArchiveTask(private val sessionId: String) : (File) -> Unit {

    /**
     * Deletes only the sessionId subdirectory inside input, not input itself.
     */
    override fun invoke(input: File) {
        SessionDirectory(sessionId, input).deleteDirectory()
    }
}
