package com.syrerex.sdk.cloud.di

import dagger.Module

/**
 * Bindings which will be evaluated internally within the SDK
 */
@Module
abstract class SdkBindingModule
