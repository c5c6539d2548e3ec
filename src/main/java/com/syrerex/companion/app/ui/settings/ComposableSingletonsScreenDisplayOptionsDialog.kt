/*
 * Holds composable lambdas for the display options dialog. One is an icon slot with a RowScope
 * receiver. The others open ScreenDisplayOptionsDialog with TOTAL_ETA selected, localized button
 * labels and callbacks that do nothing.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.syrerex.connect.R
import com.syrerex.model.GrillDisplayOption

// Shared composable lambdas for the screen display options dialog.
internal object ComposableSingletonsScreenDisplayOptionsDialog {

    /**
     * The content description is null, so screen readers skip the icon. Its padding comes entirely
     * from the PaddingValues the caller hands in.
     */
    val tuneIcon: @Composable RowScope.(PaddingValues) -> Unit = { padding ->
        Icon(
            painterResource(R.drawable.ic_tune),
            null,
            Modifier.padding(padding),
        )
    }

    /**
     * The labels are resolved with stringResource, so they follow the current locale. confirmText
     * is passed before dismissText. Both trailing lambdas are empty, so confirming or dismissing
     * changes nothing.
     */
    val dialogPreview: @Composable () -> Unit = {
        val option = GrillDisplayOption.TOTAL_ETA
        val dismissText = stringResource(R.string.dismiss_action_text)
        val confirmText = stringResource(R.string.ok_button_text)
        ScreenDisplayOptionsDialog(option, confirmText, dismissText, {}, {})
    }

    /**
     * Builds the same dialog with the same option and labels as dialogPreview.
     */
    val dialogPreviewAlt: @Composable () -> Unit = {
        val option = GrillDisplayOption.TOTAL_ETA
        val dismissText = stringResource(R.string.dismiss_action_text)
        val confirmText = stringResource(R.string.ok_button_text)
        ScreenDisplayOptionsDialog(option, confirmText, dismissText, {}, {})
    }
}
