/*
 * Builds the app's Compose navigation graph. AppNavGraph creates a NavHost, by default starting at
 * the recipes tab and padded by the caller's inner padding, then calls NavGraphBuilder extension
 * functions that each register destinations into the same graph. All of them share one
 * NavHostController. Destinations with route arguments read them from the back stack entry with
 * firstArg or secondArg and compose nothing when one is missing. Screens get callbacks that either
 * push a route built with createRoute or pop with navigateUp.
 */
package com.zensaro.companion.app.ui.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.zensaro.common.ui.navigation.navigateWithBackStack
import com.zensaro.companion.app.ui.appliances.AppliancesScreen
import com.zensaro.companion.app.ui.guidance.GuidanceScreen
import com.zensaro.companion.app.ui.guidance.ProbeDashboard
import com.zensaro.companion.app.ui.guidance.ShowTemperatureAlertScreen
import com.zensaro.companion.app.ui.guidance.ShowTemperatureRangeAlertScreen
import com.zensaro.companion.app.ui.guidance.ShowTimerAlertScreen
import com.zensaro.companion.app.ui.onboarding.AnalyticsRequestScreen
import com.zensaro.companion.app.ui.onboarding.OnboardingViewModel
import com.zensaro.companion.app.ui.ota.addSoftwareUpdateNavigation
import com.zensaro.companion.app.ui.registration.emailCaptureScreen
import com.zensaro.companion.app.ui.whatsnew.WhatsNewScreen
import com.zensaro.model.ProbeTarget
import com.zensaro.model.TimerTarget
import org.lighthousegames.logging.logging

/**
 * Logger used when the guidance tab destination is composed.
 */
private val log = logging()

/**
 * The controller defaults to a remembered one, so a caller that passes its own controller can also
 * navigate this graph from outside. startDestination must match a route registered below.
 */
@Composable
fun AppNavGraph(
  navController: NavHostController = rememberNavController(),
  innerPadding: PaddingValues,
  startDestination: String = Screens.recipesTab.route,
) {
  NavHost(
    navController = navController,
    startDestination = startDestination,
    modifier = Modifier.padding(innerPadding),
  ) {
    // Each call adds destinations to this graph. Search, store and app update take no controller,
    // so their destinations are registered without navigation callbacks.
    addAppliancesNavigation(navController)
    addGuidanceNavigation(navController)
    addPairingNavigation(navController)
    addOnboardingNavigation(navController)
    addSearchNavigation()
    addSettingsNavigation(navController)
    addWifiSetupNavigation(navController)
    addSoftwareUpdateNavigation(navController)
    addLaunchpadNavigation(navController)
    addRecipeNavigation(navController)
    addStoreNavigation()
    addWhatsNewNavigation(navController)
    addAnalyticsOptIn(navController)
    addEmailSignup(navController)
    addAppUpdateNavigation()
  }
}

//region NAVIGATION DEFINITIONS
@Stable
private fun NavGraphBuilder.addAppliancesNavigation(navController: NavHostController) {
  composable(
    route = Screens.appliancesTab.route,
  ) {
    // The view model comes from Hilt for this destination. On an appliance click,
    // continueOnboardingFlowIfStarted gets the controller, the id and a trailing lambda that opens
    // the appliance details route for that id. When that lambda runs is decided by
    // continueOnboardingFlowIfStarted. The recipe route is built with two null arguments and the
    // source tag "appliances_screen".
    val onboardingViewModel: OnboardingViewModel = hiltViewModel()
    AppliancesScreen(
      onApplianceClick = { applianceId ->
        onboardingViewModel.continueOnboardingFlowIfStarted(
          navController = navController,
          applianceId = applianceId,
        ) {
          navController.navigate(
            Screens.ApplianceDetails.appliancesTabDetails.createRoute(applianceId),
          )
        }
      },
      onOnboardingClick = { applianceId ->
        navController.navigate(Screens.Onboarding.onboardingUpdate.createRoute(applianceId))
      },
      onScanForAppliance = { navController.navigate(Screens.scanForAppliance.route) },
      onRecipeClick = { recipeId ->
        navController.navigate(
          Screens.Recipe.recipe.createRoute(
            recipeId,
            null,
            null,
            "appliances_screen",
          ),
        )
      },
      onSavedRecipeClick = { saveType ->
        navController.navigate(Screens.Recipe.savedRecipes.createRoute(saveType.toString()))
      },
      onSettingsClick = { navController.navigate(Screens.Settings.appSettings.route) },
    )
  }
}

