/*
 * Collector that writes each emitted flag into the model's update-required value, overwriting the
 * one held before.
 */
package com.zensaro.companion.app.ui.recipe

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateRequiredCollector(private val model: RecipeViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        RecipeViewModel.isUpdateRequiredOf(model).value = value
    }
}
