/*
 * Adds a Context extension that reports, through NotificationManagerCompat, whether notifications
 * are allowed for this app.
 */
@file:JvmName("AppNotificationHelperKt")

package com.syrerex.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Checks if notifications are enabled.
 */
fun Context.isNotificationsEnabled(): Boolean {
  val notificationManagerCompat = NotificationManagerCompat.from(this)
  return notificationManagerCompat.areNotificationsEnabled()
}
