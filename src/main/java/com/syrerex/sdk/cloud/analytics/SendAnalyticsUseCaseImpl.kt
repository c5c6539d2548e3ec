/*
 * Logs analytics payloads on a coroutine in the given scope, so send returns at once; payloads
 * that require opt-in are logged only if the current settings say the user opted in.
 */
package com.syrerex.sdk.cloud.analytics

import com.syrerex.analytics.AnalyticsPayload
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.settings.CommonAppSettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SendAnalyticsUseCaseImpl(
    private val scope: CoroutineScope,
    private val commonAppSettingsRepository: CommonAppSettingsRepository,
) : SendAnalyticsUseCase {

    override fun send(payload: AnalyticsPayload) {
        scope.launch {
            if (payload.requiresOptIn) {
                // first() takes the current settings and stops collecting; null settings count as
                // not opted in, so the payload is dropped without logging.
                val currentSettings = commonAppSettingsRepository.observeSettings().first()
                val hasOptedIn = currentSettings?.hasOptedInToAnalytics ?: false

                if (hasOptedIn) {
                    Logr.logAnalytics("SendAnalytics", payload)
                }
            } else {
                Logr.logAnalytics("SendAnalytics", payload)
            }
        }
    }

    companion object
}
