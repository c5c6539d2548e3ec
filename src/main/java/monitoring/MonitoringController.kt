package monitoring

import events.MonitoringEvent
import serializable.Jsonable

/** Monitors session replay: what its sessions store, drop and fail at. */
interface MonitoringController {
    fun recordEvent(event: MonitoringEvent)

    fun addLog(log: Jsonable, timestamp: Int)

    fun logError(throwable: Throwable)

    fun updateConfigurations(configurations: UnsupportedFeatures)

    fun reportSamplingDrops(count: Int)

    fun startSession(sessionId: String)

    fun endSession()

    fun cleanseData()

    fun setAvailability(isFeatureAvailable: Boolean)

    fun disable()
}