@Stable
private fun NavGraphBuilder.addGuidanceNavigation(navController: NavHostController) {
  composable(
    route = Screens.guidanceTab.route,
  ) {
    // This is the only logging call in this file.
    log.i { "navigate to GuidanceScreen" }
    GuidanceScreen(
      navController = navController,
      slotIndexString = null,
    )
  }
  // The keyed variant takes its slot index from the first route argument and shows it as the
  // screen title. If that argument is missing, the destination returns early and composes nothing.
  composable(
    route = Screens.NowGrilling.keyedScreen.route,
  ) { navBackStackEntry ->
    val slotIndexString = Screens.NowGrilling.keyedScreen.firstArg(navBackStackEntry)
      ?: return@composable
    GuidanceScreen(
      navController = navController,
      slotIndexString = slotIndexString,
    )
  }

  // Appliance id is the first argument and slot index the second. A slot string that is not a
  // whole number makes toInt throw, for example "1" becomes 1 but "x" throws
  // NumberFormatException.
  composable(
    route = Screens.NowGrilling.temperatureAlert.route,
  ) { navBackStackEntry ->
    val applianceId = Screens.NowGrilling.temperatureAlert.firstArg(navBackStackEntry)
      ?: return@composable
    val slotIndexString = Screens.NowGrilling.temperatureAlert.secondArg(navBackStackEntry)
      ?: return@composable
    val slotIndex = slotIndexString.toInt()
    ShowTemperatureAlertScreen(
      applianceId = applianceId,
      slotIndex = slotIndex,
      onBack = { navController.navigateUp() },
      onDone = { navController.navigateUp() },
    )
  }
  // Only the second argument is read here. The screen gets the slot index and no appliance id.
  composable(
    route = Screens.NowGrilling.temperatureRangeAlert.route,
  ) { navBackStackEntry ->
    val slotIndexString = Screens.NowGrilling.temperatureRangeAlert.secondArg(navBackStackEntry)
      ?: return@composable
    val slotIndex = slotIndexString.toInt()
    ShowTemperatureRangeAlertScreen(
      slotIndex = slotIndex,
      onBack = { navController.navigateUp() },
    )
  }

  // The slot index is turned into a TimerTarget with TimerTarget.fromSlotIndex; for example, route
  // argument "2" becomes fromSlotIndex(2). Both back and done pop this destination.
  composable(
    route = Screens.NowGrilling.timer.route,
  ) { navBackStackEntry ->
    val applianceId = Screens.NowGrilling.temperatureRangeAlert.firstArg(navBackStackEntry)
      ?: return@composable
    val slotIndexString = Screens.NowGrilling.temperatureRangeAlert.secondArg(navBackStackEntry)
      ?: return@composable
    val slotIndex = slotIndexString.toInt()
    ShowTimerAlertScreen(
      applianceId = applianceId,
      timerTarget = TimerTarget.fromSlotIndex(slotIndex),
      onBack = { navController.navigateUp() },
      onDone = { navController.navigateUp() },
    )
  }

  // The appliance id is not passed to the dashboard. It is kept only to build the share-graph
  // options route when onShareGraph fires.
  composable(
    route = Screens.NowGrilling.probeDashboard.route,
  ) { navBackStackEntry ->
    val applianceId = Screens.NowGrilling.temperatureRangeAlert.firstArg(navBackStackEntry)
      ?: return@composable
    val slotIndexString = Screens.NowGrilling.temperatureRangeAlert.secondArg(navBackStackEntry)
      ?: return@composable
    val slotIndex = slotIndexString.toInt()
    ProbeDashboard(
      slotIndex = slotIndex,
      onShareGraph = {
        navController.navigate(
          Screens.ApplianceDetails.shareGraphOptions.createRoute(applianceId),
        )
      },
      onBack = { navController.navigateUp() },
    )
  }
}

/**
 * Links the NavHostController to the GuidanceScreen overload that takes callbacks. slotIndexString
 * becomes the title, and it is null for the plain guidance tab.
 */
