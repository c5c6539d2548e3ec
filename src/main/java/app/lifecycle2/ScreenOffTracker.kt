/*
 * One receiver is registered with the application on the first addListener and stays registered
 * until reset, which also drops every listener. Both methods are synchronized, so a listener
 * change and the matching flag change always happen together.
 */
package app.lifecycle2

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.concurrent.CopyOnWriteArrayList

/** Tells its listeners when the device's screen turns off while the app runs. */
class ScreenOffTracker(private val application: Application) : Tracker {
    private val listeners = CopyOnWriteArrayList<TrackerListener>()
    /**
     * Stops the receiver from being registered twice, or unregistered when it never was.
     */
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The copy-on-write list lets listeners be added or cleared while a broadcast is
            // iterating them.
            if (intent?.action == Intent.ACTION_SCREEN_OFF) listeners.forEach { it.invoke() }
        }
    }

    @Synchronized
    override fun addListener(trackerListener: TrackerListener) {
        listeners.addIfAbsent(trackerListener)
        if (!registered) {
            application.registerReceiver(receiver, IntentFilter(Intent.ACTION_SCREEN_OFF))
            registered = true
        }
    }

    @Synchronized
    override fun reset() {
        listeners.clear()
        if (registered) {
            // Any failure to unregister is swallowed, so the flag is still cleared.
            runCatching { application.unregisterReceiver(receiver) }
            registered = false
        }
    }
}
