/*
 * Turns a stream of nullable recipe sessions into a stream of player session states, wrapping the
 * downstream collector in SessionMapCollector on every collection.
 */
package com.zensaro.companion.app.ui.recipe

import com.syrerex.recipe.RecipeSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.syrerex.companion.app.ui.recipe.RecipePlayerSessionState

class SessionMapFlow(private val upstream: Flow<RecipeSession?>) : Flow<RecipePlayerSessionState> {

    override suspend fun collect(collector: FlowCollector<RecipePlayerSessionState>) {
        // Each collect call starts a fresh collection of upstream in the caller's coroutine.
        upstream.collect(SessionMapCollector(collector))
    }
}
