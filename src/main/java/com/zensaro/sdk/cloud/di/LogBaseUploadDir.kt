/*
 * Qualifier selecting the File under filesDir named log_upload.
 */
package com.zensaro.sdk.cloud.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class LogBaseUploadDir
