package com.zensaro.companion.app.ui.recipe

import com.syrerex.recipe.data.ApplianceInfo
import kotlinx.coroutines.flow.FlowCollector

// Maps ApplianceInfo → String? by extracting .platform.
// Null when there is no appliance info.
internal class CategoryPlatformCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<ApplianceInfo?> {
    override suspend fun emit(value: ApplianceInfo?) {
        // Missing info and info with a null platform both emit null, which downstream cannot tell
        // apart.
        collector.emit(value?.platform)
    }
}
