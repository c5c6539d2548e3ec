/*
 * Turns activity lifecycle callbacks into launch-stage timings and cold, warm or hot launch
 * models. Each override posts its work to BackgroundExecutor under the "CAPTURE_APP_LAUNCH" tag.
 * The record methods then read and write flags and stage entries in the shared
 * AppLaunchDataRepository. Stages chain by launch index: creation at index 0 closes APP_CREATION
 * and opens ACTIVITY_CREATION, the resume at index 1 closes that and opens ACTIVITY_START, and a
 * start closes ACTIVITY_START and classifies the launch. A built model is sent at once with the
 * current session id, or held in the repository until onNewSession supplies one.
 */
package app.launch

import android.app.Activity
import apm.model.AppLaunchModel
import app.di.ServiceLocator
import app.executor.BackgroundExecutor
import app.network.log.AppLaunchStageDetails
import app.network.log.LaunchStage
import app.network.log.TimeCapture
import app.screenshot.state.ErrorReporter
import app.session.SessionInfo2
import prefs.ApmConfig
import apm.logger.Logger

/**
 * appStartedInBackground is called only once, in the init block; coldStartEnabled gates only the
 * cold branch of recordActivityStart.
 */
internal class AppLaunchTracker(
    appStartedInBackground: () -> Boolean,
    private val coldStartEnabled: Boolean,
    private val appLaunchModelFactory: AppLaunchModelFactory
) : AppLaunchCallbacks {
    private val configuration: ApmConfig by lazy {
        ServiceLocator.requestHandler
    }
    private val logger: Logger by lazy {
        ServiceLocator.createAppInfoProvider()
    }
    /**
     * Initialized at construction, ahead of the init block further down, which already writes to
     * it; moving that block above this declaration would touch an uninitialized property.
     */
    private val appLaunchDataRepository: AppLaunchDataRepository = ServiceLocator.breadcrumbStore
    private fun getLaunchIndex(): Int {
        return ErrorReporter.currentLaunchIndex()
    }

    private fun clearBackgroundFlag(launchIndex: Int) {
        // Only a foreground event seen at launch index 0 clears the flag; later foregrounds leave
        // it unchanged.
        if (launchIndex == 0) {
            appLaunchDataRepository.setBackgroundFlag(false)
        }
    }

    private fun recordActivityCreation(
        launchIndex: Int,
        timeMetricCapture: TimeCapture,
        activity: Activity
    ) {
        // Only at launch index 0: ends APP_CREATION (if present) at this callback's startMicros
        // and opens ACTIVITY_CREATION. End and start times use startMicros, and durations later
        // subtract only those values; stageStartTimeStampMicro takes startMillisAsMicros instead.
        if (launchIndex == 0) {
            appLaunchDataRepository
                .appLaunchStages
                .get(LaunchStage.APP_CREATION)?.stageEndTimeMicro = timeMetricCapture.startMicros
            appLaunchDataRepository
                .appLaunchStages
                .put(
                    LaunchStage.ACTIVITY_CREATION,
                    AppLaunchStageDetails(
                        stageStartTimeStampMicro = timeMetricCapture.startMillisAsMicros,
                        stageStartTimeMicro = timeMetricCapture.startMicros,
                        screenClass = activity.javaClass.name
                    )
                )

            appLaunchDataRepository.setLaunchType(null)
        }
        // Runs for every index, so the creating flag is cleared on each activity creation.
        appLaunchDataRepository.setCreating(false)
    }

    private fun sendLaunchModel(sessionId: String, model: AppLaunchModel) {
        ServiceLocator.pluginRegistry.submit(sessionId, model)
        // Clearing the pending model after submitting keeps attachSessionId from sending the same
        // model again on the next session.
        clearPendingModel()
    }

    private fun trackScreenLaunch(screenName: String, launchName: String) {
        // The launch type is recorded even when the screen is not tracked or no model can be
        // built.
        appLaunchDataRepository.setLaunchType(launchName)
        if (configuration.isScreenTracked(launchName)) {
            val model =
                appLaunchModelFactory.createModel(screenName, launchName, appLaunchDataRepository)
            if (model != null) {
                appLaunchDataRepository.setLaunchModel(model)
                val sessionId = getCurrentSessionId()
                // With no current session the model stays stored as pending; attachSessionId sends
                // it once a session arrives.
                if (sessionId != null) {
                    sendLaunchModel(sessionId, model)
                }
            }
        }
    }

    private fun attachSessionId(session: SessionInfo2) {
        // Sends only a model left pending by trackScreenLaunch, using the new session's id; with
        // none pending, nothing happens.
        appLaunchDataRepository.getLaunchModel()?.let { model ->
            sendLaunchModel(session.id, model)
        }
    }

    private fun clearPendingModel() {
        appLaunchDataRepository.setLaunchModel(null)
    }

    private fun recordActivityResume(
        launchIndex: Int,
        timeMetricCapture: TimeCapture,
        activity: Activity
    ) {
        // Index 1 gives first resume true and hot launch false. Index 2 with the launch already
        // finished gives first resume false and hot launch true. On the first resume
        // ACTIVITY_CREATION is ended and ACTIVITY_START opened with the same capture.
        val isFirstResume = launchIndex == 1
        appLaunchDataRepository.setFirstResume(isFirstResume)
        appLaunchDataRepository.setHotLaunch(appLaunchDataRepository.isLaunchFinished() && !isFirstResume)
        if (isFirstResume) {
            appLaunchDataRepository
                .appLaunchStages
                .get(LaunchStage.ACTIVITY_CREATION)?.stageEndTimeMicro =
                timeMetricCapture.startMicros
            appLaunchDataRepository
                .appLaunchStages
                .put(
                    LaunchStage.ACTIVITY_START,
                    AppLaunchStageDetails(
                        stageStartTimeStampMicro = timeMetricCapture.startMillisAsMicros,
                        stageStartTimeMicro = timeMetricCapture.startMicros,
                        screenClass = activity.javaClass.name
                    )
                )

            appLaunchDataRepository.setLaunchType(null)
        }
    }

    init {
        // Stores the negation of the lambda's result.
        appLaunchDataRepository.setBackgroundFlag(!appStartedInBackground())
    }

    private fun getCurrentSessionId(): String? {
        return ServiceLocator.traceManager.getCurrentSession()?.id
    }

    private fun recordActivityStart(activity: Activity, timeMetricCapture: TimeCapture) {
        val activityName = activity.javaClass.name

        // While recording, the start always closes ACTIVITY_START. The type then comes from
        // repository flags: cold if isColdStart (reported only when coldStartEnabled), otherwise
        // hot if resumed and not finished, warm if not resumed and not finished. If the launch is
        // finished, nothing is reported.
        if (appLaunchDataRepository.isRecording()) {
            appLaunchDataRepository
                .appLaunchStages
                .get(LaunchStage.ACTIVITY_START)?.stageEndTimeMicro =
                timeMetricCapture.startMicros
            appLaunchDataRepository.setActivityStartMicros(timeMetricCapture.startMillisAsMicros)
            if (appLaunchDataRepository.isColdStart()) {
                if (coldStartEnabled) {
                    trackScreenLaunch(activityName, "cold")
                }
            } else if (appLaunchDataRepository.wasResumed() && !appLaunchDataRepository.isLaunchFinished()
            ) {
                trackScreenLaunch(activityName, "hot")
            } else if (!appLaunchDataRepository.wasResumed() && !appLaunchDataRepository.isLaunchFinished()
            ) {
                trackScreenLaunch(activityName, "warm")
            }
        } else {
            // When not recording, only the hot case is timed and reported.
            if (appLaunchDataRepository.wasResumed() && !appLaunchDataRepository.isLaunchFinished()
            ) {
                appLaunchDataRepository
                    .appLaunchStages
                    .get(LaunchStage.ACTIVITY_START)?.stageEndTimeMicro =
                    timeMetricCapture.startMicros
                appLaunchDataRepository
                    .setActivityStartMicros(timeMetricCapture.startMillisAsMicros)
                trackScreenLaunch(activityName, "hot")
            }
        }
        // These resets run after classification on every start, so the next start sees creating
        // and hotLaunch set to true. Moving them before the checks above would change which branch
        // is taken.
        appLaunchDataRepository.setStarting(false)
        appLaunchDataRepository.setBackgroundFlag(false)
        appLaunchDataRepository.setCreating(true)
        appLaunchDataRepository.setHotLaunch(true)
    }

    override fun onActivityCreated(activity: Activity, timeMetricCapture: TimeCapture) {
        // The launch index is read on the calling thread, so the queued task uses the value
        // current at the callback, not the value when the task runs.
        val launchIndex = getLaunchIndex()
        BackgroundExecutor.execute("CAPTURE_APP_LAUNCH") {
            recordActivityCreation(launchIndex, timeMetricCapture, activity)
        }
    }

    override fun onAppForeground() {
        val launchIndex = getLaunchIndex()
        BackgroundExecutor.execute("CAPTURE_APP_LAUNCH") {
            clearBackgroundFlag(launchIndex)
        }
    }

    override fun onActivityStarted(activity: Activity, timeMetricCapture: TimeCapture) {
        BackgroundExecutor.execute("CAPTURE_APP_LAUNCH") {
            recordActivityStart(activity, timeMetricCapture)
        }
    }

    override fun onNewSession(session: SessionInfo2) {
        BackgroundExecutor.execute("CAPTURE_APP_LAUNCH") {
            attachSessionId(session)
        }
    }

    override fun onActivityResumed(activity: Activity, timeMetricCapture: TimeCapture) {
        val launchIndex = getLaunchIndex()
        BackgroundExecutor.execute("CAPTURE_APP_LAUNCH") {
            recordActivityResume(launchIndex, timeMetricCapture, activity)
        }
    }
}
