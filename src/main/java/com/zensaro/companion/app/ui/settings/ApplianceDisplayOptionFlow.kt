/*
 * Presents a nullable display-option flow as a flow of GrillDisplayOptionState values.
 */
package com.zensaro.companion.app.ui.settings

import com.syrerex.companion.appliance.GrillDisplayOptionState
import com.syrerex.model.GrillDisplayOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ApplianceDisplayOptionFlow(
    private val source: Flow<GrillDisplayOption?>,
) : Flow<GrillDisplayOptionState> {
  /**
   * Each collect call collects the source anew through a fresh ApplianceDisplayOptionCollector.
   */
  override suspend fun collect(collector: FlowCollector<GrillDisplayOptionState>) =
      source.collect(ApplianceDisplayOptionCollector(collector))
}
