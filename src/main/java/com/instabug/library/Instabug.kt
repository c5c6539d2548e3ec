package com.instabug.library

import android.app.Application
import android.content.Context
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import app.capture.ScreenshotObserver
import app.device.info.AppContextHolder
import app.device.info.FeatureState
import app.device.info.ModeMap
import app.dorvatra.Event
import app.dorvatra.SubscriptionFactory
import com.instabug.library.core.plugin.FeaturesSessionData
import app.lifecycle2.ActivityTracker
import app.platform.Logger
import app.screenshot.state.ErrorReporter
import bugsettings.MaskingKeyDefaults
import com.instabug.bug.BugReporting
import com.instabug.crash.CrashReporting
import com.instabug.library.invocation.InstabugInvocationEvent
import com.instabug.library.invocation.ShakeDetector
import os.SessionManager
import com.instabug.library.ui.onboarding.WelcomeMessage
import com.instabug.library.visualusersteps.State
import org.json.JSONObject
import sdk.listeners.InvocationDispatcher
import settings.SettingsManager
import java.util.concurrent.ConcurrentHashMap

/**
 * The SDK's entry point: [Builder] starts it for an app with the app's token; the static calls
 * set who the user is (attributes, data, tags) and how the SDK looks.
 */
class Instabug private constructor() {

    /**
     * Starts the SDK for [application] with the app's [token]. The invocation events say which
     * gestures open the reporter; the feature states say what reports collect.
     */
    class Builder(private val application: Application, private val token: String) {
        private var invocationEvents: Array<out InstabugInvocationEvent> = arrayOf(InstabugInvocationEvent.SHAKE)
        private var reproStepsState: State = State.ENABLED
        private var reproConfigurations: ModeMap? = null
        private val featureStates = linkedMapOf<String, Feature.State>()

        fun setInvocationEvents(vararg events: InstabugInvocationEvent) = apply { invocationEvents = events }

        fun setReproStepsState(state: State) = apply { reproStepsState = state }

        /** Repro steps per report kind: 0 off, 1 steps only, 2 or more steps with screenshots. */
        fun setReproConfigurations(configurations: ModeMap) = apply { reproConfigurations = configurations }

        fun setConsoleLogState(state: Feature.State) = apply { featureStates[CONSOLE_LOGS] = state }

        fun setInstabugLogState(state: Feature.State) = apply { featureStates[INSTABUG_LOGS] = state }

        fun setTrackingUserStepsState(state: Feature.State) = apply { featureStates[TRACK_USER_STEPS] = state }

        fun setUserEventsState(state: Feature.State) = apply { featureStates[USER_EVENTS] = state }

        fun setViewHierarchyState(state: Feature.State) = apply { featureStates[VIEW_HIERARCHY] = state }

        fun setInAppMessagingState(state: Feature.State) = apply { featureStates[IN_APP_MESSAGING] = state }

        fun build() {
            require(token.isNotBlank()) { "The app token must not be empty" }
            AppContextHolder.init(application)
            SettingsManager.getInstance().setAppToken(token)
            featureStates.forEach { (feature, state) -> ErrorReporter.setFeatureState(feature, state.toFeatureState()) }
            applyReproSteps()
            reproConfigurations?.let { SettingsManager.getInstance().setModes(it) }
            InvocationDispatcher.getInstance().setInvocationEvents(*invocationEvents)
            ErrorReporter.sdkReady = true
            ErrorReporter.onLaunch()
            if (startedFor !== application) {
                startedFor = application
                ActivityTracker().register(application)
                BugReporting.attach()
                CrashReporting.install()
                startInvocationDetectors(application)
                startSessionReplay()
            }
            SessionManager.getInstance().startSession(application)
            Logger.debug(TAG, "SDK started for token $token")
        }

        private fun applyReproSteps() {
            val bugMode = reproConfigurations?.getModes()?.get(REPRO_BUG_MODE)
            val stepsOn = bugMode?.let { it > 0 } ?: (reproStepsState != State.DISABLED)
            val screenshotsOn = bugMode?.let { it > 1 } ?: (reproStepsState == State.ENABLED)
            ErrorReporter.setFeatureState(REPRO_STEPS, if (stepsOn) FeatureState.ENABLED else FeatureState.DISABLED)
            ErrorReporter.setFeatureState(REPRO_SCREENSHOTS, if (screenshotsOn) FeatureState.ENABLED else FeatureState.DISABLED)
        }

        /** Session replay follows the SDK's events (sessions, fetched features) and adds its data to sessions. */
        private fun startSessionReplay() {
            if (!sessionReplayStarted.compareAndSet(false, true)) return
            val replay = app.services2.ServiceLocator.getSessionReplay()
            SubscriptionFactory.create { event: Event -> replay.onEvent(event) }
            FeaturesSessionData.register(app.services2.ServiceLocator.getSessionTracker())
        }

