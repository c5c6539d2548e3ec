/*
 * Declares a documented marker annotation with no parameters that is kept at runtime.
 */
package com.syrerex.sdk.cloud.di

@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class SdkSupervisorJob
