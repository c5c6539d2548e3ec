package com.syrerex.sdk.cloud.di

import javax.inject.Qualifier

/**
 * Provides a base http client with the base configuration used by SDK communication
 * Which is extended for June authentication
 */
@Qualifier
@kotlin.annotation.MustBeDocumented
annotation class SdkBaseJuneAuthHttpClient
