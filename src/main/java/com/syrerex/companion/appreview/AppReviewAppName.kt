/*
 * Marks the app name parameter given to the cook session review use case.
 */
package com.syrerex.companion.appreview

/**
 * Runtime retention keeps the annotation readable through reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class AppReviewAppName
