package com.zensaro.sdk.cloud.di

import javax.inject.Scope

/**
 *
 *  Scope of LogDirComponent, which lives as long as the process.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class LogDirSpecific
