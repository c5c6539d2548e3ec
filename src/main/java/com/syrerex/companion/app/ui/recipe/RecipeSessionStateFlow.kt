/*
 * Converts a nullable session flow into player session states, and each collection of the result
 * collects the source anew.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.recipe.RecipeSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private fun Flow<RecipeSession?>.toPlayerSessionStates(): Flow<RecipePlayerSessionState> {
    val playerState: Flow<RecipePlayerSessionState> = flow {
        collect(RecipeSessionStateCollector(this))
    }

    return playerState
}
