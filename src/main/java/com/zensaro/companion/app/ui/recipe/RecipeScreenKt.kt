/*
 * Shows a recipe fetched as a RecipeResult flow, with a loading widget while the result is Empty,
 * the recipe content once Data arrives, and a retry widget on network, SQLite or other errors, all
 * under an app bar. Retry works through shared state: ShowRetry sets the shown result back to
 * Empty and bumps the counter that keys the fetch, so getRecipe2 is called again and a new flow is
 * collected. ShowRecipe adds a bookmark toggle and checks pairing before a recipe can start.
 */
package com.zensaro.companion.app.ui.recipe

import a1.o1_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.zensaro.common.recipe.RecipeContent
import com.zensaro.common.theme.TopBarContentColor
import com.zensaro.companion.app.ui.widgets.DataFetchFailedRefreshAbleUIWidget
import com.zensaro.companion.app.ui.widgets.DataLoadingRefreshAbleUIWidget
import com.zensaro.companion.app.ui.widgets.PairingRequiredAlert
import com.zensaro.companion.widgets.AppBar
import com.zensaro.recipe.Recipe
import com.zensaro.recipe.SavedRecipe
import com.zensaro.recipe.repository.RecipeResult
import com.syrerex.connect.R

@Composable
fun RecipeScreen(
    recipeId: String,
    viewModel: RecipeViewModel = hiltViewModel(),
    source: String?,
    backClicked: () -> Unit,
    onViewSteps: (recipeId: String) -> Unit,
    onViewDetails: (recipeId: String) -> Unit,
    onStartRecipe: (recipeId: String, checkThePan: Boolean) -> Unit,
    startPairing: () -> Unit,
) {
    // Starts as null and stays null until the view model's temperature flow emits.
    val targetTemperatureUnit by remember { viewModel.getTargetTemperatureData() }.collectAsState(initial = null)
    // Bumping this counter re-keys the recipe flow below so the recipe is fetched again.
    val reFetchRecipeState = remember { mutableStateOf(0) }
    val flowRecipeResult = remember(reFetchRecipeState.value) {
        viewModel.getRecipe2(
                id = recipeId,
                isWatsonIdNeeded = false,
                unit = targetTemperatureUnit
        )
    }
            .collectAsState(initial = RecipeResult.Empty())
    // A local copy of the latest emitted result that is rebuilt on each new emission, so ShowRetry
    // can overwrite it with Empty and show the loading widget at once, before the re-keyed flow
    // emits.
    val recipeResult = remember(flowRecipeResult.value) { mutableStateOf(flowRecipeResult.value) }

    Surface(
            modifier = Modifier.fillMaxSize(),
    ) {
        Box {
            when(recipeResult.value) {
                is RecipeResult.Empty -> ShowWaitingForData()
                is RecipeResult.Data -> {
                    // The cast is needed because reading MutableState.value does not smart-cast,
                    // even inside this branch.
                    val recipe = (recipeResult.value as RecipeResult.Data<Recipe>).value
                    // The view is logged once per recipe.
                    val hasTrackedRecipeView = remember(recipe.universalId) { mutableStateOf(false) }
                    ShowRecipe(
                            recipe = recipe,
                            viewModel = viewModel,
                            onViewSteps = onViewSteps,
                            onViewDetails = onViewDetails,
                            onStartRecipe = onStartRecipe,
                            startPairing = startPairing
                    )
                    // The flag is set before logging so a later recomposition of this branch skips
                    // the call; a new universalId makes a fresh false flag, so each recipe is
                    // logged once.
                    if (!hasTrackedRecipeView.value) {
                        hasTrackedRecipeView.value = true
                        viewModel.logRecipeViewed(recipe, source)
                    }
                }
                is RecipeResult.Error.NetworkError -> {
                    ShowRetry(stringResource(R.string.check_network_connection_msg), reFetchRecipeState, recipeResult)
                }
                is RecipeResult.Error.SqliteError, is RecipeResult.Error.OtherError -> {
                    ShowRetry(stringResource(R.string.other_error), reFetchRecipeState, recipeResult)
                }
            }
            // Drawn after the content inside the Box, so it lies on top of the content's upper
            // edge.
            AppBar(
                    title = "",
                    backgroundColor = o1_2.b.f(),
                    contentColor = TopBarContentColor,
                    onBackClicked = { backClicked() },
            )
        }
    }
}

@Composable
private fun ShowRecipe(
    recipe: Recipe,
    viewModel: RecipeViewModel,
    onViewSteps: (recipeId: String) -> Unit,
    onViewDetails: (recipeId: String) -> Unit,
    onStartRecipe: (recipeId: String, checkThePan: Boolean) -> Unit,
    startPairing: () -> Unit,
    ) {
    val recipeId = recipe.universalId
    // Keyed on the recipe id, so a different recipe gets a new bookmark flow; until it emits, the
    // recipe counts as not saved.
    val saved by remember(recipeId) { viewModel.observeBookmark(recipeId) }.collectAsState(false)
    val showPairingRequiredScreen = remember { mutableStateOf(false) }
    RecipeContent(
        recipe = recipe,
        isSaved = saved,
        modifier = Modifier.fillMaxSize(),
        onViewSteps = onViewSteps,
        onViewDetails = onViewDetails,
        onStartRecipe = {
            if (viewModel.hasNoPairedAppliances() && !recipe.isClassicGuidance) {
                // Pairing is required only when no appliance is paired and the recipe is not
                // classic guidance, so a classic guidance recipe starts even without a paired
                // appliance.
                showPairingRequiredScreen.value = true
            } else {
                // The navigation callback goes to the view model along with the recipe instead of
                // being called here.
                viewModel.onRecipeGetStarted(recipe, onStartRecipe)
            }
        },
        onSaveRecipe = { id, saved ->
            if (saved) {
                // The saved flag is the new toggle value: true stores a bookmark and false removes
                // it.
                viewModel.saveRecipe(id, SavedRecipe.Type.Bookmark)
            } else {
                viewModel.removeBookmark(id)
            }
        },
    )
    if (showPairingRequiredScreen.value) {
        // Both buttons close the alert, but only onDoPairing also starts pairing.
        PairingRequiredAlert(
                onDoPairing = {
                    showPairingRequiredScreen.value = false
                    startPairing()
                },
                onOkay = { showPairingRequiredScreen.value = false },
        )
    }
}

@Composable
fun ShowWaitingForData() {
    // Fills the screen, centred, with the recipe loading message.
    DataLoadingRefreshAbleUIWidget(
            loadingMessage = stringResource(R.string.recipe_loading_str),
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
    )
}

/**
 * The errorStr argument selects the message: the network message for NetworkError and the generic
 * one for SqliteError or OtherError.
 */
@Composable
fun ShowRetry(
    errorStr: String,
    reFetchRecipeState: MutableState<Int>,
    recipeResultState: MutableState<RecipeResult<Recipe>>,
) {
    // On retry the result goes to Empty first and then the counter goes up, for example from 0 to
    // 1, which re-keys the remember in RecipeScreen and starts a new fetch while the loading
    // widget is already showing.
    DataFetchFailedRefreshAbleUIWidget(
            errorMessage = errorStr,
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
            onRetry = {
                recipeResultState.value = RecipeResult.Empty()
                reFetchRecipeState.value = reFetchRecipeState.value + 1
            },
    )
}
