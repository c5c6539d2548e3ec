/*
 * Draws a themed "more options" icon button that hands taps to the caller's callback and, when a
 * test tag is supplied, exposes that tag to UI tests.
 */
package com.zensaro.common.widgets

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.ui.R

/**
 * The opt-in is needed because testTagsAsResourceId is an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun OverflowMenu(
    modifier: Modifier = Modifier,
    testTag: String? = null,
    onMoreClicked: () -> Unit
) {
    IconButton(
        onClick = onMoreClicked,
        modifier = modifier
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_more),
            contentDescription = stringResource(id = R.string.more_options),
            // Exposes the tag as a resource id only when one is given
            modifier = Modifier.semantics {
                testTag?.let {
                    testTagsAsResourceId = true
                    // The qualifier is required here because the function's testTag parameter
                    // shadows the semantics property of the same name.
                    this.testTag = it
                }
            },
            tint = CommonTheme.colors.iconInteractive
        )
    }
}
