/*
 * Renders tappable status rows in Compose, either one line of text or a label stacked over a
 * value. The string-resource overload resolves its text and hands every other argument to the
 * String overload. When not enabled, each row dims its colors with the disabled alpha but stays
 * clickable, sending taps to onDisabledClick instead of onClick. Semantics expose test tags as
 * resource ids and set content descriptions only when one is passed.
 */
package com.syrerex.companion.widgets

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.syrerex.common.theme.olive
import com.syrerex.common.ui.ContentAlpha
import com.syrerex.companion.theme.AppTheme
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * stringResource reads the resource during composition, so this overload can only be called from a
 * composable.
 */
@Composable
fun StatusItemClickable(
    @StringRes nameRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    enabled: Boolean = true,
    onDisabledClick: (() -> Unit)? = null
) = StatusItemClickable(
    nameText = stringResource(nameRes),
    onClick = onClick,
    modifier = modifier,
    contentDescription = contentDescription,
    enabled = enabled,
    onDisabledClick = onDisabledClick
)

@Composable
fun StatusItemClickable(
    nameText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    enabled: Boolean = true,
    onDisabledClick: (() -> Unit)? = null
) {
    val dimensions = AppTheme.dimensions
    // Disabling changes only the alpha. onSurface keeps its color and takes ContentAlpha.disabled.
    var nameTextColor = MaterialTheme.colors.onSurface
    if (!enabled) {
        nameTextColor = nameTextColor.copy(alpha = ContentAlpha.disabled)
    }
    // The caller's modifier is chained after clickable, padding and semantics, so its padding
    // falls inside the tappable, padded area.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = {
                    if (enabled) {
                        // The click handler stays attached when disabled. A tap there runs
                        // onDisabledClick, or does nothing if it is null.
                        onClick()
                    } else {
                        onDisabledClick?.invoke()
                    }
                }
            )
            .padding(top = dimensions.spacingTiny, bottom = dimensions.spacingTiny)
            .semantics {
                // Lets test tags in this subtree be read as resource ids by UI automation. No tag
                // is set here.
                testTagsAsResourceId = true
                if (contentDescription != null) {
                    // Left unset when null, so no explicit description is added.
                    this.contentDescription = contentDescription
                }
            }
            .then(modifier),
        text = nameText,
        color = nameTextColor
    )
}

/**
 * Unlike StatusItemClickable, this takes no modifier, and valueColor defaults to olive.
 */
@Composable
fun StatusValueItemClickable(
    @StringRes labelRes: Int,
    value: String,
    valueColor: Color = olive,
    onClick: () -> Unit,
    labelContentDescription: String? = null,
    valueContentDescription: String? = null,
    enabled: Boolean = true,
    onDisabledClick: (() -> Unit)? = null
) {
    val dimensions = AppTheme.dimensions

    // The column carries the single click handler, so a tap on either the label or the value runs
    // the same enabled check.
    Column(
        modifier = Modifier
            .clickable(
                onClick = {
                    if (enabled) {
                        onClick()
                    } else {
                        onDisabledClick?.invoke()
                    }
                }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        var labelColor = MaterialTheme.colors.onSurface
        if (!enabled) {
            labelColor = labelColor.copy(alpha = ContentAlpha.disabled)
        }

        // The value is dimmed with the same disabled alpha, applied to whatever color the caller
        // passed.
        var valueTextColor = valueColor
        if (!enabled) {
            valueTextColor = valueTextColor.copy(alpha = ContentAlpha.disabled)
        }

        val itemName = stringResource(labelRes)
        // The label has only top padding and the value only bottom padding, so the pair spans the
        // same spacing as one single-text row.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensions.spacingTiny)
                .semantics {
                    testTagsAsResourceId = true
                    if (labelContentDescription != null) {
                        this.contentDescription = labelContentDescription
                    }
                },
            text = itemName,
            color = labelColor,
            style = AppTheme.typography.label
        )
        // The value does not fill the width, so it takes only as much width as its text needs.
        Text(
            modifier = Modifier
                .padding(bottom = dimensions.spacingTiny)
                .semantics {
                    testTagsAsResourceId = true
                    if (valueContentDescription != null) {
                        this.contentDescription = valueContentDescription
                    }
                },
            text = value,
            color = valueTextColor,
            style = AppTheme.typography.body
        )
    }
}
