package com.syrerex.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Qualifier for the second interceptor that HttpModule.loggingInterceptors takes.
 */
@MustBeDocumented
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
public annotation class Ok2CurlInterceptor
