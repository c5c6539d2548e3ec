/*
 * Empty Dagger module that contributes no bindings wherever it is included.
 */
package com.zensaro.sdk.cloud.di

import dagger.Module

@Module
internal abstract class SdkClearOnEnvironmentChangeModule {
}
