package com.syrerex.connect.firebase.analytics

import app.analytics.core.tracking.EventBuilder

/**
 * Stateless singleton: the event carries only a name, so no params builder.
 */
object LocationDeniedEvent : (EventBuilder) -> Unit {

    override fun invoke(event: EventBuilder): Unit = event.run {
        setName("deny_location")
    }
}
