/*
 * Collector that turns each nullable recipe session into a player session state: null becomes
 * NotFound and any session is wrapped in Found, so Initial is never produced here.
 */
package com.zensaro.companion.app.ui.recipe

import com.syrerex.recipe.RecipeSession
import kotlinx.coroutines.flow.FlowCollector
import com.syrerex.companion.app.ui.recipe.RecipePlayerSessionState

class SessionMapCollector(private val collector: FlowCollector<RecipePlayerSessionState>) :
    FlowCollector<RecipeSession?> {

    override suspend fun emit(value: RecipeSession?) {
        collector.emit(
            if (value == null)
                RecipePlayerSessionState.NotFound
            else
                RecipePlayerSessionState.Found(value)
        )
    }
}
