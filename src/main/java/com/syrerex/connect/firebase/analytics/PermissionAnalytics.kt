package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.AnalyticsTracker
import com.syrerex.connect.firebase.event

/** The user's answers to the analytics opt-in and the location permission. */
class PermissionAnalytics(private val tracker: AnalyticsTracker) {

    fun trackAnalyticsOptedIn() = tracker.track(event(AnalyticsOptedInEvent))

    fun trackAnalyticsOptedOut() = tracker.track(event(AnalyticsOptedOutEvent))

    fun trackLocationAllowed() = tracker.track(event(LocationAllowedEvent))

    fun trackLocationDenied() = tracker.track(event(LocationDeniedEvent))
}
