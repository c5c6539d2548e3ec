/*
 * Declares an internal marker annotation that is kept at runtime and takes no parameters.
 */
package com.syrerex.sdk.cloud.di

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
internal annotation class SdkFcmTokenStorage
