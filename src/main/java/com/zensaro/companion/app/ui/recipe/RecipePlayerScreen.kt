/*
 * Shows a running guided-cooking session and wires its user actions to the view model. Each
 * composition registers the session id, collects the view model's flows and branches on the player
 * state. A found session gets an app bar, a bottom sheet of guidance options and either the
 * classic or the interactive player. A missing session makes the screen navigate away. Callbacks
 * from the player run as coroutines in the composition scope. A remembered dismissed flag stops
 * all further composition once the session has been left by restart or deletion.
 */
package com.zensaro.companion.app.ui.recipe

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.zensaro.common.recipe.ClassicRecipePlayer2
import com.zensaro.common.recipe.RecipeController
import com.zensaro.common.recipe.RecipePlayer
import com.zensaro.common.recipe.recipeHeader
import com.zensaro.common.ui.errors.UserVisibleError
import com.zensaro.common.widgets.OverflowMenu
import com.zensaro.companion.app.ui.appliances.ApplianceUpdateRequiredDialog
import com.zensaro.companion.app.ui.getPresentableDisplayName
import com.zensaro.companion.widgets.RecipeAppBar
import com.zensaro.model.ProbeTarget
import com.zensaro.recipe.Recipe
import com.zensaro.recipe.RecipePageType
import com.zensaro.recipe.repository.RecipeResult
import com.syrerex.connect.R
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging

private val logger = logging()

