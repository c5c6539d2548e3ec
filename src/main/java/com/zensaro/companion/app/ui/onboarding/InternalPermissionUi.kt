/*
 * Internal steps of GrantPermissionScreen, which starts at EXPLAIN.
 */
package com.zensaro.companion.app.ui.onboarding

internal enum class InternalPermissionUi {
  EXPLAIN,
  GRANTED,
  DENIED,
  LAUNCH_SYSTEM_SETTINGS,
}
