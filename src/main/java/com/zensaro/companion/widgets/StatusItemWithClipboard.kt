/*
 * Renders a labelled status row whose value can be copied through a trailing grey icon button, and
 * shows light and dark previews of it. The resource-id overload only resolves the name and
 * forwards everything to the string overload, which does all the work. The string overload lays
 * out StatusItemLayout and the button side by side in one row and skips rendering entirely when
 * the value is null.
 */
package com.zensaro.companion.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zensaro.companion.theme.darkColors

/**
 * Displays a status item with a trailing copy-to-clipboard icon button.
 * Resolves [nameRes] and delegates to the string-named overload.
 */
@Composable
fun StatusItemWithClipboard(
    nameRes: Int,
    value: String?,
    modifier: Modifier = Modifier,
    detail: String? = null,
    subtitle: String? = null,
    copyDescription: String? = null,
) {
    // The name is resolved during composition, so it follows the current locale and configuration,
    // while every other argument passes through unchanged.
    StatusItemWithClipboard(
        nameText = stringResource(nameRes),
        value = value,
        modifier = modifier,
        detail = detail,
        subtitle = subtitle,
        copyDescription = copyDescription,
    )
}

/**
 * Displays a status item with a trailing grey copy-to-clipboard icon button.
 *
 * Shows nothing when [value] is null. Copies [value] to clipboard on tap.
 */
@Composable
fun StatusItemWithClipboard(
    nameText: String,
    value: String?,
    modifier: Modifier = Modifier,
    detail: String? = null,
    subtitle: String? = null,
    copyDescription: String? = null,
) {
    // Returning before reading LocalContext means a null value emits no row at all rather than an
    // empty one, so callers can pass optional fields directly.
    if (value == null) return

    // The context is read here because the onClick lambda runs outside composition, where
    // composition locals cannot be read.
    val context = LocalContext.current

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) gives the text all the width left after the button, so a long value narrows
        // the text instead of pushing the button off the row.
        StatusItemLayout(
            name = nameText,
            value = value,
            modifier = Modifier.weight(1f),
            detail = detail,
            subtitle = subtitle,
        )

        // copyDescription is passed positionally, so it binds to the fourth parameter of
        // GreyIconButtonLabeled.
        GreyIconButtonLabeled(
            icon = R.drawable.ic_copy,
            contentDescription = stringResource(R.string.copy_value, value),
            onClick = { copyToClipboard(context, value) },
            copyDescription,
        )
    }
}

// ---------------------------------------------------------------------------
// Light + dark previews
// ---------------------------------------------------------------------------

@Preview(name = "Light", showBackground = true)
@Composable
private fun StatusItemWithClipboardLightPreview() {
    darkColors(isDark = false) {
        Column {
            StatusItemWithClipboard(
                nameText = "Loan Number",
                value = "LN-2024-001",
            )
            // This second sample exercises detail and subtitle alongside the value.
            StatusItemWithClipboard(
                nameText = "Interest Rate",
                value = "Step 4 of 5",
                detail = "Next: Agreement",
                subtitle = "In progress",
            )
        }
    }
}

/**
 * This preview mirrors the light one with isDark set to true, so both themes can be compared side
 * by side.
 */
@Preview(name = "Dark", showBackground = true)
@Composable
private fun StatusItemWithClipboardPreview() {
    darkColors(isDark = true) {
        Column {
            StatusItemWithClipboard(
                nameText = "Loan Number",
                value = "LN-2024-001",
            )
            StatusItemWithClipboard(
                nameText = "Interest Rate",
                value = "Step 4 of 5",
                detail = "Next: Agreement",
                subtitle = "In progress",
            )
        }
    }
}
