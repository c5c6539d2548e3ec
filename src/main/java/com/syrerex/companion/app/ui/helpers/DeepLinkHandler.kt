package com.syrerex.companion.app.ui.helpers

import android.net.Uri
import org.lighthousegames.logging.logging
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.navigation.Screens
import com.syrerex.companion.app.ui.ota.navigateToSoftwareUpdate
import com.syrerex.companion.nux.DeepLinkParams

/**
 * Responsible for handling all deep links coming from external sources.
 *
 * ## Supported paths (an optional leading `v1` segment is ignored)
 * * Pairing of a new appliance starts using `install-request?bleName=<>&sku=<>&product-serial=<>&service-kit=<>`.
 * * Appliance details are opened using `open/appliance/:applianceId`.
 * * Appliance details are opened using `open/guidance/:applianceId`.
 * * A tab is opened using `open/tab/:target`.
 * * The recipe player is opened using `open/recipe_session/:sessionId`.
 * * The appliance software update is opened using `open/appliance_software_update/:applianceId`.
 *
 * ## Supported targets for tabs
 * * A bottom tab for appliances using `open/tab/appliances`
 * * A bottom tab for recipes using `open/tab/recipes`
 */
object DeepLinkHandler {

    private val logger = logging()

    fun handle2(uri: Uri, navController: AppNavController) {
        // Deep links may begin with the version of the endpoint (v1).
        // We need to slice that off before handling the rest of the link
        val deepLinkArgs = uri.pathSegments.let { if (it.getOrNull(0) == "v1") it.drop(1) else it }
        logger.i { "handle($uri) arguments: $deepLinkArgs" }

        // A link with no path segments does nothing.
        if (deepLinkArgs.isNotEmpty()) {
            val action = deepLinkArgs[0]

            logger.d { "handle action: $action" }

            when (action) {
                "open" -> {
                    val target = deepLinkArgs.getOrNull(1)
                    when (target) {
                        "appliance" -> {
                            // A missing id ends handling without navigating or logging.
                            val applianceId = deepLinkArgs.getOrNull(2) ?: return
                            logger.i { "routing to appliance details: $applianceId" }
                            navController.navigate(
                                Screens.ApplianceDetails(applianceId)
                            )
                        }

                        "guidance" -> {
                            // This opens the same screen as "appliance". Nothing here tells it to
                            // show guidance.
                            val applianceId = deepLinkArgs.getOrNull(2) ?: return
                            logger.i { "routing to guidance card on grill mode view for appliance:$applianceId" }
                            navController.navigate(
                                Screens.ApplianceDetails(applianceId)
                            )
                        }

                        "tab" -> {
                            val tabName = deepLinkArgs.getOrNull(2) ?: return
                            logger.i { "routing to $tabName tab" }
                            when (tabName) {
                                "appliances" -> {
                                    navController.navigateToRoot(Screens.Appliances())
                                }
                                "recipes" -> {
                                    navController.navigateToRoot(Screens.Recipes())
                                }
                                else -> logger.w { "deep link to unknown tab: $uri" }
                            }
                        }
                        "recipe_session" -> {
                            val sessionId = deepLinkArgs.getOrNull(2) ?: return
                            logger.i { "routing to recipe player session:$sessionId" }
                            navController.navigate(Screens.RecipePlayer(sessionId))
                        }
                        "appliance_software_update" -> {
                            val applianceId = deepLinkArgs.getOrNull(2) ?: return
                            logger.i { "routing to appliance software update: $applianceId" }
                            navController.navigateToSoftwareUpdate(
                                applianceId = applianceId,
                                nux = false
                            )
                        }
                        else -> logger.i { "unknown target: $target" }
                    }
                }

                "install-request" -> {
                    // Any missing parameter stays null and is passed on as is.
                    val bleName = uri.getQueryParameter("bleName")
                    val sku = uri.getQueryParameter("sku")
                    val productSerial = uri.getQueryParameter("product-serial")
                    // Only "true", in any case, enables service kit. An absent or other value
                    // gives false.
                    val isServiceKit = uri.getQueryParameter("service-kit")?.equals("true", ignoreCase = true) ?: false
                    logger.i { "start nux: pair to bleName=$bleName, sku=$sku, productSerial=$productSerial" }

                    navController.navigateToRoot(
                        Screens.ScanForAppliance(
                            deepLinkParams = DeepLinkParams(
                                bleName = bleName,
                                sku = sku,
                                productSerial = productSerial,
                                isServiceKit = isServiceKit
                            )
                        )
                    )
                }

                else -> {
                    logger.i { "unknown action: $action" }
                }
            }
        }
    }
}
