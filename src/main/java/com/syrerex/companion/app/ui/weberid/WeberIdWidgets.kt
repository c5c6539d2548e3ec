/*
 * Compose widgets for the account screens. Two settings rows hand a click callback to shared
 * status-item widgets and set test tags for UI tests. The sign-out dialog forwards confirm and
 * dismiss to the caller, and a progress dialog covers the wait. The statusItem modifier fills the
 * width and pads with the theme's dimensions.
 */
package com.syrerex.companion.app.ui.weberid

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.ProgressDialog
import com.syrerex.companion.widgets.StatusItemClickable
import com.syrerex.companion.widgets.StatusItemWithImage
import com.syrerex.connect.R

//region Settings widgets
@Composable
internal fun AccountAccessInSettingsWidget(onClick: () -> Unit) {
    StatusItemClickable(
        nameRes = R.string.weber_account_view_details,
        onClick = onClick,
        modifier = Modifier.testTag("btn-accountAccessFromSettings")
    )
}

/**
 * Teaser row shown in settings with text, subtext and a background image, running onClick when
 * tapped.
 */
@Composable
internal fun AccountTeaserInSettingsWidget(onClick: () -> Unit) {
    // A 1.1f scale enlarges the image by 10%, and BiasAlignment(-0.95f, 1.0f) pins it near the
    // left edge and to the bottom.
    StatusItemWithImage(
        text = stringResource(R.string.weber_account),
        subtext = stringResource(R.string.weber_account_get_access),
        image = R.drawable.settings_account_teaser_background,
        imageScale = 1.1f,
        imageAlignment = BiasAlignment(-0.95f, 1.0f),
        testTag = "btn-accountTeaserFromSettings",
        onClick = onClick
    )
}
//endregion

//region Dialogs
@Composable
internal fun SignOutDialog(onDismiss: () -> Unit, onSignOut: () -> Unit) {
    // The dialog does not sign out itself; confirming only calls onSignOut, and the dismiss button
    // uses the platform's cancel string.
    WeberAlertDialog(
        title = stringResource(R.string.weber_account_sign_out),
        message = stringResource(R.string.weber_account_sign_out_description),
        confirmText = stringResource(R.string.weber_account_sign_out),
        dismissText = stringResource(android.R.string.cancel),
        onConfirm = onSignOut,
        onDismiss = onDismiss
    )
}

@Composable
internal fun WaitingForSignOutCompleteDialog() {
    // No message and no callbacks are passed, so the caller hides this dialog by leaving it out of
    // composition.
    ProgressDialog(message = null)
}
//endregion

//region Modifiers
@Composable
internal fun Modifier.statusItem(): Modifier = this
    .fillMaxWidth()
    .padding(horizontal = AppTheme.dimensions.horizontalPadding, vertical = AppTheme.dimensions.verticalPadding)
//endregion
