/*
 * Hands Dagger the SDK objects held on JuneCloud, plus the app Resources, so injected classes need
 * not reach JuneCloud directly. No provider here is scoped, so each reads the JuneCloud property
 * again whenever the graph creates that dependency.
 */
package com.syrerex.companion.di

import android.content.Context
import android.content.res.Resources
import com.syrerex.companion.CompanionInfoProvider
import com.syrerex.config.ClearOnEnvironmentChange
import com.syrerex.sdk.cloud.ApplianceManager
import com.syrerex.sdk.cloud.FcmManager
import com.syrerex.sdk.cloud.JuneCloud
import com.syrerex.security.Cipher
import dagger.Module
import dagger.Provides

@Module
internal abstract class DomainModule {

    companion object {

    @Provides
    fun provideApplianceManager(): ApplianceManager = JuneCloud.applianceManager

    /**
     * The JuneCloud object itself is the ClearOnEnvironmentChange implementation.
     */
    @Provides
    fun provideClearOnEnvironmentChange(): ClearOnEnvironmentChange = JuneCloud

    @Provides
    fun provideCipher(): Cipher = JuneCloud.cipher

    @Provides
    fun provideResources(
        context: Context,
    ): Resources = context.resources

    @Provides
    fun provideFcmManager(): FcmManager = JuneCloud.fcmManager

    @Provides
    fun provideCompanionInfoProvider(): CompanionInfoProvider = JuneCloud.companionInfoProvider

    /**
     * Reading applianceManager waits until the Lazy is first accessed, and Kotlin's lazy then
     * caches that value for later reads.
     */
    @Provides
    fun provideApplianceManagerProvider(): Lazy<ApplianceManager> = lazy { JuneCloud.applianceManager }
    }
}
