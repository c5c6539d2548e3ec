package com.syrerex.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Qualifier for the body-level logger that HttpModule.httpLogInterceptor provides.
 */
@MustBeDocumented
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
public annotation class HttpLogInterceptor
