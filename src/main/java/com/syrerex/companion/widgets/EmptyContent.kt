package com.syrerex.companion.widgets

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

/**
 * Empty content area.
 *
 * @param it Padding values
 */
@Composable
fun EmptyContent(it: PaddingValues) {
}
