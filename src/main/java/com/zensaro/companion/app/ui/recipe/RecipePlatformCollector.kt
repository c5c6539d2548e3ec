package com.zensaro.companion.app.ui.recipe

import com.syrerex.recipe.data.ApplianceInfo
import kotlinx.coroutines.flow.FlowCollector

// Maps ApplianceInfo → String? by extracting .platform.
// Returns null when there is no appliance info.
internal class RecipePlatformCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<ApplianceInfo?> {
    override suspend fun emit(value: ApplianceInfo?) {
        // A null value emits null rather than skipping, so every source item yields one emission.
        collector.emit(value?.platform)
    }
}
