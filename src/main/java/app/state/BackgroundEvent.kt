package app.state

/** The app went to the background. */
sealed class BackgroundEvent {
    /** When it happened. */
    class Entry(val timestamp: Long = System.currentTimeMillis()) : BackgroundEvent()
}
