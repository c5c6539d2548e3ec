package com.syrerex.sdk.cloud.di

import javax.inject.Qualifier

/**
 * Provides a http client with the base configuration used by SDK communication
 */
@Qualifier
@kotlin.annotation.MustBeDocumented
annotation class SdkBaseHttpClient
