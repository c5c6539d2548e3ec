/*
 * Forwards strings downstream but drops empty ones.
 */
package com.zensaro.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector

class RestartOtaFilterCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<String> {
  override suspend fun emit(value: String) {
    // An empty string returns early, so subscribers never receive it.
    if (value.isEmpty()) return
    collector.emit(value)
  }
}
