/*
 * Binds SdkConfigResolver to a resolver fixed on SdkConfig.WEBER_PROD. The provider is unscoped,
 * so each injection gets a new resolver that holds the same config.
 */
package com.syrerex.di

import com.syrerex.config.SdkConfig
import com.syrerex.config.SdkConfigResolver
import dagger.Module
import dagger.Provides

@Module
public class SdkConfigModule {
    @Provides
    public fun provideSdkConfigResolver(): SdkConfigResolver = ReleaseSdkConfigResolver(SdkConfig.WEBER_PROD)
}
