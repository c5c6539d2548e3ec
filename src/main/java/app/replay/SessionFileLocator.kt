/*
 * Resolves the directory for one fixed session id under a given base directory. It returns null
 * when that directory does not exist on disk, and invoke delegates to findSession.
 */
package app.replay

import app.storage.TraceSessionRepository
import java.io.File

/**
 * Session File Locator - Find and load session directories
 */
internal class SessionFileLocator(private val sessionId: String) : TraceSessionRepository<File, SessionDirectory?> {

    fun findSession(baseDir: File): SessionDirectory? {
        val sessionDir = SessionDirectory(sessionId, baseDir)
        return if (sessionDir.getDirectory().exists()) {
            sessionDir
        } else {
            null
        }
    }

    override fun invoke(baseDir: File): SessionDirectory? = findSession(baseDir)
}
