/*
 * Fans out activity lifecycle events, including the variants that carry a TimeCapture or a
 * nanosecond timestamp, to every registered ScreenLifecycleListener. The dispatcher itself
 * implements the listener interface, so it can stand where one listener is expected and forward
 * each call unchanged to the listeners added through addCallback. Listeners are held weakly, so
 * one with no strong reference elsewhere drops out without a removeCallback call. Each dispatch
 * holds the set's lock for the whole loop, so registration from another thread waits until
 * delivery finishes.
 */
package apm.lifecycle

import android.app.Activity
import android.os.Bundle
import app.network.log.TimeCapture
import java.util.Collections
import java.util.WeakHashMap

class ActivityLifecycleDispatcher : ScreenLifecycleListener {

    /**
     * WeakHashMap gives weak keys and synchronizedSet locks single calls, but iteration is not
     * covered by that wrapper, which is why every dispatch method wraps its loop in
     * synchronized(callbacks).
     */
    private val callbacks: MutableSet<ScreenLifecycleListener> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    /**
     * Listeners run in the WeakHashMap's hash order, which is not tied to registration order. A
     * listener that adds or removes callbacks while being notified changes the set during
     * iteration, which the iterator rejects with ConcurrentModificationException.
     */
    override fun onActivityPreCreated(activity: Activity, timeMetric: TimeCapture) = 
        synchronized(callbacks) { callbacks.forEach { it.onActivityPreCreated(activity, timeMetric) } }

    override fun onActivityFinished(activity: Activity, timeMetric: TimeCapture) = 
        synchronized(callbacks) { callbacks.forEach { it.onActivityFinished(activity, timeMetric) } }

    override fun onActivityStarted(activity: Activity, timeMetric: TimeCapture) = 
        synchronized(callbacks) { callbacks.forEach { it.onActivityStarted(activity, timeMetric) } }

    override fun onActivityResumed(activity: Activity, timeMetric: TimeCapture) = 
        synchronized(callbacks) { callbacks.forEach { it.onActivityResumed(activity, timeMetric) } }

    override fun onActivityPaused(activity: Activity, timeMetric: TimeCapture) = 
        synchronized(callbacks) { callbacks.forEach { it.onActivityPaused(activity, timeMetric) } }

    override fun onActivityStopped(activity: Activity, timeMetric: TimeCapture) = 
        synchronized(callbacks) { callbacks.forEach { it.onActivityStopped(activity, timeMetric) } }

    /**
     * The stop timestamp is passed through as given; the dispatcher never reads a clock itself.
     */
    override fun onActivityStoppedAt(activity: Activity, timeMetric: TimeCapture, activityStopTimeNanos: Long) = 
        synchronized(callbacks) { callbacks.forEach { it.onActivityStoppedAt(activity, timeMetric, activityStopTimeNanos) } }

    override fun onActivityDestroyed(activity: Activity) = 
        synchronized(callbacks) { callbacks.forEach { it.onActivityDestroyed(activity) } }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = 
        synchronized(callbacks) { callbacks.forEach { it.onActivitySaveInstanceState(activity, outState) } }

    override fun onActivityFocusChanged(activity: Activity, hasFocus: Boolean) = 
        synchronized(callbacks) { callbacks.forEach { it.onActivityFocusChanged(activity, hasFocus) } }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?, timeMetric: TimeCapture) = 
        synchronized(callbacks) { callbacks.forEach { it.onActivityCreated(activity, savedInstanceState, timeMetric) } }

    override fun onActivityCreatedAt(activity: Activity, savedInstanceState: Bundle?, timeMetric: TimeCapture, activityCreateTimeNanos: Long) = 
        synchronized(callbacks) { callbacks.forEach { it.onActivityCreatedAt(activity, savedInstanceState, timeMetric, activityCreateTimeNanos) } }

    override fun onActivityPostCreatedAt(activity: Activity, savedInstanceState: Bundle?, timeMetric: TimeCapture, activityPostCreateTimeNanos: Long) = 
        synchronized(callbacks) { callbacks.forEach { it.onActivityPostCreatedAt(activity, savedInstanceState, timeMetric, activityPostCreateTimeNanos) } }

    /**
     * Returns false if an equal listener is already registered, since set membership uses equals.
     */
    fun addCallback(callback: ScreenLifecycleListener): Boolean = callbacks.add(callback)

    /**
     * Returns false if the listener was never added or has already been collected.
     */
    fun removeCallback(callback: ScreenLifecycleListener): Boolean = callbacks.remove(callback)
}
