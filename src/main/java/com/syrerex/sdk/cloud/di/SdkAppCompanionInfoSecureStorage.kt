/*
 * A Dagger qualifier that keeps its binding distinct from other bindings of the same type.
 */
package com.syrerex.sdk.cloud.di

import javax.inject.Qualifier

@Qualifier
@kotlin.annotation.MustBeDocumented
annotation class SdkAppCompanionInfoSecureStorage
