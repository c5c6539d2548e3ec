/*
 * Lazily builds, once, a composable showing the notification permission layout wired to callbacks
 * that do nothing.
 */
package com.syrerex.companion.app.ui.onboarding

import androidx.compose.runtime.Composable

/** Notification permission layout with no-op callbacks */
internal val notificationPermissionContent: @Composable () -> Unit
  by lazy {
    {
      RequestNotificationsPermissionLayout(
        requestPermission = { },
        onSkip = { },
        onBackClick = { },
      )
    }
  }
