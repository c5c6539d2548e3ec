/*
 * Turns a stored onboarding route pattern into the concrete route for one appliance by calling the
 * matching screen's buildRoute with the appliance id.
 */
package com.zensaro.companion.app.ui.onboarding

import com.zensaro.companion.app.ui.navigation.Screens

fun routeForAppliance(
    route: String,
    applianceId: String
): String? {
    // Matching here is exact equality, unlike the substring test used when choosing the next step.
    // Only seven patterns are mapped. Others, such as the password entry screen or the
    // registration form, return null, and callers then skip navigation.
    return when (route) {
        Screens.Onboarding.WifiSetup.selectNetwork.route -> {
            Screens.Onboarding.WifiSetup.selectNetwork.buildRoute(applianceId)
        }

        Screens.Onboarding.onboardingUpdate.route -> {
            Screens.Onboarding.onboardingUpdate.buildRoute(applianceId)
        }

        Screens.Onboarding.grantNotificationPermission.route -> {
            Screens.Onboarding.grantNotificationPermission.buildRoute(applianceId)
        }

        Screens.Onboarding.ProductRegistration.productRegistrationRationale.route -> {
            Screens.Onboarding.ProductRegistration.productRegistrationRationale.buildRoute(
                applianceId
            )
        }

        Screens.Onboarding.onboardingTankScale.route -> {
            Screens.Onboarding.onboardingTankScale.buildRoute(applianceId)
        }

        Screens.Onboarding.onboardingSetGrillName.route -> {
            Screens.Onboarding.onboardingSetGrillName.buildRoute(applianceId)
        }

        Screens.Onboarding.onboardingGetStarted.route -> {
            Screens.Onboarding.onboardingGetStarted.buildRoute(applianceId)
        }

        else -> null
    }
}
