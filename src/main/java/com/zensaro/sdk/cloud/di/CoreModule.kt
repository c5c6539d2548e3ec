/*
 * Provides the lenient Json and the UTC Clock, each cached once per CoreComponent.
 */
package com.zensaro.sdk.cloud.di

import dagger.Module
import dagger.Provides
import java.time.Clock

@Module
internal abstract class CoreModule {

    @Module
    companion object {

        @CoreSingleton
        @Provides
        fun provideKotlinJson() = kotlinx.serialization.json.Json {
            // Unknown fields in incoming JSON are skipped instead of failing decoding.
            ignoreUnknownKeys = true
            isLenient = true
        }

        @CoreSingleton
        @Provides
        fun provideClock(): Clock = Clock.systemUTC()

    }

}
