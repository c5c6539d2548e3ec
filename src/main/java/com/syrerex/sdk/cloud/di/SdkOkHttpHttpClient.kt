/*
 * Declares a parameterless marker annotation that is kept at runtime and included in
 * documentation.
 */
package com.syrerex.sdk.cloud.di

@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class SdkOkHttpHttpClient
