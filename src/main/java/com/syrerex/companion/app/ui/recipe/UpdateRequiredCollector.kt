/*
 * Forwards a boolean flow into the view model's appliance update flag, so the flag holds the
 * latest collected value.
 */
package com.syrerex.companion.app.ui.recipe

import kotlinx.coroutines.flow.FlowCollector

private class UpdateRequiredCollector(
    private val viewModel: RecipeViewModel,
) : FlowCollector<Boolean> {
    /**
     * Each emitted value overwrites _isApplianceUpdateRequired.value.
     */
    override suspend fun emit(value: Boolean) {
        viewModel._isApplianceUpdateRequired.value = value
    }
}
