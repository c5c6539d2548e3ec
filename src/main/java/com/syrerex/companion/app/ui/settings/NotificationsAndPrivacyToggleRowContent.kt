/*
 * Calls NotificationsAndPrivacyContent with a remembered state that starts unchecked and callbacks
 * that do nothing.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
internal fun NotificationsAndPrivacyToggleRowContent() {
    val checked = remember { mutableStateOf(false) }
    NotificationsAndPrivacyContent(checked, { }, { }, ::noOpToggle)
}

/**
 * Takes the Boolean toggle argument and discards it.
 */
private fun noOpToggle(value: Boolean) = Unit
