/*
 * Wraps each nullable session into a player session state for the downstream collector.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.recipe.RecipeSession
import kotlinx.coroutines.flow.FlowCollector

class RecipeSessionStateCollector(
    private val collector: FlowCollector<RecipePlayerSessionState>,
) : FlowCollector<RecipeSession?> {
    override suspend fun emit(value: RecipeSession?) {
        // A null session becomes NotFound and never Initial.
        collector.emit(
            value?.let { RecipePlayerSessionState.Found(it) } ?: RecipePlayerSessionState.NotFound,
        )
    }
}
