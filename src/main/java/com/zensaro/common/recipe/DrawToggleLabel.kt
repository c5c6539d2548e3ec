/*
 * Row-scoped button content that shows the fixed text used as the toggle button's label.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val DrawToggleLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Toggle inProgress state"
    )
}
