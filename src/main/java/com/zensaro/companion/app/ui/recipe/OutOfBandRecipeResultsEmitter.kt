/*
 * Emits an empty list first, then one accumulated result per cook target folded in by
 * OutOfBandRecipeResults, so three targets yield four emissions.
 */
package com.zensaro.companion.app.ui.recipe

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.scan

suspend fun FlowCollector<Any?>.emitOutOfBandRecipeResults(targets: List<CookTarget>) {
    emitAll(targets.asFlow().scan(emptyList(), OutOfBandRecipeResults()))
}
