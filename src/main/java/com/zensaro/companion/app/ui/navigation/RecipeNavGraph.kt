/*
 * Registers the recipe section's Compose destinations on a navigation graph and turns each
 * screen's callbacks into navigation calls. Route arguments are carried forward: the categories,
 * list, recipe, details, preview and dimensions destinations read extra string arguments from
 * their own back stack entry and put them into the next route they build, so a value chosen early
 * can reach the player. Every destination that reads a first argument returns without drawing
 * anything when that argument is missing. Both player destinations share one private helper, which
 * decides how a restart navigates based on whether a probe target was resolved.
 */
package com.zensaro.companion.app.ui.navigation

import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.zensaro.common.ui.navigation.navigateToTab
import com.zensaro.common.ui.navigation.navigateWithBackStack
import com.zensaro.companion.app.ui.recipe.PromotedContentCollection
import com.zensaro.companion.app.ui.recipe.RecipeCategoriesScreen
import com.zensaro.companion.app.ui.recipe.RecipeDetailsScreen
import com.zensaro.companion.app.ui.recipe.RecipeDimensionsScreen
import com.zensaro.companion.app.ui.recipe.RecipeListScreen
import com.zensaro.companion.app.ui.recipe.RecipeMainScreen
import com.zensaro.companion.app.ui.recipe.RecipePlayerScreen
import com.zensaro.companion.app.ui.recipe.RecipePreviewScreen
import com.zensaro.companion.app.ui.recipe.RecipeSearch
import com.zensaro.companion.app.ui.recipe.SavedRecipesScreen
import com.zensaro.companion.app.ui.recipe.recipeScreen
import com.zensaro.model.ProbeTarget
import com.zensaro.recipe.SavedRecipe
import org.lighthousegames.logging.logging
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Shared by every destination and the player helper; each message is passed as a lambda, and the
 * text is only formed when that lambda is invoked.
 */
private val logger = logging()

/**
 * The navController is captured by every callback lambda, so navigation happens later, when a
 * screen fires its event, not while the graph is being built.
 */
