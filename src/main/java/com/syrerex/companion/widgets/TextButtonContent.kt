/*
 * Renders the R.string.p text as content within a RowScope, such as a button's content slot, and
 * tags it so UI tests can find it.
 */
package com.syrerex.companion.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.syrerex.companion.R

/**
 * Opting in is needed because testTagsAsResourceId is an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun RowScope.TextButtonContent() {
    Text(
        text = stringResource(R.string.p),
        // Exposes the test tag as a resource id for UI tests
        modifier = Modifier.semantics {
            testTagsAsResourceId = true
            // Lookups by this tag must match this string exactly.
            testTag = "btn-topAppBarWithSkip"
        }
    )
}
