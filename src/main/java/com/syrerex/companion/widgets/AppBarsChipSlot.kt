/*
 * Shows LeadingChipAppBar on a Surface, passing no icon and a chip click handler that does
 * nothing.
 */
package com.syrerex.companion.widgets

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

object AppBarsChipSlot {
    @Composable
    fun render() {
        Surface {
            LeadingChipAppBar(iconRes = null, onChipClick = {})
        }
    }
}
