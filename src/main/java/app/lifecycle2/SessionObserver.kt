/*
 * Resets the screen-off tracker when the session stream reports FINISH. On screen off, when the
 * SCREEN_OFF_MONITOR flag is enabled, it adds a listener to that tracker from the background
 * executor. When that listener fires it creates a background event entry and, on the executor,
 * resets device state, posts a session end event and publishes the entry. The tracker is built
 * lazily from the application context and is null when no context exists.
 */
package app.lifecycle2

import android.app.Application
import app.device.info.AppContextHolder
import app.device.info.DeviceStateHolder
import app.device.info.FeatureState
import app.executor.BackgroundExecutor
import app.lifecycle3.EventQueue
import app.screenshot.state.ErrorReporter
import app.state.BackgroundEvent
import app.state.BackgroundEventBus
import app.state.StateStreamProvider
import session.SessionEvent

/**
 * Observes session state transitions and screen-off changes.
 */
class SessionObserver {

    /**
     * lazy caches the first result, including null, so if no app context exists on first access
     * the tracker stays null for this instance.
     */
    private val fragmentTracker by lazy(ApplicationProvider)

    private val backgroundEventSource by lazy(BackgroundEventProvider)

    private object BackgroundEventProvider : Function0<TrackerListener> {
        override fun invoke(): TrackerListener = TrackerListener {
            val backgroundEvent = BackgroundEvent.Entry()
            BackgroundExecutor.execute { publishBackground(backgroundEvent) }
        }

        private fun publishBackground(backgroundEvent: BackgroundEvent.Entry) {
            DeviceStateHolder.get().reset()
            // Order matters: device state is reset, then the session end is queued, and only then
            // is the background event published.
            postSessionEnd()
            BackgroundEventBus.getInstance().publish(backgroundEvent)
        }

        private fun postSessionEnd() {
            EventQueue.post(SessionEvent.End())
        }
    }

    private object ApplicationProvider : Function0<Tracker?> {
        override fun invoke(): Tracker? {
            val context = AppContextHolder.getAppContext() ?: return null
            // The cast throws ClassCastException if the held context is not an Application.
            return ScreenOffTracker(context as Application)
        }
    }

    init {
        // Subscribed once per instance from the constructor; the tracker is first built here only
        // when a FINISH state arrives.
        StateStreamProvider.getSessionStateStream().subscribe { state ->
            if (state == com.instabug.library.model.session.SessionState.FINISH) {
                getScreenTracker()?.reset()
            }
        }
    }

    private fun getScreenTracker(): Tracker? = fragmentTracker

    private fun getBackgroundEvent(): TrackerListener = backgroundEventSource

    fun onScreenOff() {
        // The flag check and registration run on the executor, not on the caller's thread.
        BackgroundExecutor.execute { handleScreenOff() }
    }

    private fun handleScreenOff() {
        if (ErrorReporter.getFlag("SCREEN_OFF_MONITOR") == FeatureState.ENABLED) {
            // The same lazily built listener instance is passed on every call.
            getScreenTracker()?.addListener(getBackgroundEvent())
        }
    }
}