        private fun startInvocationDetectors(application: Application) {
            val dispatcher = InvocationDispatcher.getInstance()
            (application.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)?.let { sensors ->
                shakeDetector.start(sensors)
            }
            runCatching {
                application.contentResolver.registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    true,
                    ScreenshotObserver(Handler(Looper.getMainLooper()), application.contentResolver, dispatcher),
                )
            }.onFailure { Logger.warn(TAG, "Screenshots can't be watched: ${it.message}") }
        }
    }

    companion object {
        private const val TAG = "IBG-Core"
        internal const val CONSOLE_LOGS = "CONSOLE_LOGS"
        internal const val INSTABUG_LOGS = "INSTABUG_LOGS"
        internal const val TRACK_USER_STEPS = "TRACK_USER_STEPS"
        internal const val USER_EVENTS = "USER_EVENTS"
        internal const val VIEW_HIERARCHY = "VIEW_HIERARCHY"
        internal const val IN_APP_MESSAGING = "IN_APP_MESSAGING"
        internal const val REPRO_STEPS = "REPRO_STEPS"
        internal const val REPRO_SCREENSHOTS = "REPRO_SCREENSHOTS"

        /** The ModeMap key of bug reports. */
        private const val REPRO_BUG_MODE = 1

        /** Attribute keys and values are cut to this length. */
        const val MAX_ATTRIBUTE_LENGTH = 90

        /** The application the SDK watches (activities, gestures); set by the first build for it. */
        @Volatile
        private var startedFor: Application? = null

        /** Session replay is joined to the SDK's events once per process. */
        private val sessionReplayStarted = java.util.concurrent.atomic.AtomicBoolean()

        private val shakeDetector = ShakeDetector { InvocationDispatcher.getInstance().onShake() }
        private val userAttributes = ConcurrentHashMap<String, String>()
        private val tags = java.util.Collections.synchronizedSet(LinkedHashSet<String>())

        @Volatile
        private var userData: String? = null

        private fun Feature.State.toFeatureState() =
            if (this == Feature.State.ENABLED) FeatureState.ENABLED else FeatureState.DISABLED

        /** True once [Builder.build] has run. */
        @JvmStatic
        fun isBuilt(): Boolean = ErrorReporter.sdkReady

        @JvmStatic
        fun isEnabled(): Boolean = ErrorReporter.isSdkReady()

        /** Switches the whole SDK on or off after it was built. */
        @JvmStatic
        fun setEnabled(enabled: Boolean) =
            ErrorReporter.setFeatureState("INSTABUG", if (enabled) FeatureState.ENABLED else FeatureState.DISABLED)

        /** Sets a user attribute sent with every report; a blank key is ignored. */
        @JvmStatic
        fun setUserAttribute(key: String, value: String) {
            if (key.isBlank()) return
            userAttributes[key.trim().take(MAX_ATTRIBUTE_LENGTH)] = value.take(MAX_ATTRIBUTE_LENGTH)
        }

        @JvmStatic
        fun getUserAttribute(key: String): String? = userAttributes[key]

        @JvmStatic
        fun removeUserAttribute(key: String) {
            userAttributes.remove(key)
        }

        @JvmStatic
        fun getAllUserAttributes(): Map<String, String> = HashMap(userAttributes)

        @JvmStatic
        fun clearAllUserAttributes() = userAttributes.clear()

        /** Free text about the user, sent with reports while the USER_DATA feature is on. */
        @JvmStatic
        fun setUserData(data: String?) {
            userData = data
        }

        @JvmStatic
        fun getUserData(): String? = userData?.takeIf { ErrorReporter.isFeatureEnabled("USER_DATA") }

        @JvmStatic
        fun addTags(vararg newTags: String) {
            newTags.map { it.trim() }.filter { it.isNotEmpty() }.forEach { tags.add(it) }
        }

        @JvmStatic
        fun getTags(): List<String> = synchronized(tags) { tags.toList() }

        @JvmStatic
        fun resetTags() = tags.clear()

        /** The user attributes as the JSON object text reports carry. */
        @JvmStatic
        fun userAttributesJson(): String = JSONObject(getAllUserAttributes() as Map<*, *>).toString()

        @JvmStatic
        fun setWelcomeMessageState(state: WelcomeMessage.State) {
            MaskingKeyDefaults.getInstance().welcomeMessageState = state.ordinal
        }

        @JvmStatic
        fun setPrimaryColor(color: Int) {
            ErrorReporter.primaryColor = color
        }

        /** The shake detector in use, to feed it readings. */
        @JvmStatic
        fun getShakeDetector(): ShakeDetector = shakeDetector
    }
}
