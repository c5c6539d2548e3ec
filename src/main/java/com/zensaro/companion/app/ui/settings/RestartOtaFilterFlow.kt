/*
 * A string flow whose every collection drops empty strings, using the restart filter collector.
 */
package com.zensaro.companion.app.ui.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RestartOtaFilterFlow(
    private val source: Flow<String>,
) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) =
      source.collect(RestartOtaFilterCollector(collector))
}
