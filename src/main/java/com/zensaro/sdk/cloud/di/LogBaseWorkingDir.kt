/*
 * Qualifier selecting the application's cache directory File from LogDirModule.
 */
package com.zensaro.sdk.cloud.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class LogBaseWorkingDir
