@file:JvmName("AppNotificationHelperKt")

package com.syrerex.util

import android.content.Context
import j4.n_2

/**
 * Checks if notifications are enabled.
 */
fun Context.isNotificationsEnabled(): Boolean {
  // Read on each call; the result is not cached here.
  val notificationManagerCompat = n_2.b(this)
  return notificationManagerCompat.a()
}
