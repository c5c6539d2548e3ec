/*
 * SdkLessLoggingInterceptor is a runtime-retained marker annotation that also appears in the
 * generated docs of annotated elements.
 */
package com.zensaro.sdk.cloud.di

@MustBeDocumented
@Retention(value = AnnotationRetention.RUNTIME)
annotation class SdkLessLoggingInterceptor