fun NavGraphBuilder.addRecipeNavigation(navController: NavHostController) {

    composable(route = Screens.recipesTab.route()) {
        logger.i { "navigate to Recipes" }
        RecipeMainScreen(
            onCategorySelected = { categoryId ->
                navController.navigate(Screens.Recipe.recipeList.buildRoute(categoryId, null, null))
            },
            onRecipeSelected = { recipeId ->
                navController.navigate(Screens.Recipe.recipe.buildRoute(recipeId, null, null, "recipes_main_screen"))
            },
            onRecipeSearch = {
                navController.navigate(Screens.Recipe.recipeSearch.route())
            },
            onInstantRecipeImport = { url ->
                val encodedUrl = URLEncoder.encode(url, StandardCharsets.UTF_8.toString())
                navController.navigate(Screens.Recipe.recipeUrl.buildRoute(encodedUrl))
            },
            onSelectPromotedContent = { collectionId ->
                navController.navigate(Screens.Recipe.promoCollection.buildRoute(collectionId))
            },
            onNeedAccount = {
                navController.navigate(Screens.Registration.emailCapture.route())
            }
        )
    }

    // The search screen receives whether the previous back stack entry, the screen it was opened
    // from, is the recipes tab. Its back action always navigates forward to the tab rather than
    // popping.
    composable(route = Screens.Recipe.recipeSearch.route()) {
        logger.i { "navigate to Recipe Search" }
        // If search is the first entry on the back stack, there is no previous entry, so the route
        // is null and the flag below is false.
        val currentRoute = navController.previousBackStackEntry?.destination?.route
        RecipeSearch(
            isFromRecipesMainScreen = (currentRoute == Screens.recipesTab.route()),
            onRecipeSelected = { recipeId ->
                navController.navigate(Screens.Recipe.recipe.buildRoute(recipeId, null, null, "recipe_search"))
            },
            onBack = {
                navController.navigate(Screens.recipesTab.route())
            }
        )
    }


    // Neither argument is shown on the categories screen. They become the second and third
    // arguments of the recipe list route, behind the selected category id.
    composable(route = Screens.Recipe.categoryList.route()) { backStackEntry ->
        val arg1 = Screens.Recipe.categoryList.getArg(backStackEntry) as String? ?: return@composable
        val arg2 = Screens.Recipe.categoryList.getSecondArg(backStackEntry) as String?
        logger.i { "navigate to Recipe Categories" }
        RecipeCategoriesScreen(
            onBack = { navController.popBackStack() },
            onCategorySelected = { categoryId ->
                val recipePayload = Screens.Recipe.recipeList.buildRoute(categoryId, arg1, arg2)
                navController.navigate(recipePayload)
            }
        )
    }

    // The first argument is the category handed to the screen. The other two are only forwarded
    // into the recipe route, together with the "category_list" source tag.
    composable(route = Screens.Recipe.recipeList.route()) { backStackEntry ->
        val arg1 = Screens.Recipe.recipeList.getArg(backStackEntry) as String? ?: return@composable
        val arg2 = Screens.Recipe.recipeList.getSecondArg(backStackEntry) as String?
        val arg3 = Screens.Recipe.recipeList.getThirdArg(backStackEntry) as String?
        logger.i { "navigate to Individual Category list" }
        RecipeListScreen(
            category = arg1,
            onBack = { navController.popBackStack() },
            onRecipeSelected = { recipeId ->
                logger.d { "recipeSelected($recipeId)" }
                val recipePayload = Screens.Recipe.recipe.buildRoute(recipeId, arg2, arg3, "category_list")
                navController.navigate(recipePayload)
            },
            onRecipeSearch = {
                navController.navigate(Screens.Recipe.recipeSearch.route())
            }
        )
    }

    composable(route = Screens.Recipe.promoCollection.route()) { backStackEntry ->
        val contentUrl = Screens.Recipe.promoCollection.getArg(backStackEntry) as String? ?: return@composable
        // The single route argument is whatever the main tab passed as the selected collection id.
        // Here it is handed to the screen as contentUrl.
        PromotedContentCollection(
            contentUrl = contentUrl,
            onBack = {
                navController.popBackStack()
            },
            onRecipeSelected = { recipeId ->
                logger.d { "recipeSelected($recipeId)" }
                val recipePayload = Screens.Recipe.recipe.buildRoute(recipeId, null, null, "promoted_collection")
                navController.navigate(recipePayload)
            }
        )
    }

    composable(route = Screens.Recipe.savedRecipes.route()) { backStackEntry ->
        val arg1 = Screens.Recipe.savedRecipes.getArg(backStackEntry) as String? ?: return@composable
        logger.i { "navigate to SavedRecipes: $arg1" }
        // valueOf needs an exact constant name and throws IllegalArgumentException for any other
        // text. The same raw string is then reused as the recipe route's source tag.
        SavedRecipesScreen(
            type = SavedRecipe.Type.valueOf(arg1),
            onBack = { navController.popBackStack() },
            onRecipeSelected = { recipeId ->
                logger.i { "recipeSelected($recipeId)" }
                val recipePayload = Screens.Recipe.recipe.buildRoute(recipeId, null, null, arg1)
                navController.navigate(recipePayload)
            }
        )
    }







    composable(route = Screens.Recipe.recipe.route()) { backStackEntry ->
        val recipeId = Screens.Recipe.recipe.getArg(backStackEntry) as String? ?: return@composable
        // These two values are never shown on the recipe screen; they are only passed on to the
        // details, preview, dimensions and player routes. Below, the fourth argument is normalized
        // so that both a missing value and the literal text "null" reach the screen as null.
        val arg2 = Screens.Recipe.recipe.getSecondArg(backStackEntry) as String?
        val arg3 = Screens.Recipe.recipe.getThirdArg(backStackEntry) as String?
        val arg4Full = Screens.Recipe.recipe.getFourthArg(backStackEntry) as String?
        val arg4 = if (arg4Full == null || arg4Full == "null") null else arg4Full
        logger.i { "navigate to RecipeTitleScreen: $recipeId" }
        // Back is chosen from the screen underneath. Search is reopened by navigating forward, a
        // recipe list is popped, and every other origin (main tab, promoted collection, saved
        // recipes, player) goes to the recipes tab.
        recipeScreen(
                recipeId = recipeId,
                argument4 = arg4,
                onBack = {
                    val currentRoute = navController.previousBackStackEntry?.destination?.route
                    if (currentRoute == Screens.Recipe.recipeSearch.route()) {
                        // This pushes a fresh search destination instead of returning to the
                        // existing one.
                        navController.navigate(Screens.Recipe.recipeSearch.route())
                    } else if (navController.previousBackStackEntry?.destination?.route == Screens.Recipe.recipeList.route()) {
                        navController.popBackStack()
                    } else {
                        navigateToTab(navController, Screens.recipesTab.route())
                    }
                },
                onViewSteps = { id ->
                    logger.i { "onViewSteps($id)" }
                    val recipePayload = Screens.Recipe.previewPlayer.buildRoute(id, arg2, arg3)
                    navController.navigate(recipePayload)
                },
                onViewDetails = { id ->
                    logger.i { "ViewDetails($id)" }
                    val recipePayload = Screens.Recipe.recipeDetails.buildRoute(id, arg2, arg3)
                    navController.navigate(recipePayload)
                },
                goToGettingStartedScreen = { id, isFromCategory ->
                    logger.i { "StartRecipe($id, $isFromCategory)" }
                    if (isFromCategory) {
                        // Chain of forwarded values: categories(X, Y) leads to list(category, X,
                        // Y), then recipe(id, X, Y, tag), then dimensions(id, X, Y).
                        val recipePayload = Screens.Recipe.recipeDimensions.buildRoute(id, arg2, arg3)
                        navController.navigate(recipePayload)
                    } else {
                        // Only arg2 is forwarded, and the player destination parses it as a slot
                        // index. So a categories route opened with first argument "2" ends at
                        // ProbeTarget.fromSlotIndex(2).
                        val recipePayload = Screens.Recipe.recipePlayerWithSlot.buildRoute(id, arg2)
                        navController.navigate(recipePayload)
                    }
                },
                onConnectDevice = {
                    navController.navigate(Screens.scanForAppliance.route())
                }
            )
    }

    composable(route = Screens.Recipe.recipeDetails.route()) { backStackEntry ->
        val recipeId = Screens.Recipe.recipeDetails.getArg(backStackEntry) as String? ?: return@composable
        val arg2 = Screens.Recipe.recipeDetails.getSecondArg(backStackEntry) as String?
        val arg3 = Screens.Recipe.recipeDetails.getThirdArg(backStackEntry) as String?
        logger.i { "navigate to RecipeDetailsScreen: $recipeId" }
        RecipeDetailsScreen(
            recipeId = recipeId,
            onBack = { navController.popBackStack() },
            goToGettingStartedScreen = { id, isFromCategory ->
                logger.i { "GetStarted($id, $isFromCategory)" }

                if (isFromCategory) {
                    // The dimensions branch builds its route from this entry's recipeId. The
                    // player branch uses the id the screen passes back.
                    val recipePayload = Screens.Recipe.recipeDimensions.buildRoute(recipeId, arg2, arg3)
                    navController.navigate(recipePayload)
                } else {
                    val recipePayload = Screens.Recipe.recipePlayerWithSlot.buildRoute(id, arg2)
                    navController.navigate(recipePayload)
                }
            },
            onConnectDevice = {
                navController.navigate(Screens.scanForAppliance.route())
            }
        )
    }

    // Registered with the navArguments of recipePlayer, not its own.
    composable(
        route = Screens.Recipe.recipePlayerWithSlot.route(),
        arguments = Screens.Recipe.recipePlayer.navArguments
    ) { backStackEntry ->
        val recipeId = Screens.Recipe.recipePlayerWithSlot.getArg(backStackEntry) as String? ?: return@composable
        val slotAsStringFull = Screens.Recipe.recipePlayerWithSlot.getSecondArg(backStackEntry) as String?
        val slotAsString = if (slotAsStringFull == null || slotAsStringFull == "null") null else slotAsStringFull
        // Absent or "null" gives no target, and "3" gives fromSlotIndex(3). Text that is not an
        // integer makes toInt throw NumberFormatException.
        val target = if (slotAsString != null) ProbeTarget.fromSlotIndex(slotAsString.toInt()) else null
        logger.i { "navigate to RecipePlayerScreen: $target $recipeId ${backStackEntry.arguments}" }
        recipePlayerScreen(recipeId, navController, target)
    }

    composable(
        route = Screens.Recipe.recipePlayer.route(),
        arguments = Screens.Recipe.recipePlayer.navArguments
    ) { backStackEntry ->
        val recipeId = Screens.Recipe.recipePlayer.getArg(backStackEntry) as String? ?: return@composable
        logger.i { "navigate to RecipePlayerScreen: $recipeId ${backStackEntry.arguments}" }
        // With no probe target, a restart from this player navigates back to this plain route.
        recipePlayerScreen(recipeId, navController, null)
    }

    composable(route = Screens.Recipe.previewPlayer.route()) { backStackEntry ->
        val recipeId = Screens.Recipe.previewPlayer.getArg(backStackEntry) as String? ?: return@composable
        val arg2 = Screens.Recipe.previewPlayer.getSecondArg(backStackEntry) as String?
        val arg3 = Screens.Recipe.previewPlayer.getThirdArg(backStackEntry) as String?
        logger.i { "navigate to PreviewPlayer: $recipeId" }
        // When the start happens during installation, the dimensions route is built from this
        // entry's recipeId and carries both forwarded values. Otherwise the player route gets the
        // id returned by the screen and only arg2 as its slot.
        RecipePreviewScreen(
            recipeId = recipeId,
            onStartRecipe = { id, startDuringInstallation ->
                logger.i { "StartRecipe($id, $startDuringInstallation)" }
                if (startDuringInstallation) {
                    val recipePayload = Screens.Recipe.recipeDimensions.buildRoute(recipeId, arg2, arg3)
                    navController.navigate(recipePayload)
                } else {
                    val recipePayload = Screens.Recipe.recipePlayerWithSlot.buildRoute(id, arg2)
                    navController.navigate(recipePayload)
                }
            },
            onBack = { navController.popBackStack() },
            onConnectDevice = {
                navController.navigate(Screens.scanForAppliance.route())
            }
        )
    }

    composable(route = Screens.Recipe.recipeDimensions.route()) { backStackEntry ->
        val recipeId = Screens.Recipe.recipeDimensions.getArg(backStackEntry) as String? ?: return@composable
        val arg2 = Screens.Recipe.recipeDimensions.getSecondArg(backStackEntry) as String?
        val arg3 = Screens.Recipe.recipeDimensions.getThirdArg(backStackEntry) as String?
        logger.i { "navigate to RecipeDimensionsScreen: $recipeId" }
        // Only arg3 of the forwarded pair reaches this screen; arg2 is kept for the player's slot.
        // The value startRecipe passes back becomes the player route's first argument, where it is
        // read as recipeId.
        RecipeDimensionsScreen(
            recipeId,
            arg3,
            onBack = { navController.popBackStack() },
            startRecipe = { sessionId ->
                val recipePayload = Screens.Recipe.recipePlayerWithSlot.buildRoute(sessionId, arg2)
                navController.navigate(recipePayload)
            }
        )
    }

    composable(route = Screens.Recipe.recipeUrl.route()) {
        logger.i { "navigate to Recipe created from URL" }
        Scaffold {
            Text("Nothing to see here!")
        }
    }
}

