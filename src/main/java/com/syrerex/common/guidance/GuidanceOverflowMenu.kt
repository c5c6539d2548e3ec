/*
 * Shows OverflowMenu at a fixed 56dp size on top of the caller's modifier. A test tag is chained
 * onto the modifier only when the caller passes one.
 */
package com.syrerex.common.guidance

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.syrerex.common.widgets.OverflowMenu

@Composable
fun GuidanceOverflowMenu(
    modifier: Modifier = Modifier,
    onMoreClicked: () -> Unit,
    testTag: String? = null
) {
    OverflowMenu(
        modifier = if (testTag != null) modifier.size(56.dp).testTag(testTag) else modifier.size(56.dp),
        onMoreClicked = onMoreClicked,
    )
}
