/*
 * Calls NotificationsAndPrivacyContent with a remembered state that starts checked and callbacks
 * that do nothing.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
internal fun NotificationsAndPrivacyTrailingToggleContent() {
    // remember keeps this state across recompositions, so true is only the first value.
    val checked = remember { mutableStateOf(true) }
    NotificationsAndPrivacyContent(checked, { }, { }, ::noOpToggle)
}

private fun noOpToggle(value: Boolean) = Unit