/**
 * Shared by the plain and slot player destinations. The target is null for the plain route and
 * decides which route a restart rebuilds.
 */
@Composable
private fun recipePlayerScreen(
    recipeId: String,
    navController: NavHostController,
    target: ProbeTarget?
) {
    // Both onBack and onDone go to the guidance tab, while onBackToLastStep pops a single entry.
    RecipePlayerScreen(
        recipeId = recipeId,
        probeTarget = target,
        onStartRecipe = { id, isFromCategory ->
            logger.i { "navigate back to GetStarted($id, $isFromCategory)" }
            if (isFromCategory) {
                // The forwarded arguments are dropped, so dimensions gets null for both. The
                // recipes tab route and a recipe route tagged "recipe_player" are passed to
                // navigateWithBackStack together with the dimensions route.
                val recipePayload = Screens.Recipe.recipeDimensions.buildRoute(id, null, null)
                navigateWithBackStack(
                    navController,
                    recipePayload,
                    Screens.recipesTab.route(),
                    Screens.Recipe.recipe.buildRoute(id, null, null, "recipe_player")
                )
            } else {
                // A restart keeps the same route variant. A null target reopens the plain player;
                // otherwise the slot route is rebuilt from target.slotIndex, so a target at slot 2
                // produces "2" and keeps the same probe.
                if (target == null) {
                    navController.navigate(Screens.Recipe.recipePlayer.buildRoute(id))
                } else {
                    val recipePayload =
                        Screens.Recipe.recipePlayerWithSlot.buildRoute(id, target.slotIndex.toString())
                    navController.navigate(recipePayload)
                }
            }
        },
        onBack = {
            logger.i { "navigate to NowGrilling.Tab from back button" }
            navigateToTab(navController, Screens.guidanceTab.route())
        },
        onBackToLastStep = {
            logger.d { "popBackStack" }
            navController.popBackStack()
        },
        onDone = {
            logger.i { "navigate to NowGrilling Tab in onDone" }
            navigateToTab(navController, Screens.guidanceTab.route())
        }
    )
}
