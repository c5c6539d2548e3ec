/*
 * Shows an onboarding welcome screen, but only if the SDK is enabled, the state is not 2, and an
 * invocation event other than a lone NONE is set. scheduleWelcomeMessage waits ten seconds, reads
 * the stored state and passes it to showOnboardingMessage. That method either shows the screen at
 * once or registers a single pendingRequest subscription that waits for a session or foreground
 * event. Showing goes through MainTaskQueue as a ShowWelcomeRunnable, which checks that the intent
 * resolves before starting it and logs a failure otherwise.
 */
package app.onboarding

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.dorvatra.Event
import app.dorvatra.SubscriptionFactory
import app.device.info.AppContextHolder
import app.device.info.MainTaskQueue
import app.disposables.Subscription2
import app.executor.BackgroundExecutor
import app.executor.reportNonFatal
import app.executor.reportOutOfMemory
import app.lifecycle2.ActivityMonitor
import app.platform.Logger
import app.screenshot.state.ErrorReporter
import bugsettings.MaskingKeyDefaults
import com.instabug.bug.onboardingbugreporting.OnboardingActivity
import logging.ErrorLogger
import sdk.listeners.InvocationDispatcher
import settings.SettingsManager
import com.instabug.library.invocation.InstabugInvocationEvent

internal class WelcomeMessageController(
    private val settingsManager: SettingsManager = SettingsManager.getInstance(),
    private val invocationManager: InvocationDispatcher = InvocationDispatcher.getInstance(),
    private val bugSettings: MaskingKeyDefaults = MaskingKeyDefaults.getInstance(),
) : WelcomeMessagePresenter {
    /**
     * At most one live subscription; non-null means a wait is already registered, and
     * releasePendingRequest cancels and clears it.
     */
    private var pendingRequest: Subscription2? = null

    override fun scheduleWelcomeMessage() {
        val shouldShow = settingsManager.isWelcomeMessageEnabled
        logWelcomeState(shouldShow)
        if (shouldShow) {
            // Runs on the calling thread's looper if it has one, otherwise on the main looper, so
            // the delayed check never lacks a looper.
            Handler(Looper.myLooper() ?: Looper.getMainLooper())
                .postDelayed({ showWelcomeMessageDelayed() }, 10_000)
        }
    }

    override fun showOnboardingMessage(state: Int) {
        if (!AppContextHolder.isSdkEnabled) {
            Logger.warn("IBG-BR", "Cannot show intro message while SDK is Disabled")
            return
        }
        // 2 is the disabled welcome message state
        if (state == 2) {
            Logger.warn("IBG-BR", "Cannot show onboarding message while WelcomeMessageState is DISABLED")
            return
        }

        val events = invocationManager.invocationEvents
        // Arrays with more than one event pass the check even if they include NONE, e.g. [NONE,
        // SHAKE].
        if (events.isNullOrEmpty() || hasNoInvocationEvent(events)) {
            Logger.warn("IBG-BR", "Cannot show onboarding message while invocation event is NONE")
            return
        }
        // When busy or already waiting: if the welcome flag is ready, drop the wait and show now;
        // otherwise add a foreground-event wait only if no request exists yet.
        if (ErrorReporter.isInvocationInProgress || pendingRequest != null) {
            if (ErrorReporter.isWelcomeReady) {
                releasePendingRequest()
                showWelcomeMessage(state)
                return
            }
            if (pendingRequest == null) {
                pendingRequest = SubscriptionFactory.create { event ->
                    onCoreEvent(state, event)
                }
            }
            return
        }
        // Nothing is busy or pending, so the screen waits for the next session event instead of
        // showing immediately.
        pendingRequest = SubscriptionFactory.create { event ->
            onSessionEvent(state, event)
        }
    }

    private fun showWelcomeMessageDelayed() {
        Logger.debug("IBG-BR", "get welcome message ${bugSettings.welcomeMessageState}")
        showOnboardingMessage(bugSettings.welcomeMessageState)
    }

    private fun logWelcomeState(shouldShow: Boolean) {
        val message =
            """Checking if should show welcome message, 
                    Should show $shouldShow, 
                    Welcome message state ${bugSettings.welcomeMessageState}""".trimIndent()
        Logger.debug("IBG-BR", message)
    }

    private fun isActivityResolvable(activity: Activity, intent: Intent): Boolean {
        // API 33 and later need the ResolveInfoFlags overload, and older versions take plain int
        // flags; a null package manager yields false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.packageManager?.resolveActivity(
                intent,
                PackageManager.ResolveInfoFlags.of(0),
            )
        } else {
            activity.packageManager?.resolveActivity(
                intent,
                0,
            )
        } != null
    }

    fun canStartOnboarding(activity: Activity, intent: Intent): Boolean {
        return isActivityResolvable(activity, intent)
    }

    private fun hasNoInvocationEvent(trigger: Array<InstabugInvocationEvent>?): Boolean {
        // True only for exactly one element equal to NONE; null or empty gives false here, but the
        // caller rejects those first.
        return !trigger.isNullOrEmpty() && trigger.singleOrNull() == InstabugInvocationEvent.NONE
    }

    private fun releasePendingRequest() {
        pendingRequest?.cancel()
        pendingRequest = null
    }

    private fun startWelcomeMessage(state: Int) {
        // Returns without releasing while a session is active, so the subscription stays and a
        // later foreground event can try again.
        if (ErrorReporter.isSessionActive()) {
            return
        }
        BackgroundExecutor.execute {
            showWelcomeMessageOnMain(state)
        }
        // Cleared right after queueing so later foreground events do not start a second screen.
        releasePendingRequest()
    }

    private fun startWelcomeMessageNow(state: Int) {
        // Two foreground events within the 1000 ms delay each schedule a call; after the first one
        // releases the request, this guard turns the second into a no-op.
        if (pendingRequest == null) return
        startWelcomeMessage(state)
    }

    private fun onSessionEvent(state: Int, event: Event) {
        // Any session-tagged event releases the request, so only the first one counts, even when
        // it is not a Started event.
        if (event.tag == "session") {
            if (event is Event.SessionEvent.Started &&
                !ErrorReporter.isSessionActive()
            ) {
                showWelcomeMessage(state)
            }
            releasePendingRequest()
        }
    }

    private fun onCoreEvent(state: Int, event: Event) {
        handleCoreEvent(state, event)
    }

    private fun handleCoreEvent(state: Int, event: Event) {
        if (event is Event.ForegroundStatusEvent) {
            // Waits 1000 ms after a foreground change before trying to start the screen.
            BackgroundExecutor.executeDelayed(
                { startWelcomeMessageNow(state) },
                1000,
            )
        }
    }

    private fun showWelcomeMessage(welcomeState: Int) {
        MainTaskQueue.getInstance()?.submit(createWelcomeTask(welcomeState))
    }

    private fun showWelcomeMessageOnMain(state: Int) {
        showWelcomeMessage(state)
    }

    private fun createWelcomeTask(welcomeState: Int): Runnable {
        return ShowWelcomeRunnable(welcomeState, this)
    }

    private fun logWelcomeFailure(welcomeState: Int) {
        // Built only to carry a message into the error log; it is never thrown.
        val error = ActivityNotFoundException("OnboardingActivity")
        ErrorLogger.logError(
            error,
            "Failed to show welcome message with state: $welcomeState" + "\ndue to error at: \n${error.message.orEmpty()}",
        )
    }

    fun reportWelcomeFailure(welcomeState: Int) {
        logWelcomeFailure(welcomeState)
    }

    class ShowWelcomeRunnable(
        private val welcomeState: Int,
        private val controller: WelcomeMessageController,
    ) : Runnable {
        override fun run() {
            try {
                val activity = ActivityMonitor.getInstance()?.currentActivity

                // Without a current, non-finishing activity the task does nothing and reports
                // nothing.
                if (activity != null && !activity.isFinishing) {
                    val intent = OnboardingActivity.createIntent(
                        activity,
                        welcomeState,
                    )
                    if (controller.canStartOnboarding(activity, intent)) {
                        activity.startActivity(intent)
                    } else {
                        controller.reportWelcomeFailure(welcomeState)
                    }
                }
            } catch (throwable: Throwable) {
                // Any failure is reported as non-fatal, and an OutOfMemoryError is also reported
                // separately.
                reportNonFatal(throwable)
                (throwable as? OutOfMemoryError)?.let { reportOutOfMemory(it) }
            }
        }
    }
}
