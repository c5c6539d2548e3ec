/*
 * A string flow whose collectors see only non-empty values, filtered by the special filter
 * collector on each collect.
 */
package com.zensaro.companion.app.ui.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialFilterFlow(
    private val source: Flow<String>,
) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) =
      source.collect(SpecialFilterCollector(collector))
}
