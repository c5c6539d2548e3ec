/*
 * Receiver lambda that only sets the event name for onboarding views.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.EventBuilder

val TrackOnboardingViewed: EventBuilder.() -> Unit = {
    name = "view_app_onboarding"
}
