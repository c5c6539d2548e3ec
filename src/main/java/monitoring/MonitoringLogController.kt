/*
 * Keeps running counters for one session in an SrAnalytics instance and sends a copy to the data
 * store after each update. startSession creates the instance and shutdown drops it; between those,
 * the record methods and handleEvent change it, and while it is null they change and store
 * nothing. Drop and log calls are filtered by bit masks, and the drop code decides which drop
 * counter moves.
 */
package monitoring

import app.platform.Logger
import app.survey2.SurveyStatus
import com.instabug.library.sessionreplay.monitoring.MonitoringException
import events.MonitoringEvent
import serializable.Jsonable

internal class MonitoringLogController(
    private val dataStore: DataStore,
    private val configurationsProvider: SurveyStatus,
) : LogController {

    /**
     * Null before startSession and after shutdown; mutateAnalytics and every storeLog call go
     * through ?. so nothing happens then.
     */
    private var currentAnalytics: SrAnalytics? = null

    override fun startSession(sessionId: String) {
        Logger.logDebug("[Monitoring] Initializing logging controller", "IBG-SR")
        currentAnalytics = SrAnalytics(sessionId)
    }

    override fun recordDrop(logMask: Int) {
        // For example 130: 130 and 160 is 128, so it passes; a mask with neither bit 0x80 nor bit
        // 0x20 is ignored entirely.
        if (!logMask.hasMaskFlag) return
        // Counted for every mask that passes, before the drop code is examined; only code 130 also
        // raises the screenshot storage drop counter.
        mutateAnalytics { it.screenshotsCount = it.screenshotsCount + 1 }
        logMask.mutateIfEnabled {
            it.screenshotsStorageViolationDrops =
                it.screenshotsStorageViolationDrops + 1
        }
        // The store receives the result of copy(), not the live instance that later calls keep
        // changing.
        currentAnalytics?.also { dataStore.storeLog(it.copy()) }
    }

    override fun recordLog(log: Jsonable, logMask: Int) {
        if (!logMask.hasMaskFlag) return
        log.mutateForLog()
        logMask.mutateIfEnabled {
            it.sessionStorageViolationDrops = it.sessionStorageViolationDrops + 1
        }
        currentAnalytics?.also { dataStore.storeLog(it.copy()) }
    }

    override fun recordError(throwable: Throwable?) {
        // A null throwable does nothing; a non-null one still stores a snapshot when its chain
        // holds no MonitoringException and no code was added.
        throwable?.let { it.findExceptionCause()?.also { throwable ->
                mutateAnalytics { it.errors.add(throwable.code) }
            }
            currentAnalytics?.also { dataStore.storeLog(it.copy()) }
        }
    }

    override fun recordConfigurations(configurations: UnsupportedFeatures) {
        mutateAnalytics { it.errors.addAll(configurations.getUnsupportedCodes()) }
        currentAnalytics?.also { dataStore.storeLog(it.copy()) }
    }

    override fun handleEvent(event: MonitoringEvent) {
        if (event is MonitoringEvent.ErrorEvent)
            // Unlike the other recorders this checks configurationsProvider.isEnabled, and it adds
            // the event key to the errors list directly instead of through mutateAnalytics; other
            // event types are ignored.
            currentAnalytics.takeIf { configurationsProvider.isEnabled }
                ?.errors
                ?.also {
                    it.add(event.key)
                    currentAnalytics?.also { dataStore.storeLog(it.copy()) }
                }
    }

    override fun shutdown() {
        Logger.logDebug("[Monitoring] Shutting down logging controller", "IBG-SR")
        currentAnalytics = null
    }

    private val Int.hasMaskFlag: Boolean
        get() = this and logMask > 0

    private val Int.hasLogFlag: Boolean
        get() = this and 0x80 > 0

    private val logMask: Int
        get() = 160

    // Drop reasons: 129 aggregate storage, 130 the caller's own storage drop, 131 sampling
    private fun Int.mutateIfEnabled(mutate: (SrAnalytics) -> Unit) {
        if (hasLogFlag) mutateAnalytics {
            // A code with bit 0x80 outside 129 to 131, such as 128, matches no branch and changes
            // nothing.
            when (this) {
                131 -> {
                    it.samplingDrops = it.samplingDrops + 1
                }
                130 -> {
                    mutate(it)
                }
                129 -> {
                    it.aggregateStorageViolation = true
                }
            }
        }
    }

    private fun mutateAnalytics(mutate: (SrAnalytics) -> Unit) {
        currentAnalytics?.let(mutate)
    }

    // Unwraps to the deepest MonitoringException in the cause chain
    private fun Throwable.findExceptionCause(): MonitoringException? {
        // Starting from the throwable itself means it is returned when it is a MonitoringException
        // and none of its causes is.
        var deepest = this
        var cause = cause

        while (cause != null) {
            if (cause is MonitoringException) {
                deepest = cause
            }
            cause = cause.cause
        }

        return if (deepest is MonitoringException) {
            deepest
        } else {
            null
        }
    }

    private fun Jsonable.mutateForLog() {
        mutateAnalytics {
            // Any other key leaves every counter unchanged, although recordLog still applies the
            // drop-code update and stores a snapshot.
            when (key) {
                "IBG_LOG" -> {
                    it.ibgLogsCount += 1
                }
                "NETWORK_LOG" -> {
                    it.networkLogsCount += 1
                }
                "USER_STEP" -> {
                    it.userStepsCount += 1
                }
                "SCREENSHOT" -> {
                    it.screenshotsMetadataCount += 1
                }
            }
        }
    }
}
