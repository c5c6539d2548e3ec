package com.syrerex.connect.feature.device

import kotlinx.coroutines.flow.FlowCollector

class UnpairedDuringOtaFilterCollector(
  private val downstream: FlowCollector<Boolean>,
  private val filter: UnpairedDuringOtaFilter,
) : FlowCollector<Boolean> {

  // Only true (no device present) passes, and only while an OTA update is running.
  override suspend fun emit(value: Boolean) {
    // A null otaActive value counts as inactive, so values are dropped.
    if (value && filter.impl.otaActive.value == true) downstream.emit(value)
  }
}
