package com.zensaro.recipe.repository

import com.syrerex.model.CountryConfiguration
import kotlinx.coroutines.flow.FlowCollector

/**
 * [CountryConfigurationErrorFallback] emits an empty list of country configurations to the
 * downstream collector flow whenever an error is caught.
 */
internal class CountryConfigurationErrorFallback {

    /**
     * The throwable is ignored, so every failure becomes one empty list that looks the same as a
     * missing entry.
     */
    suspend operator fun invoke(
        collector: FlowCollector<List<CountryConfiguration>>,
        dataFrom: Throwable,
    ) {
        collector.emit(emptyList())
    }
}
