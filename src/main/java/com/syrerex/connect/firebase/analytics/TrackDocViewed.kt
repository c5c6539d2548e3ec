/*
 * Receiver lambda that only sets the event name for a doc view.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.EventBuilder

val TrackDocViewed: EventBuilder.() -> Unit = {
    name = "view_doc"
}
