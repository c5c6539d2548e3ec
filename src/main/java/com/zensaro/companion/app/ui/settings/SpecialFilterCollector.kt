/*
 * Relays strings to a downstream collector, skipping empty ones.
 */
package com.zensaro.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector

class SpecialFilterCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<String> {
  override suspend fun emit(value: String) {
    // This returns before emitting, so empty values are silently dropped.
    if (value.isEmpty()) return
    collector.emit(value)
  }
}
