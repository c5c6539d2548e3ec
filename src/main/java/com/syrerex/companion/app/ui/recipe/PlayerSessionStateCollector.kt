/*
 * Reduces each player session state to the session it carries, or to null when it carries none.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.recipe.RecipeSession
import kotlinx.coroutines.flow.FlowCollector

class PlayerSessionStateCollector(
    private val collector: FlowCollector<RecipeSession?>,
) : FlowCollector<RecipePlayerSessionState> {
    override suspend fun emit(value: RecipePlayerSessionState) {
        // Initial and NotFound both become null, so downstream cannot tell them apart.
        val session = when (value) {
            RecipePlayerSessionState.Initial -> null
            is RecipePlayerSessionState.Found -> value.session
            RecipePlayerSessionState.NotFound -> null
        }
        collector.emit(session)
    }
}
