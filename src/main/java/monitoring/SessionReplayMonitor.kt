/*
 * Coordinates session replay monitoring by wrapping every public call in a task on the ordered
 * executor. Construction queues a startup task that reads availability, opens the directory,
 * initializes the data store and runs the garbage collector. Events, logs, errors, configurations
 * and drops go straight to the log controller. Session start and availability changes decide
 * whether monitoring is initialized or shut down. The sessionId, isAvailable, directory and
 * subscription fields are touched only inside these executor tasks.
 */
package monitoring

import io.reactivex.disposables.Disposable
import eventbus.AnalyticsEventBus
import events.MonitoringEvent
import app.executor.OrderedExecutor
import app.platform.Logger
import app.listeners2.Action
import serializable.Jsonable
import app.storage.AncestorDirectoryCreator
import storage.DirectoryCleaner
import app.storage.DirectoryFactory
import storage.Query
import storage.SpanCollector
import app.survey2.SurveyStatus

internal class SessionReplayMonitor(
    private val executor: OrderedExecutor,
    private val loggingMonitor: LogController,
    private val dataStore: DataStore,
    private val directoryFactory: DirectoryFactory<OperationsDirectory>,
    private val screenshotsAnalyticsEventBus: AnalyticsEventBus,
    configurationsProvider: SurveyStatus,
    garbageCollector: Action,
) : MonitoringController {

    private var sessionId: String? = null
    /**
     * Null until the startup task runs. Because null equals neither true nor false,
     * handleConfigurations treats any first value as a change, and startSession's == true check
     * skips initialization.
     */
    private var isAvailable: Boolean? = null
    private var directory: OperationsDirectory? = null
    /**
     * Non-null while subscribed to the screenshots analytics bus; initializeMonitoring subscribes
     * only when this is null, and releaseSubscription disposes it and resets it to null.
     */
    private var subscription: Disposable? = null

    init {
        executor.execute("sr-monitor-exec") {
            // initial startup
            isAvailable = configurationsProvider.isSrEnabled
            // The factory may return null, in which case neither directory nor the data store is
            // initialized here.
            directoryFactory.invoke()?.let {
                directory = it
                dataStore.initialize(it)
            }
            Logger.d("[Monitoring] Invoking garbage collector", "IBG-SR")
            garbageCollector.invoke()
        }
    }

    override fun recordEvent(event: MonitoringEvent) {
        executor.execute("sr-monitor-exec") {
            loggingMonitor.handleEvent(event)
        }
    }

    override fun addLog(log: Jsonable, timestamp: Int) {
        executor.execute("sr-monitor-exec") {
            loggingMonitor.recordLog(log, timestamp)
        }
    }

    override fun logError(throwable: Throwable) {
        executor.execute("sr-monitor-exec") {
            loggingMonitor.recordError(throwable)
        }
    }

    override fun updateConfigurations(configurations: UnsupportedFeatures) {
        executor.execute("sr-monitor-exec") {
            loggingMonitor.recordConfigurations(configurations)
        }
    }

    override fun reportSamplingDrops(count: Int) {
        executor.execute("sr-monitor-exec") {
            loggingMonitor.recordDrop(count)
        }
    }

    override fun startSession(sessionId: String) {
        executor.execute("sr-monitor-exec") {
            this.sessionId = sessionId
            Logger.d("[Monitoring] New session $sessionId started", "IBG-SR")
            // The session id is stored even when the feature is off or not yet known, so a later
            // setAvailability(true) can still initialize monitoring for it.
            if (isAvailable == true) {
                initializeMonitoring(sessionId)
            }
        }
    }

    override fun endSession() {
        executor.execute("sr-monitor-exec") {
            Logger.d("[Monitoring] Session ended", "IBG-SR")
            sessionId = null

            if (isAvailable == true) {
                // Unlike shutdownMonitoring, ending a session keeps the bus subscription and does
                // not clean the directory; it only rebuilds the directory without a session id and
                // ends the span.
                directoryFactory.setSessionId(null)
                directory = directoryFactory.invoke()
                dataStore.endSpan()
                loggingMonitor.shutdown()
            }
        }
    }

    override fun cleanseData() {
        executor.execute("sr-monitor-exec") {
            Logger.d("[Monitoring] Cleansing monitoring data", "IBG-SR")
            dataStore.clearAllData()
        }
    }

    override fun setAvailability(isFeatureAvailable: Boolean) {
        executor.execute("sr-monitor-exec") {
            handleConfigurations(isFeatureAvailable)
        }
    }

    override fun disable() {
        executor.execute("sr-monitor-exec") {
            Logger.d("[Monitoring] SR got disabled", "IBG-SR")
            sessionId = null
            shutdownMonitoring()
        }
    }

    private fun handleConfigurations(isFeatureAvailable: Boolean) {
        Logger.d(
            """
            [Monitoring] Handling configurations:
            Current availability: $isAvailable
            New availability: $isFeatureAvailable
        """.trimIndent(),
            "IBG-SR",
        )
        // Only a change in availability acts. Repeating the same value does nothing. While
        // isAvailable is still null, setAvailability(false) runs shutdownMonitoring even though
        // nothing was started.
        if (isFeatureAvailable != isAvailable) {
            isAvailable = isFeatureAvailable

            if (!isFeatureAvailable) {
                shutdownMonitoring()
            } else {
                // With no active session, enabling only records availability, and the next
                // startSession performs initialization.
                sessionId?.let {
                    initializeMonitoring(it)
                }
            }
        }
    }

    private fun initializeMonitoring(sessionId: String) {
        Logger.d("[Monitoring] Initializing monitoring components", "IBG-SR")

        // The session id must be set before invoke so the directory is built for this session. If
        // the factory returns null, requireNotNull below throws.
        directoryFactory.setSessionId(sessionId)
        directory = directoryFactory.invoke()
        loggingMonitor.startSession(sessionId)
        if (subscription == null) {
            subscription = screenshotsAnalyticsEventBus.subscribe(this)
        }

        val operationsDirectory = requireNotNull(directory)
        // The Query runs over the session directory before the data store starts the span.
        Query(AncestorDirectoryCreator())
            .withSpanAggregator(SpanCollector())
            .execute(operationsDirectory)
        dataStore.startSpan(sessionId)
    }

    private fun releaseSubscription() {
        subscription?.dispose()
        subscription = null
    }

    private fun shutdownMonitoring() {
        Logger.d("[Monitoring] Shutting down monitoring components", "IBG-SR")
        loggingMonitor.shutdown()
        releaseSubscription()
        // get() blocks this task until the shutdown result is available, so the directory reset
        // and cleanup below run only after it.
        dataStore.shutdown().get()
        directoryFactory.setSessionId(null)
        directory = directoryFactory.invoke()
        // Cleanup happens only when the factory returned a directory.
        directory?.let {
            DirectoryCleaner().clean(it)
        }
    }
}
