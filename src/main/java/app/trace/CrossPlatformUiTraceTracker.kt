/*
 * Records a ui trace for the currently named screen when an activity pauses, and clears stored
 * traces when a new session starts. Lifecycle and session callbacks only queue work on the
 * executor, and each queued handler catches and logs its own failures instead of throwing. The
 * tracker registers as a session observer when the app stops and unregisters when it starts, so it
 * receives new-session events only in the time between those two calls.
 */
package app.trace

import android.app.Activity
import app.lifecycle2.ActivityMonitor
import app.log.Logger
import app.network.log.TimeCapture
import prefs.ApmConfig
import app.session.SessionInfo2
import app.session.observer.SessionObserver
import app.session.observer.SessionObserverRegistry
import app.trace.repo.TraceSessionRepository
import app.trace.support.ActivityFilter
import app.trace.support.TraceSupport
import app.util.logError
import apm.lifecycle.ScreenLifecycleListener
import device.DeviceInfo
import java.util.concurrent.Executor

internal class CrossPlatformUiTraceTracker(
    private val internalTrackingDelegate: ActivityMonitor,
    private val executor: Executor,
    private val configurationProvider: ApmConfig,
    private val repo: TraceSessionRepository,
    private val logger: Logger,
    private val deviceStateProvider: DeviceInfo
) : ScreenLifecycleListener, SessionObserver {
    /**
     * Blank by default; shouldTrace rejects blank names, so a pause records nothing while this
     * stays blank.
     */
    private var activeTraceName: String = ""

    /**
     * Pauses the ui trace [name] with the metrics of [activity] and logs the returned trace, if any.
     */
    private fun recordTrace(name: String, activity: Activity, startTimeMu: Long) {
        // When pauseTrace returns null, the method returns early and nothing is saved or logged.
        val payload = repo.pauseTrace(
            traceName = name,
            metrics = TraceSupport.createMetrics(activity, deviceStateProvider, startTimeMu)
        ) ?: return

        TraceSupport.saveTrace(logger, name, payload)
    }

    override fun onAppStarted() {
        try {
            // Pairs with onAppStopped: while the app is in the foreground, this tracker is not
            // registered for session starts.
            SessionObserverRegistry.unregister(this)
        } catch (e: Throwable) {
            logger.logError("error while unregistering cp ui trace handler as SessionObserver", e)
        }
    }

    override fun onAppStopped() {
        try {
            SessionObserverRegistry.register(this)
        } catch (e: Throwable) {
            logger.logError("error while registering cp ui trace handler as SessionObserver", e)
        }
    }

    override fun onActivityPaused(activity: Activity, timeMetric: TimeCapture) {
        // The activity is captured in the task and used on the executor thread after this callback
        // has returned.
        executor.execute { handleActivityPaused(activity, timeMetric) }
    }

    private fun handleActivityPaused(activity: Activity, timeMetric: TimeCapture) {
        runCatching {
            // The name must first pass the non-blank and config-flag check and then the activity
            // filter; if either fails, the return leaves handleActivityPaused because runCatching
            // is inline.
            val name = activeTraceName.takeIf { shouldTrace(it) }
                ?.takeIf { !ActivityFilter.isExcluded(activity) }
                ?: return

            // The start time passed here is startMillisAsMicros, whereas NativeUiTraceTracker
            // passes startMicros on pause.
            recordTrace(name, activity, timeMetric.startMillisAsMicros)
        }.onFailure {
            logger.logError("error while handling cp ui trace $activeTraceName at onActivityPaused", it)
        }
    }

    override fun onNewSessionStarted(runningSession: SessionInfo2, previousSession: SessionInfo2?) {
        executor.execute { handleNewSessionStart(runningSession) }
    }

    private fun handleNewSessionStart(runningSession: SessionInfo2) {
        runCatching {
            // When ui tracing is disabled, cleanup is skipped; the return exits the whole handler.
            if (!configurationProvider.isUiTraceEnabled()) return
            repo.cleanUpSession(runningSession.id)
        }.onFailure {
            logger.logError("error while handling cp ui traces on new session start", it)
        }
    }

    private fun shouldTrace(name: String): Boolean {
        return name.isNotBlank() && configurationProvider.isUiTraceEnabled()
    }
}
