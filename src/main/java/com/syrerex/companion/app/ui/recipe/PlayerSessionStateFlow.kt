/*
 * Exposes a flow of player session states as a cold flow of nullable sessions, one output per
 * input state.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.recipe.RecipeSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private fun Flow<RecipePlayerSessionState>.toRecipeSessions(): Flow<RecipeSession?> {
    val playerState: Flow<RecipeSession?> = flow {
        collect(PlayerSessionStateCollector(this))
    }

    return playerState
}
