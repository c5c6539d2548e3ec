package events

/** Something session replay's monitoring records for the running session. */
sealed class MonitoringEvent {
    /** An error, known by its [key], that is added to the session's recorded errors. */
    class ErrorEvent(val key: String) : MonitoringEvent()
}
