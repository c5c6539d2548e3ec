/*
 * When invoked on a collector with a string, emits every value of the repository's special-mode
 * flow for that string. The operator is a collector extension, so it needs an instance in scope.
 */
package com.zensaro.companion.app.ui.settings

import com.zensaro.util.ApplianceInfoRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class SpecialFlatMapLatest(
    private val repository: ApplianceInfoRepository,
) {
  suspend operator fun FlowCollector<Any?>.invoke(y: String) =
      emitAll(repository.supportSpecialModeFlow(y))
}
