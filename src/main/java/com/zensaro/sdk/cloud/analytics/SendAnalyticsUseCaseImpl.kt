/*
 * Logs an analytics payload on a coroutine launched in the given scope, so send returns at once.
 * Payloads needing opt-in are logged only if the first emitted settings show the user opted in.
 */
package com.zensaro.sdk.cloud.analytics

import com.zensaro.analytics.AnalyticsPayload
import com.zensaro.analytics.SendAnalyticsUseCase
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.settings.CommonAppSettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** An implementation of the [SendAnalyticsUseCase] interface. */
class SendAnalyticsUseCaseImpl(
    private val scope: CoroutineScope,
    private val commonAppSettingsRepository: CommonAppSettingsRepository,
) : SendAnalyticsUseCase {

  override fun send(payload: AnalyticsPayload) {
    scope.launch {

      var shouldSend = true

      if (payload.requiresOptIn) {
        val settings = commonAppSettingsRepository.observeSettings().first()

        // Null settings count as not opted in, so such payloads are dropped.
        shouldSend = settings?.hasOptedInToAnalytics == true
      }

      if (shouldSend) Logr.logAnalytics("SendAnalytics", payload)
    }
  }

  companion object
}
