/*
 * Annotation with runtime retention, so reflection can see it.
 */
package com.syrerex.sdk.cloud.snapshots

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class ServerSnapshots
