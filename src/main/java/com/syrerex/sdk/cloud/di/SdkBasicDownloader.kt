/*
 * A documented Dagger qualifier that keeps its binding apart from same-typed bindings.
 */
package com.syrerex.sdk.cloud.di

import javax.inject.Qualifier

@Qualifier
@kotlin.annotation.MustBeDocumented
annotation class SdkBasicDownloader
