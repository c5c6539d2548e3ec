/*
 * Holds a notification's progress value and whether it is indeterminate.
 */
package com.zensaro.companion.app.services

data class NotificationProgress(
    val progress: Float,
    val indeterminate: Boolean,
)
