/*
 * Exposes a flow that maps each emitted country config to whether its chatbot is enabled.
 */
package com.syrerex.settings

import com.syrerex.config.GetCountryConfigUseCase
import kotlinx.coroutines.flow.map

class GetIsAdaSupportedUseCase(
  private val getCountryConfigUseCase: GetCountryConfigUseCase,
) {
  operator fun invoke() =
    getCountryConfigUseCase
      .getConfigFlow()
      .map {
        it.chatbotEnabled
      }
}
