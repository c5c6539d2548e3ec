package com.syrerex.connect.firebase.analytics

import lib.analytics.core.dsl.AnalyticsEvent

/**
 * Receiver lambda that sets only the event name and attaches no parameters.
 */
val TrackDocViewed: AnalyticsEvent.() -> Unit = {
    name = "view_doc"
}
