/*
 * Receiver lambda that only sets the event name for privacy policy views.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.EventBuilder

val TrackPrivacyPolicyViewed: EventBuilder.() -> Unit = {
    name = "view_privacy_policy"
}
