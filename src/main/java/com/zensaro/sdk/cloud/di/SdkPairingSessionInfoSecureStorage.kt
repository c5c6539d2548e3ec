/*
 * Runtime-retained marker annotation naming the pairing session secure storage.
 */
package com.zensaro.sdk.cloud.di

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class SdkPairingSessionInfoSecureStorage
