/*
 * Renders a section title as text marked as an accessibility heading, in the theme's primary color
 * and labelMedium style. The resource overload only resolves the string and passes it to the
 * String overload, so all layout and semantics live in one place.
 */
package com.zensaro.companion.widgets

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.zensaro.companion.theme.AppTheme

@Composable
fun Section(
    @StringRes titleRes: Int,
    contentDescription: String? = null
) {
    Section(
        nameText = stringResource(id = titleRes),
        contentDescription = contentDescription
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun Section(
    nameText: String,
    contentDescription: String? = null
) {
    val dimens = AppTheme.customDimensions
    // Every title gets heading semantics, with or without a description, so screen readers can
    // move between sections by heading.
    Text(
        text = nameText,
        modifier = Modifier
            .padding(top = dimens.xs, bottom = dimens.xs)
            .semantics { heading() }
            .then(
                // Only attach the description semantics when one is given
                contentDescription?.let {
                    // A given description is added to this title's semantics, and
                    // testTagsAsResourceId is switched on so UI Automator can see test tags as
                    // resource ids; with null the plain Modifier adds nothing.
                    Modifier.semantics {
                        testTagsAsResourceId = true
                        this.contentDescription = it
                    }
                } ?: Modifier
            ),
        color = AppTheme.customColors.primary,
        style = AppTheme.typography.labelMedium
    )
}
