/*
 * Shows one recipe's details. It collects the temperature-unit setting and a recipe result flow
 * from the view model. From the result type it picks a waiting view, the recipe itself, or a retry
 * prompt. A retry counter held in state is handed to showRetry; a new value of that counter
 * rebuilds the recipe flow. Starting a recipe goes through ShowRecipe, which can ask for appliance
 * pairing first.
 */
package com.zensaro.companion.app.ui.recipe

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.zensaro.common.recipe.RecipeDetails
import com.zensaro.companion.app.ui.widgets.PairingRequiredAlert
import com.zensaro.companion.widgets.AppBar
import com.zensaro.recipe.Recipe
import com.zensaro.recipe.repository.RecipeResult
import com.syrerex.connect.R

@Composable
fun RecipeDetailsScreen(
    recipeId: String,
    model: RecipeViewModel = hiltViewModel(),
    backClicked: () -> Unit,
    onGetStarted: (Recipe, String?) -> Unit,
    startPairing: () -> Unit,
) {
    //fetch temperature unit
    val temperatureUnit = remember { model.getSettingsFlow() }.collectAsState(initial = null)

    // Starts at 0 and is passed to showRetry; any change to its value makes the keyed remember
    // below call getRecipe2 again.
    val retryCount = remember { mutableStateOf(0) }
    // Keyed on the retry count, so a retry builds the flow again. It uses the unit value current
    // when it is built, which starts as null; later unit changes alone do not rebuild it.
    val recipeFlow = remember(retryCount.value) {
        model.getRecipe2(recipeId,true, temperatureUnit.value,true)
    }

    // Until the flow emits, the initial Empty value makes the screen show the waiting view.
    val recipeResource = recipeFlow.collectAsState(initial = RecipeResult.Empty())

    val dataRecipe = recipeResource.value as RecipeResult<Recipe>
    // Each new collected result creates a fresh state holding it; between results this same state
    // object is handed to showRetry as its remember argument.
    val recipe = remember(dataRecipe) { mutableStateOf<RecipeResult<Recipe>?>(recipeResource.value) }

    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            AppBar(
                title = "",
                backClicked = backClicked
            )
            // SqliteError and OtherError both show the other_error message; only NetworkError asks
            // the user to check the connection.
            when (val data = recipe.value) {
                is RecipeResult.Data -> {
                    data.data.ShowRecipe(model, onGetStarted, startPairing)
                }
                is RecipeResult.Empty -> {
                    showWaitingForData()
                }
                is RecipeResult.Error.NetworkError -> {
                    showRetry(
                        message = stringResource(id = R.string.check_network_connection_msg),
                        retryCount = retryCount,
                        remember = recipe
                    )
                }
                is RecipeResult.Error.SqliteError -> {
                    showRetry(
                        message = stringResource(id = R.string.other_error),
                        retryCount = retryCount,
                        remember = recipe
                    )
                }
                is RecipeResult.Error.OtherError -> {
                    showRetry(
                        message = stringResource(id = R.string.other_error),
                        retryCount = retryCount,
                        remember = recipe
                    )
                }
            }
        }
    }
}

@Composable
private fun Recipe.ShowRecipe(
    model : RecipeViewModel,
    onGetStarted: (Recipe, String?) -> Unit, startPairing: () -> Unit,
) {
    val showAlert = remember { mutableStateOf(false) }
    RecipeDetails(
        recipe = this@ShowRecipe,
        onGetStarted = {

            if (model.hasNoPairedAppliances() && !isClassicGuidance()) {
                showAlert.value = true
            } else {
                model.onRecipeGetStarted(this@ShowRecipe, onGetStarted)
            }
        })
    // Both alert buttons clear the flag to hide the alert; only the positive one then calls
    // startPairing.
    if (showAlert.value) {
        val postiveClick = {
            showAlert.value = false
            startPairing()
        }
        val negativeClick = {
            showAlert.value = false
        }
        PairingRequiredAlert(
            postiveCallBack = postiveClick,
            negativeCallBack = negativeClick,
        )
    }
}
