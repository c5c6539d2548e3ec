/*
 * Supplies bindings in the singleton component for the companion app: the release build type, the
 * set of startup initializers, companion usage types for appliance scanning and the SDK, and a
 * qualified application ID string. The providers sit in the companion object because an abstract
 * Dagger module needs static provider methods.
 */
package com.syrerex.companion.app.di

import com.syrerex.common.pairing.ScanForAppliancesUsageType
import com.syrerex.companion.app.App
import com.syrerex.companion.app.bugreport.InitializeInstabug
import com.syrerex.companion.app.services.ApplianceService
import com.syrerex.companion.app.services.CompanionOtaService
import com.syrerex.config.SdkUsageType
import com.syrerex.util.ApplicationInitializer

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal abstract class MainModule {

    companion object {
        @Provides
        fun getBuildType() = App.findReleaseBuildType()

        /**
         * Gathers three startup initializers into one set; the Firebase and Lokalise initializers
         * are not part of it.
         */
        @Provides
        fun createInitializers(
            startCompanionOtaService: CompanionOtaService.StartInitializer,
            instabug: InitializeInstabug,
            startApplianceService: ApplianceService.StartInitializer,
        ): Set<ApplicationInitializer> = setOf(
            startCompanionOtaService,
            instabug,
            startApplianceService,
        )

        @Provides
        fun getScanForAppliancesUsageType() = ScanForAppliancesUsageType.COMPANION

        @Provides
        fun getSdkUsageType() = SdkUsageType.COMPANION

        /**
         * The AppID qualifier keeps this string apart from other String bindings.
         */
        @Provides
        @AppID
        fun getApplicationId() = "com.zensaro.companion.app.weber"
    }
}
