/*
 * Declares a documented marker annotation with no parameters, retained so that reflection can see
 * it.
 */
package com.syrerex.sdk.cloud.di

@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class SdkPairingSessionInfoSecureStorage
