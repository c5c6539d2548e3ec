// Stand-in for the bug-reporting SDK's crash reporting entry point (its public classes are not
// served by the registry); imported by the code as crashreport.EventQueue.
package crashreport

import errorreport.MaskingKeyDefaults
import org.lighthousegames.logging.logging

/**
 * Takes non-fatal error reports. There is no reporting backend here, so each report goes to the
 * log, with its level and stack trace.
 */
object EventQueue {
    private val log = logging("EventQueue")

    @JvmStatic
    fun enqueue(report: MaskingKeyDefaults) {
        log.e(report.throwable) { "Non-fatal error (${report.level})" }
    }
}
