/*
 * Draws the filled Add icon with a null content description, so accessibility services treat it as
 * decorative.
 */
package com.syrerex.companion.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun IconContent() {
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = null
    )
}
