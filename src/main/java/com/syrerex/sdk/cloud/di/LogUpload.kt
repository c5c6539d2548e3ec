/*
 * A qualifier for the Flow<*> minUploadSeverity bound in LogComponent and SdkComponent.
 */
package com.syrerex.sdk.cloud.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class LogUpload
