package com.syrerex.companion.app.ui.recipe

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.connect.R
import org.lighthousegames.logging.logging

private val logger = logging()

/**
 * Player of a started recipe session. The session is looked up by [sessionId]; while it loads
 * nothing is drawn, and a session that no longer exists leaves the screen through [onBack].
 * The bottom row restarts the recipe ([onRestartRecipe] gets the recipe id) or opens the details
 * of the appliance the session runs on ([onApplianceDetails] gets the appliance id).
 */
@Composable
fun RecipePlayerScreen2(
    sessionId: String,
    probeSlotIndex: Int?,
    onRestartRecipe: (String) -> Unit,
    onApplianceDetails: (String) -> Unit,
    onBack: () -> Unit,
    model: RecipeViewModel = hiltViewModel(),
) {
    logger.d { "RecipePlayerScreen2($sessionId) probeSlotIndex $probeSlotIndex" }
    LaunchedEffect(sessionId) { model.setSessionId(sessionId) }
    val sessionState by model.sessionState.collectAsState()
    BackHandler(onBack = onBack)

    when (val state = sessionState) {
        RecipePlayerSessionState.Initial -> Unit
        RecipePlayerSessionState.NotFound -> LaunchedEffect(sessionId) { onBack() }
        is RecipePlayerSessionState.Found -> {
            val session = state.session
            Scaffold(
                bottomBar = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        TextButton(onClick = { onRestartRecipe(session.recipe.id) }) {
                            Text(stringResource(R.string.restart_recipe))
                        }
                        // Appliance-independent sessions run on no appliance and have an empty id.
                        if (session.applianceId.isNotEmpty()) {
                            TextButton(onClick = { onApplianceDetails(session.applianceId) }) {
                                Text(stringResource(R.string.appliance_details_dashboard))
                            }
                        }
                    }
                },
            ) { padding ->
                Box(modifier = Modifier.padding(padding)) {
                    SimpleRecipePlayer(recipe = session.recipe, onClose = onBack)
                }
            }
        }
    }
}
