/*
 * Adds one appliance-result pair to a map and returns a new map, replacing any existing result for
 * that key.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.recipe.repository.RecipeResult

internal object OutOfBandResultsMerge {
    fun merge(
        current: Map<String, RecipeResult<*>>,
        entry: Pair<String, RecipeResult<*>>,
    ): Map<String, RecipeResult<*>> = current + entry
}
