/*
 * Empty Dagger module that adds no bindings to SdkComponent.
 */
package com.zensaro.sdk.cloud.di

import dagger.Module

@Module
internal abstract class SdkBindingModule {
}
