/*
 * Shows a named status value in a full-width row with a copy button at its end, or shows nothing
 * when the value is null. The overload that takes a string resource id turns it into text and
 * hands every argument to the overload that takes text, which does the layout. The click action
 * reaches copyToClipboard through a context read while the row is composed.
 */
package com.syrerex.companion.widgets

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

/**
 * This overload only resolves nameRes. A null value is passed on unchanged, so the text overload
 * then renders nothing.
 */
@Composable
fun StatusItemWithClipboard(
    @StringRes nameRes: Int,
    value: String?,
    modifier: Modifier = Modifier,
    nameDescription: String? = null,
    valueDescription: String? = null,
    copyDescription: String? = null,
) {
    StatusItemWithClipboard(
        stringResource(nameRes),
        value,
        modifier,
        nameDescription,
        valueDescription,
        copyDescription,
    )
}

@Composable
fun StatusItemWithClipboard(
    nameText: String,
    valueText: String?,
    modifier: Modifier = Modifier,
    nameDescription: String? = null,
    valueDescription: String? = null,
    copyDescription: String? = null,
) {
    // Nothing is shown when there is no value to copy
    if (valueText != null) {
        // The context is read here during composition because the click lambda runs outside
        // composition, where LocalContext.current cannot be read.
        val mContext = LocalContext.current
        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // weight(1f) gives the status text all the width left over after the button, which
            // keeps the button at the row's end.
            StatusItem(
                nameText,
                valueText,
                Modifier.weight(1f),
                nameDescription,
                valueDescription,
            )
            // The button label is the copy_value string formatted with the value itself.
            GreyIconButton(
                R.drawable.ic_copy,
                stringResource(R.string.copy_value, valueText),
                {
                    copyToClipboard(mContext, valueText)
                },
                copyDescription,
            )
        }
    }
}
