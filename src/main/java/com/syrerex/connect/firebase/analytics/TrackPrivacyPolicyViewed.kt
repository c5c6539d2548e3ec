package com.syrerex.connect.firebase.analytics

import lib.analytics.core.dsl.AnalyticsEvent

/**
 * Name-only event; nothing else is set on the receiver.
 */
val TrackPrivacyPolicyViewed: AnalyticsEvent.() -> Unit = {
    name = "view_privacy_policy"
}
