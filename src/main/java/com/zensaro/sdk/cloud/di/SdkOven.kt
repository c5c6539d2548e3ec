/*
 * Runtime-retained marker annotation, not included in generated documentation.
 */
package com.zensaro.sdk.cloud.di

@Retention(AnnotationRetention.RUNTIME)
annotation class SdkOven
