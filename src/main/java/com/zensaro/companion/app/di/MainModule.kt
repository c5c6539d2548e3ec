/*
 * Companion functions supply the app-wide startup initializers, the fixed package name and the SDK
 * usage type COMPANION. The initializer set holds three entries: the OTA service start, Instabug
 * and the shake gesture.
 */
package com.zensaro.companion.app.di

import com.zensaro.companion.app.bugreport.InitializeInstabug
import com.zensaro.companion.app.bugreport.InitializeShakeGesture
import com.zensaro.companion.app.services.CompanionOtaService
import com.zensaro.config.SdkUsageType
import com.zensaro.util.ApplicationInitializer

abstract class MainModule {
    companion object {
        fun provideInitializers(
            startCompanionOtaService: CompanionOtaService.StartInitializer,
            instabug: InitializeInstabug,
            shakeGesture: InitializeShakeGesture
        ): Set<ApplicationInitializer> = setOf(startCompanionOtaService, instabug, shakeGesture)

        fun getAppPackageName(): String = "com.zensaro.companion.app.weber"

        fun getSdkUsageType(): SdkUsageType = SdkUsageType.COMPANION
    }
}
