package com.zensaro.companion.app.ui.recipe

import com.syrerex.recipe.RecipeSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.syrerex.companion.app.ui.recipe.RecipePlayerSessionState

/**
 * Exposes a player-state flow as a nullable-session flow by passing every upstream emission
 * through StateMapCollector.
 */
class StateMapFlow(
    private val upstream: Flow<RecipePlayerSessionState>
) : Flow<RecipeSession?> {

    override suspend fun collect(collector: FlowCollector<RecipeSession?>) {
        // Nothing is collected until collect runs, and each call collects upstream again.
        upstream.collect(StateMapCollector(collector))
    }
}
