package com.zensaro.sdk.cloud.di

import javax.inject.Scope

/**
 *
 *  Scope of LogComponent, one instance per LogComponent.create call.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class LogSpecific