@Suppress("LongMethod")
@Composable
fun RecipePlayerScreen(
    sessionId: String,
    probeTarget: ProbeTarget?,
    model: RecipeViewModel = hiltViewModel(),
    onReStartRecipe: (Recipe, () -> Unit) -> Unit,
    gotoNowGrilling: () -> Unit,
    popBackStack: () -> Unit,
    onDone: () -> Unit
) {

    logger.debug { "RecipePlayerScreen($sessionId)" }
    // Runs on every recomposition, so the view model gets the same id again each time the screen
    // recomposes.
    model.setSessionId(sessionId)
    val playerState by model.recipePlayerStateFlow.collectAsState()
    // The default unit is shown until the flow emits its first value.
    val unit by model.getTemperatureUnitFlow().collectAsState(model.getDefaultTemperatureUnit())
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()

    // Both texts are resolved here because stringResource can only be called during composition,
    // not inside the coroutine that shows the snackbar.
    val confirmationText = stringResource(R.string.unable_to_send_confirmation)
    val retryText = stringResource(R.string.retry_str)

    // Kept as a State object rather than a delegated value, because RecipePlayer takes the State
    // itself.
    val recipeCount = model.getRecipeCountFlow().collectAsState()

    val applianceModel by model.getApplianceModel().collectAsState()
    val presentableApplianceName by model.getApplianceDisplayNameFlow().collectAsState()

    // Set to true by the restart action and by the NotFound branch, so the early return below
    // takes effect on the next recomposition.
    var dismissed by remember { mutableStateOf(false) }

    //once a deleted session was dismissed, nothing more is composed
    if (dismissed) {
        return
    }

    // Holds at most one reference recipe id. The RecipePlayer callback only sets it while it is
    // null, and closing SimpleRecipePlayer clears it. Later requests are ignored while one is
    // pending or open.
    var referenceRecipeId by remember { mutableStateOf<String?>(null) }

    val outOfBandRecipeResults by model.getOutOfBandRecipeResults().collectAsState()

    val userVisibleError by model.getUserVisibleError().collectAsState()

    // Only ShowRequiredUpdateInProgress produces UI here. Any other error stays set, because
    // clearError is only called when that dialog is dismissed.
    if (userVisibleError != UserVisibleError.NoError) {
        when (userVisibleError) {
            UserVisibleError.ShowRequiredUpdateInProgress -> {
                // A display name from the flow wins; the appliance model's own name is used only
                // while the flow holds null.
                val name = presentableApplianceName ?: applianceModel.getPresentableDisplayName()
                ApplianceUpdateRequiredDialog(name, {
                    model.clearError()
                })
            }
            else -> Unit
        }
    }

    when (val session = playerState) {
        is RecipePlayerSessionState.Found -> {
            val s = session.session
            logger.debug { "$s" }
            val recipe = s.recipe
            val dimensions = s.dimensions

            // Like setSessionId, this repeats on every recomposition of a found session.
            model.setCookTarget(s.cookTarget)
            val probeTargets by model.getProbeTargetFlow().collectAsState(emptyList())
            val status by model.getRecipeStatusFlow().collectAsState(emptyList())
            val targetTemp by model.getTargetTemperatureData().collectAsState(emptyList())
            // Treated as connected until the flow emits, and kept as State so the remembered
            // controller keeps reading the live value.
            val connected = model.getIsConnectedToAppliance().collectAsState(true)

            val timeStarted = s.timeStarted

            // Sets the active step first, then pushes the current probe targets' temperatures. A
            // rest step is recorded only when it differs from the session's current rest step, so
            // revisiting the same rest step does not update it again.
            val onStepChanged: (Int, Int, RecipePageType) -> Unit = { stepId, page, pageType ->
                scope.launch {
                    val active = model.setActiveStep2(stepId, page, pageType)
                    logger.debug { "setActiveStep(stepId:$stepId, page:$page) result $active" }
                    model.setActiveStepTemperature2(probeTargets)
                    if (recipe.isRestStep(stepId) && s.restStepId != stepId) {
                        model.updateActiveRestStep(stepId)
                    }
                }
            }

            // When the rest countdown reaches zero, the whole cook session is completed through
            // the view model.
            val onRestCountDownComplete: () -> Unit = {
                scope.launch {
                    model.handleCookSessionComplete()
                }
            }

            // Ends the recipe in the view model before handing navigation to the caller.
            val onDoneLastPage = {
                logger.debug { "onDone" }
                model.endRecipe()
                onDone()
            }

            // Keyed on the session id, so the controller and the callbacks it captured are rebuilt
            // only when a different session is shown, not on each recomposition.
            val controller = remember(s.id) {
                RecipeController(
                    s,
                    connected,
                    onStepChanged,
                    onStartCookSession = { sessionParam ->
                        scope.launch {
                            // ask again as long as the user picks retry on the snackbar
                            do {
                                // If the start is confirmed, the && short-circuits and no snackbar
                                // appears. Otherwise the indefinite snackbar suspends until the
                                // user acts. Tapping retry gives ActionPerformed, which sets retry
                                // to true and loops. Dismissing the snackbar ends the loop.
                                val confirmed = model.startCookSessionOf()
                                logger.debug {
                                    "onUserConfirmation(activeStepId:${sessionParam.activeStepId}, recipeId: ${sessionParam.recipe.id}) result: $confirmed"
                                }
                                val retry = !confirmed && when (
                                    scaffoldState.snackbarHostState.showSnackbar(
                                        confirmationText,
                                        retryText,
                                        SnackbarDuration.Indefinite
                                    )
                                ) {
                                    SnackbarResult.Dismissed -> false
                                    SnackbarResult.ActionPerformed -> true
                                }
                            } while (retry)
                        }
                    },
                    onDone = onDoneLastPage,
                    onRestCountDownComplete = onRestCountDownComplete,
                    dialogContent = {}
                )
            }

            model.setApplianceId(s.applianceId)
            // Back goes to the now-grilling screen instead of popping this one.
            BackHandler { gotoNowGrilling() }
            // Restart sets dismissed before popping, so this screen stops composing while the
            // restart callback runs. End guidance only calls the view model and does not navigate
            // from here.
            ModalBottomSheetLayout(
                sheetContent = {
                    GuidanceCardMoreBottomSheet(
                        false,
                        if (recipe.isClassicGuidance()) GuidanceMoreMenuOptions.CLASSIC_RECIPE_SESSION else GuidanceMoreMenuOptions.OTHER_RECIPE_SESSION,
                        onRestartClick = {
                            dismissed = true
                            popBackStack()
                            model.onRecipeGetStarted(recipe, onReStartRecipe)
                        },
                        onEndGuidanceClick = {
                            model.endRecipe()
                        },
                        onAutoStartCookClick = gotoNowGrilling
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                sheetState = sheetState
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top
                ) {
                    // Null when the session has no system_doneness dimension. Otherwise its value
                    // is turned into a string and mapped to a name by the recipe.
                    val doneness = dimensions["system_doneness"]?.let { recipe.getDonenessName(it.toString()) }
                    RecipeAppBar(
                        onNavigationIconClick = gotoNowGrilling,
                        title = {
                            recipeHeader(model.getClock(), recipe.title, doneness, timeStarted)
                        },
                        menuContent = {
                            OverflowMenu(
                                onHelpClicked = {
                                    scope.launch {
                                        // show is a suspending animation, so it needs the
                                        // composition's coroutine scope.
                                        sheetState.show()
                                    }
                                }
                            )
                        }
                    )

                    // The classic player gets only the session, so the controller, probe data and
                    // temperature unit apply only to the other branch.
                    if (recipe.isClassicGuidance()) {
                        ClassicRecipePlayer2(s)
                    } else {
                        RecipePlayer(
                            model.getClock(),
                            s,
                            controller,
                            probeTarget,
                            unit,
                            recipeCount,
                            probeTargets,
                            targetTemp,
                            status,
                            outOfBandRecipeResults,
                            { cookTarget ->
                                model.updateCookTarget(cookTarget)
                            },
                            { recipeId: String ->
                                if (referenceRecipeId == null) {
                                    referenceRecipeId = recipeId
                                }
                            }
                        )
                    }
                }
            }
            //show reference recipe
            referenceRecipeId?.let { recipeId ->
                logger.debug { "open SimpleRecipePlayer for reference recipe " }
                // Only a RecipeResult.Data entry opens the player. While the entry is absent or
                // not data, nothing is drawn, but the id stays set.
                outOfBandRecipeResults[recipeId].let {
                    if (it is RecipeResult.Data) {
                        val refRecipe = it.data
                        SimpleRecipePlayer(
                            recipe = refRecipe,
                            onDismiss = { referenceRecipeId = null })
                    }
                }
            }
        }
        RecipePlayerSessionState.NotFound -> {
            logger.debug { "about to dismiss RecipePlayer showing a deleted session" }
            // Navigating alone would leave this branch composing, so the flag makes the next
            // recomposition return early.
            dismissed = true
            gotoNowGrilling()
        }
        else -> {
        }
    }
}
