/*
 * Names a session's folder after its id and keeps its analytics in analytics.txt inside it.
 */
package monitoring

import app.storage.SpanDirectory
import java.io.File

class SessionDirectory(
    val sessionId: String,
    parent: OperationsDirectory
) : SpanDirectory(parent, sessionId) {

    fun getAnalyticsFile(): File = File(this, "analytics.txt")
}
