/*
 * These are the states of GrantPermissionScreen's flow, which starts at EXPLAIN.
 */
package com.syrerex.companion.app.ui.onboarding

internal enum class InternalPermissionUi {
    EXPLAIN,
    GRANTED,
    DENIED,
    LAUNCH_SYSTEM_SETTINGS,
}
