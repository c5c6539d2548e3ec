/*
 * Maps each nullable grill display option from upstream into a GrillDisplayOptionState and
 * forwards it to the wrapped collector.
 */
package com.zensaro.companion.app.ui.settings

import com.syrerex.companion.appliance.ApplianceValueState
import com.syrerex.companion.appliance.GrillDisplayOptionState
import com.syrerex.model.GrillDisplayOption
import kotlinx.coroutines.flow.FlowCollector

class ApplianceDisplayOptionCollector(
    private val collector: FlowCollector<GrillDisplayOptionState>,
) : FlowCollector<GrillDisplayOption?> {
  /**
   * A non-null option becomes a READY state; null falls back to the no-argument
   * GrillDisplayOptionState.
   */
  override suspend fun emit(value: GrillDisplayOption?) =
      collector.emit(
          value?.let {
            GrillDisplayOptionState(
                ApplianceValueState.READY,
                value,
            )
          } ?: GrillDisplayOptionState(),
      )
}
