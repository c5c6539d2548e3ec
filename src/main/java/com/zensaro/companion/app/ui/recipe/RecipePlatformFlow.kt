/*
 * Maps optional appliance info from source to its platform, or null, using a fresh
 * RecipePlatformCollector per collect.
 */
package com.zensaro.companion.app.ui.recipe

import com.syrerex.recipe.data.ApplianceInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Outer Flow: source → RecipePlatformCollector → `collector`.
internal class RecipePlatformFlow(
    private val source: Flow<ApplianceInfo?>,
) : Flow<String?> {
    /**
     * Collection suspends until source completes.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(RecipePlatformCollector(collector))
    }
}
