package com.syrerex.companion.app.ui.navigation

import com.syrerex.analytics.SmartProbeLinkingEntryContext
import kotlinx.serialization.Serializable
import routing.Route

// Navigation routes of the Onboarding flow.
abstract class Screens {
    object Onboarding {
        @Serializable
        data class OnboardingVideoScreen(
            val id: String,
        ) : Route

        /**
         * Both properties are serialized into the route, so entryContext's type needs a
         * serializer, and renaming a property changes the encoded form.
         */
        @Serializable
        data class LinkApplianceToProbes(
            val id: String,
            val entryContext: SmartProbeLinkingEntryContext,
        ) : Route

        @Serializable
        data class LinkProbeToAppliances(
            val id: String,
            val entryContext: SmartProbeLinkingEntryContext,
        ) : Route

        @Serializable
        data class GrantNotificationPermission(
            val id: String,
        ) : Route
    }
}
