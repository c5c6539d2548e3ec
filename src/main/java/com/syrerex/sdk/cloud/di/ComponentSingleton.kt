package com.syrerex.sdk.cloud.di

/**
 * Scope of the app-wide SDK components (App, Core, Log and LogDir components), next to
 * SdkSingleton, which scopes the SdkComponent graph.
 */
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class ComponentSingleton
