package com.syrerex.connect.firebase

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends built events to Firebase Analytics. An event without a name is not sent.
 */
open class AnalyticsTracker(val context: Context) {

    private val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }

    open fun track(event: EventBuilder) {
        val name = event.name ?: return
        firebaseAnalytics.logEvent(name, event.toBundle())
    }

    /**
     * Whether events are sent, as the user's analytics opt-in says.
     */
    var isEnabled: Boolean = true
        set(value) {
            field = value
            firebaseAnalytics.setAnalyticsCollectionEnabled(value)
        }
}
