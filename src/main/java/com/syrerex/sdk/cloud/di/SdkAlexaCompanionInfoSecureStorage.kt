/*
 * A Dagger qualifier that separates its binding from unqualified bindings of the same type.
 */
package com.syrerex.sdk.cloud.di

import javax.inject.Qualifier

@Qualifier
@kotlin.annotation.MustBeDocumented
annotation class SdkAlexaCompanionInfoSecureStorage
