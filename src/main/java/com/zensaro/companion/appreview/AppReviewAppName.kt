/*
 * Declares a member-less annotation kept at run time, so reflection can read where it is applied.
 */
package com.zensaro.companion.appreview

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
internal annotation class AppReviewAppName
