/*
 * Shows a fixed label, used as the title in TopBarWithCallback.
 */
package com.syrerex.companion.widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun TextWithShowMore() {
    Text(
        text = "With 'Show More'"
    )
}
