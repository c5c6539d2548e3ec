/*
 * Qualifier tagging the log upload Mutex and the timeout Long binding.
 */
package com.zensaro.sdk.cloud.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class LogUpload
