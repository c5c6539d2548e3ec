/*
 * Shows a preview of a recipe loaded through RecipeViewModel and picks a loading, retry or preview
 * view from the RecipeResult. The recipe is fetched again whenever the temperature unit setting or
 * the retry count changes. The preview wraps the recipe in a placeholder session driven by a
 * preview-mode RecipeController. Its start action shows a pairing alert when no appliance is
 * paired, and otherwise passes onStartRecipe to the view model.
 */
package com.zensaro.companion.app.ui.recipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.zensaro.common.recipe.RecipeController
import com.zensaro.common.recipe.recipePlayer
import com.zensaro.common.recipe.recipeHeader
import com.zensaro.companion.app.ui.widgets.PairingRequiredAlert
import com.zensaro.companion.widgets.RecipeAppBar
import com.zensaro.model.TemperatureUnit
import com.zensaro.recipe.Recipe
import com.zensaro.recipe.RecipeSession
import com.zensaro.recipe.repository.RecipeResult
import com.syrerex.connect.R
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

@Composable
fun RecipePreviewScreen(
    recipeId: String,
    model: RecipeViewModel = hiltViewModel(),
    onStartRecipe: (id: String, unit: Unit) -> Unit,
    onGoBack: () -> Unit,
    startPairing: () -> Unit
) {
    // Holds the view model's default unit until settingsFlow emits, so the first fetch uses that
    // default.
    val temperatureUnit = model.settingsFlow.collectAsState(model.defaultTemperatureUnit)
    // Passed to showRetry with the displayed result; a change to it is one of the two keys that
    // cause a new fetch.
    val retryCount = remember { mutableStateOf(0) }
    // Keyed on the unit and the retry count, so changing the temperature unit or retrying fetches
    // the recipe again and restarts collection; other recompositions reuse the same flow.
    val recipeResult by remember(temperatureUnit.value, retryCount.value) {
        model.getRecipe(recipeId, withAppliedDimensions = true, temperatureUnit.value, applySystemDoneness = true)
    }
        .collectAsState(RecipeResult.Empty())

    // A separate mutable holder that is recreated whenever recipeResult changes, so anything
    // written into it lasts only until the next result arrives.
    val value = remember(recipeResult) { mutableStateOf(recipeResult) }

    // Result kinds not matched below fall through to else and render nothing.
    when (value.value) {
        is RecipeResult.Data ->
            ShowRecipePreview(
                model.clock,
                (value.value as RecipeResult.Data<Recipe>).data,
                model,
                temperatureUnit,
                onStartRecipe,
                onGoBack,
                startPairing
            )

        is RecipeResult.Empty -> showWaitingForData()
        is RecipeResult.Error.NetworkError ->
            showRetry(stringResource(R.string.check_network_connection_msg), retryCount, value)
        is RecipeResult.Error.SqliteError,
        is RecipeResult.Error.OtherError -> showRetry(stringResource(R.string.other_error), retryCount, value)

        else -> {}
    }

}

@Composable
fun ShowRecipePreview(
    clock: Clock,
    recipe: Recipe,
    viewModel: RecipeViewModel,
    temperatureUnit: State<TemperatureUnit>,
    onStartRecipe: (id: String, unit: Unit) -> Unit,
    onGoBack: () -> Unit,
    startPairing: () -> Unit,
) {
    // Not remembered, so every recomposition builds a new placeholder session from the recipe.
    val recipeSession = RecipeSession.createPlaceholder(recipe)

    // Kept across recompositions and given to recipePlayer as stepStateContainer.
    val stepState = remember { mutableStateOf(4) }
    val previewActive = remember { mutableStateOf(true) }
    // All controller callbacks are no-ops; starting the recipe goes through the preview-mode
    // handler registered below.
    val recipeController = remember {
        RecipeController(
            recipe = recipeSession,
            isPreview = previewActive,
            onStartRecipe = { _, _, _ -> },
            onStopCooking = { },
            onFinishCooking = { },
            onAdjustTemperature = { },
            content = { }
        )
    }

    var showPairingAlert by remember { mutableStateOf(false) }
    // Runs on every recomposition and registers a handler that returns false and raises the
    // pairing alert when nothing is paired. Otherwise it returns whatever onRecipeGetStarted
    // returns.
    recipeController.setPreviewMode {
        if (viewModel.hasNoPairedAppliances()) {
            showPairingAlert = true
            false
        } else {
            viewModel.onRecipeGetStarted(recipe, onStartRecipe)
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When the recipe has no system_doneness dimension, recipeTitle stays null and the header
        // gets no doneness label.
        val doneness = recipe.appliedDimensions["system_doneness"]
        val recipeTitle = doneness?.let {
            recipe.getEnumLabel(it.toString())
        }
        RecipeAppBar(
            onGoBackRecipe = onGoBack,
            titleRow = {
                recipeHeader(Clock.fixed(Instant.EPOCH, ZoneOffset.UTC), recipe.title, recipeTitle, recipeSession.timeStarted)
            }
        )

        // No appliance health, usage, availability or Bluetooth data is supplied, and the cooking
        // callbacks do nothing.
        recipePlayer(
            clock,
            recipeSession,
            recipeController,
            null,
            unit = temperatureUnit.value,
            stepStateContainer = stepState,
            health = emptyList(),
            inUse = emptyList(),
            available = emptyList(),
            bluetooth = mapOf(),
            onStartCooking = { },
            onFinishCooking = { },
        )
    }

    if (showPairingAlert) {
        // Confirming hides the alert and starts pairing, while dismissing only hides it.
        PairingRequiredAlert(onConfirm = {
            showPairingAlert = false
            startPairing()
        }, onDismissRequest = {
            showPairingAlert = false
        })
    }
}
