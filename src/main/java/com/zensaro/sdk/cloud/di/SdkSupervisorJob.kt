package com.zensaro.sdk.cloud.di

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Marks the SDK's supervisor job.
 */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
public annotation class SdkSupervisorJob
