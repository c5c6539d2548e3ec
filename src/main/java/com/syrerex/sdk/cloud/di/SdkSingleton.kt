/*
 * Declares a documented, runtime-retained marker annotation that takes no arguments.
 */
package com.syrerex.sdk.cloud.di

@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class SdkSingleton
