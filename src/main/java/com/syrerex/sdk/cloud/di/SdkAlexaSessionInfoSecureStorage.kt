/*
 * A Dagger qualifier; MustBeDocumented keeps it visible in generated API documentation.
 */
package com.syrerex.sdk.cloud.di

import javax.inject.Qualifier

@Qualifier
@kotlin.annotation.MustBeDocumented
annotation class SdkAlexaSessionInfoSecureStorage
