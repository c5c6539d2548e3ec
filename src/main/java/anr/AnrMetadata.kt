/*
 * Carries the session id and optional details recorded for one ANR.
 */
package anr

import java.io.File

data class AnrMetadata(val sessionId: String, val description: String?, val reproScreenshotsDir: File?, val isBackground: Boolean)
