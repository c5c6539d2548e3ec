package app.feedback2

import java.io.InputStream

/**
 * Information reported by the OS about a past exit of the process.
 */
data class OSExitInfo(
    val internalReason: Int,
    val timestamp: Long,
    val importance: Int,
    val description: String?,
    val traceStream: () -> InputStream?,
)
