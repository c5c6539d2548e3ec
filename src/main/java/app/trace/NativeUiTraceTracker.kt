/*
 * Tracks one ui trace per activity instance through the repository. Pre-create and create record
 * start times, resume starts the trace with screen metrics, and pause ends it and saves the
 * payload that comes back. Every callback queues its work on the executor, checks the activity
 * filter and the ui-trace flag, and logs failures instead of throwing them. Repository keys
 * combine the screen name with the activity's hash code, while saved traces use only the screen
 * name. Session observation follows the same pattern: the tracker registers on stop and
 * unregisters on start.
 */
package app.trace

import android.app.Activity
import android.os.Bundle
import app.log.Logger
import app.network.log.TimeCapture
import prefs.ApmConfig
import app.session.SessionInfo2
import app.session.observer.SessionObserver
import app.session.observer.SessionObserverRegistry
import app.trace.model.UiTraceInitModel
import app.trace.repo.TraceSessionRepository
import app.trace.support.ActivityFilter
import app.trace.support.ActivityTraceNames
import app.trace.support.TraceSupport
import app.util.logError
import apm.lifecycle.ScreenLifecycleListener
import device.DeviceInfo
import java.util.concurrent.Executor

internal class NativeUiTraceTracker(
    private val executor: Executor,
    private val repo: TraceSessionRepository,
    private val configurationProvider: ApmConfig,
    private val logger: Logger,
    private val deviceStateProvider: DeviceInfo
) : ScreenLifecycleListener, SessionObserver {

    /**
     * A screen named Home with hash code 42 gives Home-42. Because the hash is part of the key,
     * two live instances of one activity normally keep separate entries.
     */
    private fun traceName(activity: Activity): String {
        return ActivityTraceNames.nameOf(activity) + "-" + activity.hashCode()
    }

    override fun onAppStarted() {
        try {
            SessionObserverRegistry.unregister(this)
        } catch (e: Throwable) {
            logger.logError("error while unregistering native ui trace handler as SessionObserver", e)
        }
    }

    override fun onAppStopped() {
        try {
            SessionObserverRegistry.register(this)
        } catch (e: Throwable) {
            logger.logError("error while registering native ui trace handler as SessionObserver", e)
        }
    }

    override fun onActivityPreCreated(
        activity: Activity,
        savedState: Bundle?,
        timeMetric: TimeCapture,
        startedAt: Long
    ) {
        executor.execute {
            runCatching {
                // return@execute ends only the queued task; runCatching is inline, so the label
                // reaches the executor lambda.
                if (!isTraceable(activity)) return@execute

                // Uses the same per-instance key as resume and pause, so all calls for one
                // activity instance address the same repository entry.
                repo.markPreCreated(traceName(activity), startedAt)
            }.onFailure {
                logger.logError("error while handling ui trace for ${ActivityTraceNames.nameOf(activity)} at onActivityPreCreated", it)
            }
        }
    }

    override fun onActivityCreated(
        activity: Activity,
        savedState: Bundle?,
        timeMetric: TimeCapture,
        startedAt: Long
    ) {
        executor.execute {
            runCatching {
                if (!isTraceable(activity)) return@execute

                repo.markCreated(traceName(activity), startedAt)
            }.onFailure {
                logger.logError("error while handling ui trace for ${ActivityTraceNames.nameOf(activity)} at onActivityCreated", it)
            }
        }
    }

    override fun onActivityPaused(activity: Activity, timeMetric: TimeCapture) {
        executor.execute {
            runCatching {
                if (!isTraceable(activity)) return@execute

                // Pause metrics use startMicros. When pauseTrace returns null, the task ends
                // before anything is saved.
                val payload = repo.pauseTrace(
                    traceName = traceName(activity),
                    metrics = TraceSupport.createMetrics(
                        activity,
                        deviceStateProvider,
                        timeMetric.startMicros
                    )
                ) ?: return@execute

                // Saved under the plain screen name, without the hash suffix used for the
                // repository key.
                TraceSupport.saveTrace(
                    logger,
                    ActivityTraceNames.nameOf(activity),
                    payload
                )
            }.onFailure {
                logger.logError("error while handling ui trace for ${ActivityTraceNames.nameOf(activity)} at onActivityPaused", it)
            }
        }
    }

    override fun onActivityResumed(activity: Activity, timeMetric: TimeCapture, startedAt: Long) {
        executor.execute {
            runCatching {
                if (!isTraceable(activity)) return@execute

                // The resume metrics come from createMetrics, which reads the screen density,
                // power-save mode, orientation and title of this activity.
                repo.resumeTrace(
                    traceName = traceName(activity),
                    metrics = createMetrics(startedAt, timeMetric, activity)
                )
                // Logged only after resumeTrace returns normally; an exception skips this log and
                // goes to onFailure.
                TraceSupport.logResumed(logger, ActivityTraceNames.nameOf(activity))
            }.onFailure {
                logger.logError("error while handling ui trace for ${ActivityTraceNames.nameOf(activity)} at onActivityResumed", it)
            }
        }
    }

    override fun onNewSessionStarted(runningSession: SessionInfo2, previousSession: SessionInfo2?) {
        executor.execute { handleNewSessionStart(runningSession) }
    }

    private fun handleNewSessionStart(runningSession: SessionInfo2) {
        runCatching {
            // When ui tracing is disabled, the session's stored traces are left in place.
            if (!configurationProvider.isUiTraceEnabled()) return
            repo.cleanUpSession(runningSession.id)
        }.onFailure {
            logger.logError("error while handling native ui traces on new session start", it)
        }
    }

    private fun createMetrics(
        startedAt: Long,
        timeMetric: TimeCapture,
        activity: Activity
    ): UiTraceInitModel {
        // wroteRenderId always starts as false, and screenTitle falls back to an empty string when
        // the activity has no title.
        return UiTraceInitModel(
            startedAt = startedAt,
            startedAtMs = timeMetric.startMillisAsMicros,
            startedAtMu = timeMetric.startMicros,
            screenDensity = deviceStateProvider.getScreenDensity(activity),
            isBatteryLowPowerModel = deviceStateProvider.isPowerSaveMode(activity),
            deviceOrientation = deviceStateProvider.getScreenOrientation(activity),
            screenName = ActivityTraceNames.nameOf(activity),
            wroteRenderId = false,
            screenTitle = activity.title?.toString() ?: ""
        )
    }

    private fun isTraceable(activity: Activity): Boolean {
        // The activity filter is checked first, so for excluded activities the config flag is
        // never read.
        return !ActivityFilter.isExcluded(activity) && configurationProvider.isUiTraceEnabled()
    }
}
