/*
 * Supplies Android resources and services taken from the shared JuneCloud instance through plain
 * factory functions. Most providers return a JuneCloud property directly. The analytics provider
 * instead wraps sending in a coroutine that runs SDK initialization first.
 */
package com.zensaro.companion.di

import android.content.Context
import android.content.res.Resources
import com.zensaro.analytics.AnalyticsPayload
import com.zensaro.analytics.SendAnalyticsUseCase
import com.zensaro.ble.BleScanner
import com.zensaro.companion.CompanionInfoProvider
import com.zensaro.config.ClearOnEnvironmentChange
import com.zensaro.sdk.cloud.ApplianceManager
import com.zensaro.sdk.cloud.BleConnectionRepository
import com.zensaro.sdk.cloud.FcmManager
import com.zensaro.sdk.cloud.JuneCloud
import com.zensaro.security.Cipher
import com.zensaro.util.SdkInitializationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

public abstract class DomainModule() {
    public companion object {
        public fun provideResources(context: Context): Resources {
            return context.resources
        }

        /**
         * The returned use case holds the scope and repository passed here, so sending stops
         * working once that scope is cancelled.
         */
        public fun sendAnalyticsEvents(
            scope: CoroutineScope,
            sdkInitializationRepository: SdkInitializationRepository,
        ): SendAnalyticsUseCase {
            return object : SendAnalyticsUseCase {
                override fun invoke(payload: AnalyticsPayload) {
                    // invoke returns at once, and each payload is sent in its own coroutine only
                    // after initialize() returns. Nothing here orders one payload against another.
                    scope.launch {
                        sdkInitializationRepository.initialize()
                        JuneCloud.instance.sendAnalyticsUseCase.invoke(payload)
                    }
                }
            }
        }

        public fun provideApplianceManager(): ApplianceManager = JuneCloud.instance.applianceManager

        public fun provideBleConnectionRepository(): BleConnectionRepository {
            return JuneCloud.instance.bleConnectionRepository
        }

        public fun provideBleScanner(): BleScanner = JuneCloud.instance.bleScanner

        public fun provideCipher(): Cipher = JuneCloud.instance.cipher

        /**
         * JuneCloud.instance itself is returned, so it must implement ClearOnEnvironmentChange.
         */
        public fun provideClearOnEnvironmentChange(): ClearOnEnvironmentChange = JuneCloud.instance

        public fun provideCompanionInfoProvider(): CompanionInfoProvider {
            return JuneCloud.instance.companionInfoProvider
        }

        public fun provideFcmManager(): FcmManager = JuneCloud.instance.fcmManager
    }
}
