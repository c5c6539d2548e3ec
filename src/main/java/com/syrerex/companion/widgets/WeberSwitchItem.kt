/*
 * Renders a settings row with a name, an optional subtitle and a trailing toggle switch. The
 * resource-id overload resolves its strings and delegates to the text overload. That overload lays
 * out the texts in a weighted column with the switch at the row's end. The checked state is not
 * stored here: the caller's value and callback pass straight through to the Switch.
 */
package com.syrerex.companion.widgets

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import com.syrerex.common.theme.olive
import com.syrerex.companion.theme.AppTheme

/**
 * The opt-in is required because testTagsAsResourceId is an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun WeberSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    label: String? = null,
    enabled: Boolean
) {
    Switch(
        modifier = modifier.semantics {
            testTagsAsResourceId = true
            if (label != null) {
                // Label and state are joined with no separator, so label "Wifi" with checked true
                // gives "WifiEnabled"; with a null label no description is set.
                contentDescription = "$label${if (checked) "Enabled" else "Disabled"}"
            }
        },
        checked = checked,
        onCheckedChange = onCheckedChange,
        colors = SwitchDefaults.colors(checkedThumbColor = AppTheme.colors.primary),
        enabled = enabled
    )
}

@Composable
fun WeberSwitchItem(
    @StringRes nameResId: Int,
    @StringRes subtitleResId: Int? = null,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    nameDescription: String? = null,
    subtitleDescription: String? = null,
    switchDescription: String? = null
) {
    // Resources are resolved during composition, so the displayed text follows configuration
    // changes such as locale.
    WeberSwitchItem(
        nameText = stringResource(id = nameResId),
        subtitleText = subtitleResId?.let { stringResource(id = it) },
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        nameDescription = nameDescription,
        subtitleDescription = subtitleDescription,
        switchDescription = switchDescription
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun WeberSwitchItem(
    nameText: String,
    subtitleText: String? = null,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    nameDescription: String? = null,
    subtitleDescription: String? = null,
    switchDescription: String? = null
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) makes the column take the width the switch leaves over, which pushes the
        // switch to the end. The caller's modifier is applied to this column, after the weight and
        // semantics, and not to the Row.
        Column(
            modifier = Modifier
                .weight(1f)
                .semantics(mergeDescendants = true) { }
                .then(modifier),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // With a null nameDescription the plain Modifier is used, so the visible text serves
            // as the accessible text.
            Text(
                text = nameText,
                modifier = nameDescription?.let { desc ->
                    Modifier.semantics {
                        testTagsAsResourceId = true
                        contentDescription = desc
                    }
                } ?: Modifier,
                style = AppTheme.typography.bodyLarge.copy(fontStyle = FontStyle.Normal)
            )
            // The subtitle Text and its description are composed only when subtitleText is
            // non-null.
            subtitleText?.let { subtitle ->
                Text(
                    text = subtitle,
                    modifier = subtitleDescription?.let { desc ->
                        Modifier.semantics {
                            testTagsAsResourceId = true
                            contentDescription = desc
                        }
                    } ?: Modifier,
                    style = AppTheme.typography.bodyMedium.copy(
                        color = olive,
                        fontStyle = FontStyle.Normal
                    )
                )
            }
        }
        // The switch here is always enabled, and switchDescription becomes its label for the
        // description built in WeberSwitch.
        WeberSwitch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            label = switchDescription,
            enabled = true
        )
    }
}
