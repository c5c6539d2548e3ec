/*
 * Turns a flow of optional appliance info into platform strings, collecting source again for every
 * collect call.
 */
package com.zensaro.companion.app.ui.recipe

import com.syrerex.recipe.data.ApplianceInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Outer Flow: source → CategoryPlatformCollector → `collector`.
internal class CategoryPlatformFlow(
    private val source: Flow<ApplianceInfo?>,
) : Flow<String?> {
    /**
     * A null info passes through as a null platform, so every upstream value produces one
     * emission.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(CategoryPlatformCollector(collector))
    }
}
