/*
 * Gates session-replay storage: checkLog and checkScreenshot each return an integer code after
 * testing, in a fixed order, whether recording is active and the item type is enabled, whether the
 * aggregate size cap or a per-session size cap in bytes is reached, and, for logs only, whether a
 * count-based cool-down is in force. Callers report stored sizes through addLogBytes and
 * addScreenshotBytes, which feed the session counters. startSession must run first: it zeroes
 * those counters, loads the aggregate size and enables the checks. reset disables them again.
 */
package app.replay

import app.extensions.log
import serializable.Jsonable
import serializable.Screenshot
import app.survey2.SurveyStatus
import com.instabug.library.util.TimeUtils
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

/**
 * Decides whether logs and screenshots may be stored for session replay,
 * based on aggregate, per-session and cool-down limits.
 */
internal open class LogStorageThrottler(
    private val configurations: SurveyStatus
) : RecordingBuffer {

    /**
     * Stays false until startSession runs and again after reset; while false, checkScreenshot and
     * checkLog always return 64.
     */
    private var enabled = false
    /**
     * Counts logs added since the current cool-down window began; only addLogBytes raises it, and
     * both startSession and an expired window set it back to zero.
     */
    private var storedItemCount = 0
    private var logsBytes: Long = 0
    private var screenshotsBytes: Long = 0
    /**
     * Set only in startSession from the supplied future; the add methods never raise it.
     */
    private var aggregateBytes: Long = 0
    /**
     * Start time in milliseconds of the current cool-down window; it is -1 before the first
     * session.
     */
    private var coolDownStart: Long = -1

    override fun addLogBytes(bytes: Int) {
        storedItemCount++
        logsBytes += bytes
    }

    override fun addScreenshotBytes(bytes: Long) {
        screenshotsBytes += bytes
    }

    // 64: not applicable, 129: aggregate limit, 130: session limit, 256: no content, 32: may be stored
    override fun checkScreenshot(screenshot: Screenshot): Int = when {
        !enabled || !isScreenshotEnabled(screenshot) -> 64
        isAggregateLimitReached() -> 129
        isScreenshotsSessionLimitReached() -> 130
        // Size limits are tested before content, so a null-content screenshot that is over a limit
        // yields 129 or 130 rather than 256.
        screenshot.content == null -> 256
        else -> 32
    }

    // 64: not applicable, 129: aggregate limit, 130: session limit, 131: cool down, 32: may be stored
    override fun checkLog(log: Jsonable): Int = when {
        !enabled || !isLogTypeEnabled(log) -> 64
        isAggregateLimitReached() -> 129
        isLogsSessionLimitReached() -> 130
        // Evaluated last because it may reset the cool-down window as a side effect.
        refreshCoolDown() -> 131
        else -> 32
    }

    override fun reset() {
        enabled = false
    }

    override fun startSession(aggregateSize: Future<*>) {
        coolDownStart = TimeUtils.currentTimeMillis()
        storedItemCount = 0
        logsBytes = 0
        screenshotsBytes = 0
        (aggregateSize.get() as Long?)?.let {
            aggregateBytes = it
        }
        "== Aggregate bytes count -> ${aggregateBytes / (1024 * 1024)}MB(s)".log("IBG-SR")
        enabled = true
    }

    private fun resetCoolDown() {
        coolDownStart = TimeUtils.currentTimeMillis()
        storedItemCount = 0
    }

    /**
     * Converts megabytes to bytes, rounding up; for example, 0.5 MB gives 512 KB and then 524288
     * bytes.
     */
    private fun toBytes(mb: Float): Long {
        val kiloBytes = mb * 1024
        val bytes = kiloBytes * 1024
        return ceil(bytes).toLong()
    }

    private fun isAggregateLimitReached(): Boolean {
        val limit = toBytes(configurations.maxSdkSize)
        val isReached = aggregateBytes >= limit
        if (isReached) {
            "Logs/Screenshots storing blocked (Max aggregate reached)".log("IBG-SR")
        }
        return isReached
    }

    private fun isLogsSessionLimitReached(): Boolean {
        val limit = toBytes(configurations.maxSessionSize)
        val isReached = logsBytes >= limit
        if (isReached) {
            "Logs storing blocked (Max logs/session size reached)".log("IBG-SR")
        }
        return isReached
    }

    private fun isScreenshotsSessionLimitReached(): Boolean {
        val limit = toBytes(configurations.maxScreenshotsSizePerSession)
        val isReached = screenshotsBytes >= limit
        if (isReached) {
            "Screenshots storing blocked (Max screenshots/session size reached)".log("IBG-SR")
        }
        return isReached
    }

    /**
     * Any key other than the four listed counts as disabled, so checkLog returns 64 for it.
     */
    private fun isLogTypeEnabled(log: Jsonable): Boolean = when (log.key) {
        "NETWORK_LOG" -> configurations.isNetworkLogsEnabled
        "SCREENSHOT" -> configurations.isScreenshotsEnabled
        "USER_STEP" -> configurations.isSessionStepsEnabled
        "IBG_LOG" -> configurations.isSdkLogsEnabled
        else -> false
    }

    private fun isScreenshotEnabled(log: Jsonable): Boolean =
        log.key == "SCREENSHOT" && configurations.isRecordingAllowed()

    /**
     * @return true if cool down limit has been reached, false otherwise.
     */
    private fun refreshCoolDown(): Boolean {
        // Example: with count = 10 and index = 5, five logs added within 10 seconds make checkLog
        // return 131 until 10 seconds after the window start, when the counter and start time
        // reset.
        if (isCoolDownExpired()) {
            resetCoolDown()
        }
        return isInCoolDown()
    }

    private fun isInCoolDown(): Boolean {
        val isReached = storedItemCount >= configurations.index
        if (isReached) {
            "Logs/Screenshots storing is on cool down".log("IBG-SR")
        }
        return isReached
    }

    private fun isCoolDownExpired(): Boolean {
        val elapsed = TimeUtils.currentTimeMillis() - coolDownStart
        return elapsed >= TimeUnit.SECONDS.toMillis(configurations.count.toLong())
    }
}
