// Stand-in for FirebaseAnalytics of Firebase Analytics (com.google.firebase:firebase-analytics,
// not served here). It keeps, per process, the events logged while collection is enabled, in the
// order they were logged, instead of sending them to the analytics backend.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    /** One logged event: its name and its parameters. */
    class LoggedEvent(val name: String, val params: Bundle?)

    @Volatile
    private var collectionEnabled = true

    private val events = mutableListOf<LoggedEvent>()

    fun logEvent(name: String, params: Bundle?) {
        if (!collectionEnabled) return
        synchronized(events) { events.add(LoggedEvent(name, params?.let { Bundle(it) })) }
    }

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    /** The events logged so far, oldest first. */
    fun loggedEvents(): List<LoggedEvent> = synchronized(events) { events.toList() }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
