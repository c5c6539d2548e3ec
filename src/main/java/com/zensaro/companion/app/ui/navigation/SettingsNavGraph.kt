/*
 * Registers the settings-area destinations on a navigation graph, where each route renders one
 * settings screen and turns that screen's callbacks into NavHostController calls. Arguments travel
 * inside route strings built with withArg or withArgs and are read back from the back stack entry
 * at the destination. App settings and appliance settings both open contact-us, passing the
 * literal string "null" for absent values, which the contact-us destination turns back into empty
 * text. Most screens return with navigateUp, while fuel tank save and the home-tab action pop the
 * stack to a named route.
 */
package com.zensaro.companion.app.ui.navigation

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.zensaro.companion.app.ui.helpers.openNotificationSettings
import com.zensaro.companion.app.ui.onboarding.OnboardingVideoListScreen
import com.zensaro.companion.app.ui.settings.AppSettingsScreen
import com.zensaro.companion.app.ui.settings.AppThemeScreen
import com.zensaro.companion.app.ui.settings.ApplianceSettingsScreen
import com.zensaro.companion.app.ui.settings.ContactUsScreen
import com.zensaro.companion.app.ui.settings.CustomGrillNameScreen
import com.zensaro.companion.app.ui.settings.globalTankScaleScreen
import com.zensaro.companion.app.ui.settings.NotificationsAndPrivacyScreen
import com.zensaro.companion.app.ui.settings.SendFeedbackScreen
import com.syrerex.connect.R

/**
 * navController must be the controller hosting this graph, because every callback navigates
 * through it and the appliance destination reads its previous back stack entry.
 */
fun NavGraphBuilder.addSettingsNavigation(navController: NavHostController) {
    composable(
            route = Screens.Settings.appSettings.route
    ) {
        // For contact-us, the first argument is config.h() only when config.a() is true and the
        // second is config.g() only when config.b() is true; otherwise each is "null". The third
        // is true only when isGeneric and config.c() are both true.
        AppSettingsScreen(
            onBack = { navController.navigateUp() },
            navigateToNotificationsPrivacy = { navController.navigate(Screens.Settings.notificationsPrivacy.route) },
            navigateToContactUs = { config, isGeneric  ->
                navController.navigate(
                    Screens.Settings.contactUs.withArgs(
                        if(config.a()) config.h() else "null",
                        if(config.b()) config.g() else "null",
                        (isGeneric && config.c())
                    )
                )
            },
            navigateToApplianceSettings = { applianceId ->
                navController.navigate(Screens.Settings.settings.withArg(applianceId))
            },
            navigateToAppTheme = { navController.navigate(Screens.Settings.appTheme.route) }
        )
    }

    composable(
            route = Screens.Settings.settings.route
    ) {
        // When no appliance id can be read from the entry, this destination composes nothing.
        val applianceId: String? = Screens.Settings.settings.getArgument(it)

        if (applianceId != null) {
            // The route of the entry underneath is null when nothing sits below. Then
            // showFullSettings is true, because null != true. Arriving from app settings, contains
            // returns true, so showFullSettings becomes false.
            val previousRoute = navController.previousBackStackEntry?.destination?.route

            // navigateHomeTab pops down to the appliances tab and keeps that tab on the stack. If
            // that route is not on the stack, popBackStack returns false and nothing is popped.
            ApplianceSettingsScreen(
                applianceId = applianceId,
                // Unless coming from the app settings screen, show all settings options
                showFullSettings = previousRoute?.contains(Screens.Settings.appSettings.route) != true,
                onBack = {  navController.navigateUp() },
                navigateToContactUs = { config, isGeneric ->
                    navController.navigate(
                        Screens.Settings.contactUs.withArgs(
                            if(config.a()) config.h() else "null",
                            if(config.b()) config.g() else "null",
                            (isGeneric && config.c())
                        )
                    )
                },
                navigateToWifi = { navController.navigate(Screens.Settings.WifiSetup.selectNetwork.withArg(applianceId)) },
                navigateHomeTab = { navController.popBackStack(Screens.Tabs.appliancesTab.route, false) },
                navigateToFuelTankScale = { navController.navigate(Screens.Settings.fuelTankScale.withArg(applianceId)) },
                navigateToCustomName = { navController.navigate(Screens.Settings.customName.withArg(applianceId)) },
                navigateToNotificationPreferences = { navController.navigate(Screens.Settings.notificationsPrivacy.route) },
                navigateToUpdateScreen = { navController.navigate(Screens.Tabs.updateScreen.withArg(applianceId)) },
                navigateToKnowYourGrill = { navController.navigate(Screens.Settings.knowYourGrill.withArg(applianceId)) },
                navigateToAppTheme = { navController.navigate(Screens.Settings.appTheme.route) }
            )
        }
    }

    composable(
            route = Screens.Settings.knowYourGrill.route
    ) {
        OnboardingVideoListScreen(
            onBack = { navController.navigateUp() }
        )
    }

    composable(
            route = Screens.Settings.notificationsPrivacy.route
    ) {
        val context = LocalContext.current
        // context is captured during composition so the later click handler can start the system
        // notification settings.
        NotificationsAndPrivacyScreen(
            onNavigateToOsSettings = { openNotificationSettings(context) },
            onBack = { navController.navigateUp() }
        )
    }

    composable(
            route = Screens.Settings.sendFeedback.route
    ) {
        SendFeedbackScreen(
            onBack = { navController.navigateUp() }
        )
    }

    composable(
            route = Screens.Settings.contactUs.route
    ) {
        // Missing phone or email arguments become empty strings. show_feedback counts only when it
        // is exactly "true", so "True" or a missing value gives false.
        val phone = it.arguments?.getString("phone_number") ?: ""
        val showFeedback = (it.arguments?.getString("show_feedback") ?: "false") == "true"
        val email = it.arguments?.getString("email") ?: ""
        val context = LocalContext.current
        // The displayed phone and email map the "null" placeholder to empty text. The dial intent
        // opens the dialer with the number without placing the call. The send intent uses the
        // message/rfc822 type, addresses the email, and takes its subject from a string resource.
        ContactUsScreen(
            phone = if(phone == "null") "" else phone,
            email = if(email == "null") "" else email,
            showFeedbackOption = showFeedback,
            onCallSupport = {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            },
            onEmailSupport = {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "message/rfc822"
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.settings_title_send_feedback))
                context.startActivity(intent)
            },
            onBack = { navController.navigateUp() },
        )
    }

    composable(
            route = Screens.Settings.fuelTankScale.route
    ) {
        // Nothing is composed when no appliance id can be read here.
        val applianceId: String? = Screens.Settings.settings.getArgument(it)
        if (applianceId != null) {
            globalTankScaleScreen(
                applianceId = applianceId,
                onBack = { navController.navigateUp() },
                onSave = { navController.popBackStack(Screens.Settings.settings.route, inclusive = false) },
            )
        }
    }

    composable(
            route = Screens.Settings.customName.route
    ) {
        // Save and back both just navigate up, and no appliance id is passed to this screen.
        CustomGrillNameScreen(
            onSave = { navController.navigateUp() },
            onBack = { navController.navigateUp() },
        )
    }

    composable(
            route = Screens.Settings.appTheme.route
    ) {
        AppThemeScreen(
            onBack = { navController.navigateUp() }
        )
    }
}
