/*
 * Shows a fixed label, used as the title in TopBarWithNavigation.
 */
package com.syrerex.companion.widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun TextWithoutShowMore() {
    Text(
        text = "Without 'Show More'"
    )
}
