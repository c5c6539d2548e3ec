/*
 * Shows the notification dialog's confirm label, read from string resources, as a Text placed
 * inside a row.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.syrerex.connect.R

@Composable
private fun RowScope.NotificationsAndPrivacyConfirmButtonContent() {
    Text(text = androidx.compose.ui.res.stringResource(R.string.settings_notification_dialog_confirm))
}
