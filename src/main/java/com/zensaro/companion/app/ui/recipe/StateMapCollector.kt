/*
 * Converts each player session state into a nullable session before forwarding it, so downstream
 * sees only the session or null.
 */
package com.zensaro.companion.app.ui.recipe

import com.syrerex.recipe.RecipeSession
import kotlinx.coroutines.flow.FlowCollector
import com.syrerex.companion.app.ui.recipe.RecipePlayerSessionState

class StateMapCollector(private val collector: FlowCollector<RecipeSession?>) : FlowCollector<RecipePlayerSessionState> {
    override suspend fun emit(value: RecipePlayerSessionState) =
        collector.emit(
            when (value) {
                // NotFound and Initial both become null, so the receiving collector cannot tell
                // them apart; only Found carries a session through.
                RecipePlayerSessionState.NotFound -> null
                is RecipePlayerSessionState.Found -> value.session
                RecipePlayerSessionState.Initial -> null
            }
        )
}
