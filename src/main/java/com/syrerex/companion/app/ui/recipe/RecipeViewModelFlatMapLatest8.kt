/*
 * Emits snapshots of a session into the collector, observed again with the latest settings unit,
 * or a single null when there is no session id.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.recipe.RecipeSession
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

private suspend inline fun RecipeViewModel.collectSessionSnapshots(
    collector: FlowCollector<RecipeSession?>,
    sessionId: String?,
) {
    collector.emitAll(
        if (sessionId != null) {
            // A new unit cancels the observation made for the previous one.
            settings.flatMapLatest { unit -> recipeRepository.observeSessionSettings(sessionId, localeHelper.languageTag, unit) }
        } else {
            flowOf(null)
        },
    )
}
