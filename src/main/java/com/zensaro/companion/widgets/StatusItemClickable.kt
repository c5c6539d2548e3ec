/*
 * Status-list rows built in Compose: a tappable single line of text, and a tappable title shown
 * above a value. The string-resource overload of the single-line row looks up its text and hands
 * off to the String overload, so both share one layout. Each text uses the theme's vertical
 * padding and is marked as an accessibility traversal group, with an optional spoken description.
 * In the title-and-value row, the click sits on the enclosing Column, so tapping either text runs
 * the same callback.
 */
package com.zensaro.companion.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.annotation.StringRes
import com.zensaro.common.theme.defaultColor
import com.zensaro.companion.theme.AppTheme

@Composable
fun StatusItemClickable(
    @StringRes stringId: Int,
    onClick: () -> Unit,
    contentDescription: String? = null
) {
    // The resource is resolved in the current composition, and every other argument passes through
    // unchanged.
    StatusItemClickable(
        nameText = stringResource(stringId),
        onClick = onClick,
        contentDescription = contentDescription
    )
}

@Composable
fun StatusItemClickable(nameText: String, onClick: () -> Unit,
                        contentDescription: String? = null) {
    val dimensions = AppTheme.dimensions()
    Text(
        text = nameText,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                enabled = true,
                onClickLabel = null,
                role = null,
                onClick = onClick)
            .padding(top = dimensions.verticalPadding, bottom = dimensions.verticalPadding)
            .semantics {
                isTraversalGroup = true
                // When no description is given, none is set, so screen readers fall back to the
                // text itself.
                if (contentDescription != null) {
                    this.contentDescription = contentDescription
                }
            }
    )
}

@Composable
fun StatusValueItemClickable(
    @StringRes stringId: Int,
    value: String,
    valueColor: Color = defaultColor(),
    onClick: () -> Unit,
    titleContentDescription: String? = null,
    valueContentDescription: String? = null,
) {
    val dimensions = AppTheme.dimensions()
    val typography = AppTheme.typography()

    // The click is on the Column rather than on each Text, so title and value form one touch
    // target.
    Column(modifier = Modifier.clickable(
        enabled = true,
        onClickLabel = null,
        role = null,
        onClick = { onClick() }),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The title is padded only on top and the value only at the bottom, so the pair has
        // spacing around it but none between the two lines.
        Text(
            text = stringResource(id = stringId),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensions.verticalPadding)
                .semantics {
                    isTraversalGroup = true
                    if (titleContentDescription != null) {
                        contentDescription = titleContentDescription
                    }
                },
            color = AppTheme.colors().itemTitleText,
            style = typography.itemTitle
        )

        // The value has no fillMaxWidth, so it is only as wide as its content.
        Text(
            text = value,
            modifier = Modifier
                .padding(bottom = dimensions.verticalPadding)
                .semantics {
                    isTraversalGroup = true
                    if (valueContentDescription != null) {
                        contentDescription = valueContentDescription
                    }
                },
            color = valueColor,
            style = typography.itemValue
        )
    }
}