@Stable
@Composable
private fun GuidanceScreen(
  navController: NavHostController,
  slotIndexString: String?,
) {
  // For a recipe click, two routes are built: a recipe dimensions route using probe 1's slot
  // index, and a recipe route tagged "guidance_screen". Both are passed, with the recipes tab
  // route, to navigateWithBackStack. Every other callback turns the Int slot index into a string
  // for createRoute. onCategoryClick receives slotIndex before applianceId, the reverse of the
  // other callbacks, and passes them to categoryList in that same order.
  GuidanceScreen(
    title = slotIndexString,
    onSessionClick = { sessionId ->
      navController.navigate(Screens.Recipe.recipePlayer.createRoute(sessionId))
    },
    onRecipeClick = { recipeId ->
      val callingRoute = Screens.Recipe.recipeDimensions.createRoute(
        recipeId,
        ProbeTarget.PROBE_1.slotIndex.toString(),
        null,
      )

      val resultingRoute = Screens.Recipe.recipe.createRoute(
        recipeId,
        null,
        null,
        "guidance_screen",
      )

      navigateWithBackStack(
        navController,
        callingRoute,
        Screens.recipesTab.route,
        resultingRoute,
      )
    },
    onTemperatureAlertClick = { applianceId, slotIndex ->
      navController.navigate(
        Screens.NowGrilling.temperatureAlert.createRoute(
          applianceId,
          slotIndex.toString(),
        ),
      )
    },
    onTemperatureRangeAlertClick = { applianceId, slotIndex ->
      navController.navigate(
        Screens.NowGrilling.temperatureRangeAlert.createRoute(
          applianceId,
          slotIndex.toString(),
        ),
      )
    },
    onCategoryClick = { slotIndex, applianceId ->
      navController.navigate(
        Screens.Recipe.categoryList.createRoute(
          slotIndex.toString(),
          applianceId,
        ),
      )
    },
    onTimerClick = { applianceId, slotIndex ->
      navController.navigate(
        Screens.NowGrilling.timer.createRoute(
          applianceId,
          slotIndex.toString(),
        ),
      )
    },
    onProbeDashboardClick = { applianceId, slotIndex ->
      navController.navigate(
        Screens.NowGrilling.probeDashboard.createRoute(
          applianceId,
          slotIndex.toString(),
        ),
      )
    },
  )
}

/**
 * The analytics request pops itself with navigateUp when done, returning to whatever screen pushed
 * it.
 */
@Stable
private fun NavGraphBuilder.addAnalyticsOptIn(navController: NavHostController) {
  composable(
    route = Screens.analyticsOptIn.route,
  ) {
    AnalyticsRequestScreen(
      onDone = { navController.navigateUp() },
    )
  }
}

/**
 * Email capture pops itself with navigateUp when done, the same as the analytics and what's-new
 * destinations.
 */
@Stable
private fun NavGraphBuilder.addEmailSignup(navController: NavHostController) {
  composable(
    route = Screens.Registration.emailCapture.route,
  ) {
    emailCaptureScreen(
      onDone = { navController.navigateUp() },
    )
  }
}

/**
 * The mandatory update screen is registered with no callbacks, so this destination gives it no way
 * to navigate.
 */
@Stable
private fun NavGraphBuilder.addAppUpdateNavigation() {
  composable(
    route = Screens.appUpdate.route,
  ) { _ ->
    ShowMandatoryUpdate()
  }
}

/**
 * The search tab shows ShowSearchSurprise and is given no navigation callbacks.
 */
@Stable
private fun NavGraphBuilder.addSearchNavigation() {
  composable(
    route = Screens.searchTab.route,
  ) { _ ->
    ShowSearchSurprise()
  }
}

/**
 * The store tab composes CompanionStoreScreen with no arguments.
 */
@Stable
private fun NavGraphBuilder.addStoreNavigation() {
  composable(
    route = Screens.storeTab.route,
  ) { _ ->
    CompanionStoreScreen()
  }
}

/**
 * What's new pops itself with navigateUp when done.
 */
@Stable
private fun NavGraphBuilder.addWhatsNewNavigation(navController: NavHostController) {
  composable(
    route = Screens.whatsNew.route,
  ) {
    WhatsNewScreen(
      onDone = { navController.navigateUp() },
    )
  }
}
//endregion
