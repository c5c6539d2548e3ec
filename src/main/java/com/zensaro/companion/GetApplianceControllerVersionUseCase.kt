/*
 * Turns an appliance id into a flow of firmware versions from whichever repository is currently
 * observed for it.
 */
package com.zensaro.companion

import com.zensaro.ApplianceRepositories
import com.zensaro.ApplianceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest

class GetApplianceControllerVersionUseCase {
  /**
   * A new repository cancels the previous firmware flow; null emits nothing.
   */
  operator fun invoke(applianceId: String): Flow<String?> = ApplianceRepositories.observe(applianceId)
    .flatMapLatest { appliance: ApplianceRepository? -> appliance?.firmwareVersion ?: emptyFlow() }
}
