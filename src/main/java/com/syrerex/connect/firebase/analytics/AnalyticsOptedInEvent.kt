/*
 * Names the analytics event sent when the user accepts analytics opt-in; it carries no parameters.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.EventBuilder

object AnalyticsOptedInEvent : (EventBuilder) -> Unit {

    override fun invoke(event: EventBuilder): Unit = event.run {
        name("accept_analytics_opt_in")
    }
}
