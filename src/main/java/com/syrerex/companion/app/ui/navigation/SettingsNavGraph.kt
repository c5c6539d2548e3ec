/*
 * Fills a Navigation 3 entry provider with one entry for each settings route class, then hands the
 * Wi-Fi setup routes to a separate registration. Each entry builds a small renderer around the
 * shared navController, so every screen navigates through that same controller.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.navigation3.runtime.EntryProviderScope
import com.syrerex.common.ui.navigation.AppNavController

/**
 * Registers the settings destinations (app settings, appliance settings and the screens they
 * open). Each entry's content key is its route's text, so two keys with equal arguments share
 * their saved state.
 */
fun EntryProviderScope<Any>.addSettingsNavigation(navController: AppNavController) {
    // entry<T> picks this entry when the back-stack key is of type T. The lambda receives that key
    // instance as it, and the renderer, created anew each time the content runs, gets it
    // unchanged.
    entry<Screens.Settings.AppSettings>(SettingsNavEntry1) { AddSettingsNavigationAppSettings(navController)(it) }
    entry<Screens.Settings.ApplianceSettings>(SettingsNavEntry2) { ApplianceSettingsDestination(navController).showApplianceSettings(it) }
    entry<Screens.Settings.ContactUs>(SettingsNavEntry3) { ContactUsRenderer(navController).renderContactUs(it) }
    entry<Screens.Settings.SendFeedback>(SettingsNavEntry4) { SendFeedbackDestination(navController).showSendFeedback(it) }
    entry<Screens.Settings.NotificationsAndPrivacy>(SettingsNavEntry5) { NotificationsAndPrivacyDestination(navController).showNotificationsAndPrivacy(it) }
    entry<Screens.Settings.CustomName>(SettingsNavEntry6) { CustomNameRenderer(navController).renderCustomName(it) }
    entry<Screens.Settings.FuelTankScale>(SettingsNavEntry7) { FuelTankScaleRenderer(navController).renderFuelTankScale(it) }
    entry<Screens.Settings.AppTheme>(SettingsNavEntry8) { AppThemeRenderer(navController).renderAppTheme(it) }
    // Some renderers are invoked directly with the key, while others expose a named show or render
    // method. Either way, both take the controller and the key.
    entry<Screens.Settings.AdaSupport>(SettingsNavEntry9) { RenderAdaSupport(navController)(it) }
    entry<Screens.Settings.SyncLocalTimeZone>(SettingsNavEntry10) { RenderSyncLocalTimeZone(navController)(it) }
    entry<Screens.Settings.ProductRegistrationRationale>(SettingsNavEntry11) { RenderProductRegistrationRationale(navController)(it) }
    entry<Screens.Settings.ProductRegistrationForm>(SettingsNavEntry12) { RenderProductRegistrationForm(navController)(it) }
    entry<Screens.Settings.LinkApplianceToProbes>(SettingsNavEntry13) { RenderLinkApplianceToProbes(navController)(it) }
    entry<Screens.Settings.LinkProbeToAppliances>(SettingsNavEntry14) { RenderLinkProbeToAppliances(navController)(it) }
    entry<Screens.Settings.OnboardingVideoScreen>(SettingsNavEntry15) { OnboardingVideoDestination(navController).showOnboardingVideo(it) }
    // Wi-Fi setup destinations are registered into this same scope with the same controller.
    addSettingsWifiSetupNavigation(navController)
}
