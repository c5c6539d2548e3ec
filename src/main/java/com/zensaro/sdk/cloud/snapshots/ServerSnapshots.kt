/*
 * Runtime-retained annotation, so it stays visible through reflection.
 */
package com.zensaro.sdk.cloud.snapshots

@Retention(AnnotationRetention.RUNTIME)
annotation class ServerSnapshots
