package monitoring

import events.MonitoringEvent
import serializable.Jsonable

/** Counts what happens to a replay session's logs and screenshots, and its errors. */
interface LogController {
    fun startSession(sessionId: String)

    /** A screenshot with the given storing result (a mask of 32, 64, 129, 130, 131, 256). */
    fun recordDrop(logMask: Int)

    /** A log with the given storing result. */
    fun recordLog(log: Jsonable, logMask: Int)

    fun recordError(throwable: Throwable?)

    fun recordConfigurations(configurations: UnsupportedFeatures)

    fun handleEvent(event: MonitoringEvent)

    fun shutdown()
}
