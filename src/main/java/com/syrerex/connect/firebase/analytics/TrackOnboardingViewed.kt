package com.syrerex.connect.firebase.analytics

import lib.analytics.core.dsl.AnalyticsEvent

/**
 * Applied to an event builder, it adds the name and nothing else.
 */
val TrackOnboardingViewed: AnalyticsEvent.() -> Unit = {
    name = "view_app_onboarding"
}
