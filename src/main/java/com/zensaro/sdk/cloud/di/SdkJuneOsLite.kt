/*
 * Declares SdkJuneOsLite, a marker annotation kept at run time so reflection can read it.
 */
package com.zensaro.sdk.cloud.di

@Retention(value = AnnotationRetention.RUNTIME)
annotation class SdkJuneOsLite
