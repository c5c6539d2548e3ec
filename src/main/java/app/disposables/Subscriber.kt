package app.disposables

/** Receives the events it subscribed to. */
fun interface Subscriber<T> {
    fun onEvent(event: T)
}
