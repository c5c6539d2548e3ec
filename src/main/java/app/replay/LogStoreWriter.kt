/*
 * Adapts untyped provider calls into tracking a Jsonable log on the EventTracker; any other input,
 * null included, makes the cast throw.
 */
package app.replay

import serializable.Jsonable

internal class LogStoreWriter(private val store: EventTracker) : SessionReplayStoreProvider {

    fun writeLog(log: Jsonable) {
        store.track(
            log
        )
    }

    override fun invoke(log: Any?) {
        writeLog(log as Jsonable)
    }
}
