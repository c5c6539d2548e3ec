/*
 * Follows the connected device's temperature unit, skipping repeated values. On each new unit it
 * finds the recipe with recipeId among the current recipe view state's programs, stores it as the
 * selected recipe and applies it with that unit and the device appearance. If there is no
 * connected device, no observable properties or no matching recipe, nothing is set.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import kotlinx.coroutines.flow.distinctUntilChanged
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.TemperatureUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import p.w.w.a.q.m.a1.a

suspend fun observeRecipeSelection(
    scope: CoroutineScope,
    device: Device,
    viewModel: CookSetupViewModel,
    recipeId: Int
) {
    viewModel.connectedDevice?.properties
        ?.observe()
        ?.let {
            TemperatureUnitFlow(it).distinctUntilChanged()
                .collect(
                    FlowCollector<TemperatureUnit> { deviceUnit ->
                        a.h0(scope)

                        viewModel.recipeViewState
                            .d()
                            ?.programs
                            ?.find { recipe ->
                                recipe.id == recipeId
                            }?.let { recipe ->
                                viewModel._selectedRecipe = recipe

                                viewModel.setRecipe(recipe, deviceUnit, device.appearance)
                            }
                    }
                )
        }
}
