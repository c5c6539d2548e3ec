/*
 * Holds a row-scoped composable that draws the ic_cook_info drawable as an Icon. The caller
 * supplies the modifier, and the icon has no content description.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.zensaro.common.ui.R

internal val DrawCookInfoIcon: @Composable RowScope.(Modifier) -> Unit = { iconModifier ->
    Icon(
        painter = painterResource(
            R.drawable.ic_cook_info
        ),
        contentDescription = null,
        modifier = iconModifier
    )
}
