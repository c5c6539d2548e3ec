/*
 * Wraps the provider's suspending lookup in a cold flow; each collection fetches again and emits
 * once.
 */
package com.zensaro.companion

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetCompanionInfoUseCase(
  private val companionInfoProvider: CompanionInfoProvider,
) {
  operator fun invoke(): Flow<Any?> = flow {
    emit(companionInfoProvider.getCompanionInfo())
  }
}
