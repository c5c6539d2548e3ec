package com.syrerex.cook

import com.syrerex.ApplianceRepositories
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class GetCookTargetsUseCase(
  private val dispatcherProvider: DispatcherProvider,
) {
  /**
   * Limits follow only the latest repository. A missing repository emits an empty set, and the
   * work runs on the default dispatcher.
   */
  operator fun invoke(applianceId: String) = ApplianceRepositories
    .observe(applianceId)
    .flatMapLatest { repository -> repository?.observeLimits() ?: flowOf(emptySet()) }
    .flowOn(dispatcherProvider.default)
}
