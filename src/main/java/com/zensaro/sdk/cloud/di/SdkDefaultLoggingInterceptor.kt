/*
 * Dagger qualifier telling same-typed bindings apart; kept at runtime and documented.
 */
package com.zensaro.sdk.cloud.di

import javax.inject.Qualifier

@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
internal annotation class SdkDefaultLoggingInterceptor
