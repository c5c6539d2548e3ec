/*
 * Wraps the shared OverflowMenu at a fixed 56dp size, forwarding the optional test tag
 * positionally and the click callback by name.
 */
package com.zensaro.companion.app.ui.guidance

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.common.widgets.OverflowMenu

@Composable
fun GuidanceOverflowMenu(
    onMoreClicked: () -> Unit,
    testTag: String? = null,
) {
    OverflowMenu(
        modifier = Modifier.size(56.dp),
        testTag,
        onMoreClicked = onMoreClicked,
    )
}
