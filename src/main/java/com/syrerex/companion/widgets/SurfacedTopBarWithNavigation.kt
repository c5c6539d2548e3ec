/*
 * Places TopBarWithNavigation inside a Surface, which supplies themed background and content
 * colors.
 */
package com.syrerex.companion.widgets

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
private fun SurfacedTopBarWithNavigation() {
    Surface {
        TopBarWithNavigation()
    }
}
