package com.syrerex.connect.firebase.analytics

import app.analytics.core.tracking.EventBuilder

/**
 * Stateless singleton: the event carries only a name, so no params builder.
 */
object AnalyticsOptedOutEvent : (EventBuilder) -> Unit {

    override fun invoke(event: EventBuilder): Unit = event.run {
        setName("deny_analytics_opt_in")
    }
}
