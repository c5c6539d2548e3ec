/*
 * A documented Dagger qualifier that keeps its binding apart from unqualified ones of the same
 * type.
 */
package com.syrerex.sdk.cloud.di

import javax.inject.Qualifier

@Qualifier
@kotlin.annotation.MustBeDocumented
annotation class SdkCoroutineScope
