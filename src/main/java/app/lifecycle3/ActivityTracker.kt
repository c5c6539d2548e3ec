/*
 * Turns activity lifecycle and memory callbacks into session events on EventQueue. A resume while
 * no session is open enqueues a Start. A stop or destroy seen while the counter reads zero, or a
 * trim at UI-hidden level or above, enqueues an End. The single foreground flag is the shared
 * state that makes Starts and Ends alternate, so each End follows one earlier Start. Activities
 * are also registered, unregistered and marked resumed in a registry looked up on each use.
 */
package app.lifecycle3

import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import app.lifecycle.ActivityLifecycleListener
import app.lifecycle.ComponentCallbacksListener
import app.lifecycle2.CountingSource
import session.SessionEvent

object ActivityTracker : ActivityLifecycleListener, ComponentCallbacksListener {

    // Set after a session end has been sent; the next resumed activity sends a new start.
    private var foreground = true

    /**
     * Re-read from the service locator on every access; nothing is cached here.
     */
    private val activityCounter: CountingSource
        get() = di2.ServiceLocator.noOpSink

    private val registry get() = tv.ServiceLocator.activityRegistry

    private fun sendForegroundEvent(isCrash: Boolean) {
        EventQueue.enqueue(SessionEvent.End(crashFlag = isCrash))
        foreground = true
    }

    /**
     * Returns early while no session is open, so repeated stop, destroy or trim signals send at
     * most one End per Start.
     */
    private fun onEnterForeground() {
        if (foreground) return
        sendForegroundEvent(isCrash = false)
    }

    /**
     * Clearing the flag makes later resumes skip sending Start until an End has gone out.
     */
    private fun onEnterBackground() {
        EventQueue.enqueue(SessionEvent.Start(backgroundFlag = true))
        foreground = false
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
        registry.register(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        registry.unregister(activity::class.simpleName)

        // End goes out only once the counter reads zero; this path and onActivityStopped both send
        // it without the crash flag.
        if (activityCounter.count != 0) return

        onEnterForeground()
    }

    /**
     * The paused, started, save-state, configuration and low-memory callbacks only forward to the
     * interface defaults and change no session state.
     */
    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
    }

    /**
     * With the flag at its initial true, the first resume enqueues a Start; later resumes in the
     * same session only update the registry.
     */
    override fun onActivityResumed(activity: Activity) {
        if (foreground) {
            onEnterBackground()
        }

        registry.markResumed(activity::class.simpleName)
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
        super.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
    }

    /**
     * Shares the zero-count gate with destroy but leaves the registry untouched.
     */
    override fun onActivityStopped(activity: Activity) {
        if (activityCounter.count != 0) return

        onEnterForeground()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    /**
     * For example, TRIM_MEMORY_BACKGROUND (40) passes the check against TRIM_MEMORY_UI_HIDDEN
     * (20), while TRIM_MEMORY_RUNNING_LOW (10) does not.
     */
    override fun onTrimMemory(level: Int) {
        // Trim levels from UI hidden upward end the session, without the crash flag.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) onEnterForeground()
    }
}
