/*
 * Emits player session states into the collector, observing the session again each time the
 * settings unit changes.
 */
package com.syrerex.companion.app.ui.recipe

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

@Suppress("UNCHECKED_CAST")
private suspend inline fun RecipeViewModel.collectPlayerSessionState(
    collector: FlowCollector<RecipePlayerSessionState>,
    sessionId: String?,
) {
    // flatMapLatest cancels the previous observation when a new unit arrives, so only the session
    // for the latest unit is reported.
    collector.emitAll(
        settings.flatMapLatest { unit ->
            if (sessionId != null) {
                // The locale tag is read again for each new unit.
                recipeRepository.observeSessionSettings(sessionId, localeHelper.languageTag, unit).map { session ->
                    if (session == null) {
                        RecipePlayerSessionState.NotFound
                    } else {
                        RecipePlayerSessionState.Found(session)
                    }
                }
            } else {
                // With no session id, each settings value yields Initial.
                flowOf(RecipePlayerSessionState.Initial)
            }
        },
    )
}
