/*
 * Exposes a factory that wraps an event tracker, by default the one from
 * ServiceLocator.getLogWriter(), in a LogStoreWriter.
 */
package app.replay

import app.listeners2.Callback
import app.services2.ServiceLocator

internal interface SessionReplayStoreProvider : Callback {

    companion object {
        fun create(store: EventTracker = ServiceLocator.getLogWriter()): LogStoreWriter =
            LogStoreWriter(store)
    }
}
