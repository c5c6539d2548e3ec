package com.syrerex.sdk.cloud

import com.syrerex.ApplianceDetailsRepository
import com.syrerex.WebSocketConnectionRepository
import com.syrerex.analytics.AnalyticsPayload
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.cookhistory.CookHistoryRepository
import com.syrerex.rest.AuthTokenRepository
import com.syrerex.rest.DebugOAuthTokenRepository
import com.syrerex.util.SdkInitializationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class SdkModule {

    /**
     * Each accessor reads JuneCloud on every call instead of caching the result.
     */
    companion object{
        fun applianceDetailsRepository(): ApplianceDetailsRepository = JuneCloud.applianceDetailsRepository

        fun authOkHttpClient() = JuneCloud.authOkHttpClient

        fun authTokenRepository(): AuthTokenRepository = JuneCloud.authTokenRepository

        fun cookHistoryRepository(): CookHistoryRepository = JuneCloud.cookHistoryRepository

        fun debugOAuthTokenRepository(): DebugOAuthTokenRepository = JuneCloud.debugOAuthTokenRepository

        // Forwards analytics to the cloud only once the SDK has finished initializing.
        fun sendAnalyticsUseCase(
            scope: CoroutineScope,
            sdkInitializationRepository: SdkInitializationRepository
        ): SendAnalyticsUseCase = object : SendAnalyticsUseCase {
            override fun send(payload: AnalyticsPayload) {
                // Each payload gets its own coroutine in the caller's scope, so send returns at
                // once. Cancelling that scope before initialization drops any pending payloads.
                scope.launch {
                    sdkInitializationRepository.awaitInitialized()
                    // JuneCloud's use case is read after the wait, not when this wrapper is built.
                    JuneCloud.sendAnalyticsUseCase.send(payload)
                }
            }
        }

        fun webSocketConnectionRepository(): WebSocketConnectionRepository = JuneCloud.webSocketConnectionRepository

    }
}
