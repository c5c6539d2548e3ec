/*
 * Declares a parameterless marker annotation that is readable at runtime but not marked as
 * documented.
 */
package com.syrerex.sdk.cloud.di

@Retention(AnnotationRetention.RUNTIME)
annotation class SdkOta
