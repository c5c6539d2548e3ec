/*
 * Turns an incoming deep-link Uri into a navigation call on the given NavHostController. After
 * dropping an optional leading "v1" path segment, the first segment is the action, the second is
 * the target and the third is the target's argument. Each recognised combination goes to a tab,
 * appliance details, guidance, the recipe player, appliance software-update onboarding or
 * appliance pairing. If a needed segment is missing, handle returns silently. Unknown values are
 * only logged, and the object keeps no state beyond its logger.
 */
package com.zensaro.companion.app.ui.helpers

import android.net.Uri
import androidx.navigation.NavHostController
import com.zensaro.common.ui.navigation.navigateToTab
import com.zensaro.companion.app.ui.navigation.Screens
import com.zensaro.companion.app.ui.ota.navigateToOnboarding
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

object DeepLinkHandler {
    private val log: KmLog = logging()

    /**
     * For example, a path of /v1/open/appliance/abc gives args [open, appliance, abc], so handle
     * navigates to appliance details with "abc". A path of /open/tab/store gives the same result
     * as /v1/open/tab/store.
     */
    fun handle(
        uri: Uri,
        navController: NavHostController,
    ) {
        // An optional leading "v1" path segment is skipped.
        val args =
            uri.pathSegments.getOrNull(0)
                .let { if (it == "v1") uri.pathSegments.drop(1) else uri.pathSegments }

        log.info { "handle($uri) arguments: $args" }
        // A path with no segments, or one that is only "v1", does nothing.
        if (args.isEmpty()) return
        val action = args[0]
        log.debug { "handle action: $action" }

        when (action) {
            "open" -> {
                when (args.getOrNull(1)) {
                    "tab" -> {
                        // Without a third segment there is no tab name, so handle returns without
                        // logging or navigating.
                        val tabName = args.getOrNull(2) ?: return
                        log.info { "routing to $tabName tab" }
                        // Tab names match exactly and case-sensitively; the store tab accepts
                        // both "Store" and "store".
                        when (tabName) {
                            "guidance" -> navigateToTab(navController, Screens.guidanceTab.toRoute())
                            "Store", "store" -> navigateToTab(navController, Screens.storeTab.toRoute())
                            "appliances" -> navigateToTab(navController, Screens.appliancesTab.toRoute())
                            "recipes" -> navigateToTab(navController, Screens.recipesTab.toRoute())
                            else -> log.warn { "deep link to unknown tab: $uri" }
                        }
                    }

                    "appliance" -> {
                        val applianceId = args.getOrNull(2) ?: return
                        log.info { "routing to appliance details: $applianceId" }
                        navController.navigate(
                            Screens.ApplianceDetails.appliancesTabDetails
                                .withArgument(applianceId),
                        )
                    }

                    "guidance" -> {
                        val cookKey = args.getOrNull(2) ?: return
                        log.info { "routing to guidance tab with key:$cookKey" }
                        // The guidance key goes through navigateToTab rather than
                        // navController.navigate, unlike the appliance and recipe targets.
                        navigateToTab(navController, Screens.NowGrilling.keyedScreen.withArgument(cookKey))
                    }

                    "recipe_session" -> {
                        val recipeSessionKey = args.getOrNull(2) ?: return
                        log.info { "routing to recipe player session:$recipeSessionKey" }
                        navController.navigate(Screens.Recipe.recipePlayer.withArgument(recipeSessionKey))
                    }

                    "appliance_software_update" -> {
                        val applianceOTAKey = args.getOrNull(2) ?: return
                        log.info { "routing to appliance software update: $applianceOTAKey" }
                        navController.navigateToOnboarding(applianceOTAKey)
                    }

                    else -> {
                        log.info { "unknown target: ${args.getOrNull(1)}" }
                    }
                }
            }

            "install-request" -> {
                // The pairing target comes from the "bleName" query parameter, not the path. If
                // the parameter is absent, the value is null and is passed to withArgument as it
                // is.
                val bleName = uri.getQueryParameter("bleName")
                log.info { "start nux: pair to $bleName" }
                navigateToTab(navController, Screens.pairToAppliance.withArgument(bleName))
            }
            else -> {
                log.info { "unknown action: $action" }
            }
        }
    }
}
