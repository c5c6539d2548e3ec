package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.weberid.EntrySource

/** The screens a pairing flow can start with, from the appliances tab, a deep link or a re-pair. */
private val pairingStartScreens = listOf(
    Screens.ScanForAppliance::class,
    Screens.PairToAppliance::class,
    Screens.PairToDiscoveredAppliance::class,
    Screens.ApplianceRePair::class,
)

/**
 * Leaves pairing and the onboarding steps after it: pops the earliest pairing screen on the stack
 * and everything above it, so the screen that opened pairing shows again. With no pairing screen
 * on the stack (onboarding resumed from the appliances tab) it goes back to the appliances tab.
 */
fun AppNavController.popToScreenBeforePairing() {
    val start = pairingStartScreens.firstOrNull { popBackStack(it, true) }
    if (start == null) navigateToTab(Screens.Appliances())
}

fun AppNavController.openAppTheme() = OpenAppThemeAction(this)()

fun AppNavController.openOnboardingVideo(id: String) = OpenOnboardingVideoAction(this, id)()

fun AppNavController.openLinkApplianceToProbes(id: String) = OpenLinkApplianceToProbesAction(this, id)()

fun AppNavController.openProductRegistrationRationale(id: String, sourceFlow: EntrySource) =
    OpenProductRegistrationRationaleAction(this, id, sourceFlow)()

fun AppNavController.openSyncLocalTimeZone(id: String) = OpenSyncLocalTimeZoneAction(this, id)()
