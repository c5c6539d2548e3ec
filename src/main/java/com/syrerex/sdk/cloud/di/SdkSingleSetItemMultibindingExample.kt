package com.syrerex.sdk.cloud.di

import javax.inject.Qualifier

/**
 * Qualifies the set that the SDK's environment-change contributions are collected into.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class SdkSingleSetItemMultibindingExample
