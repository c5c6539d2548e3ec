/*
 * Places TopBarWithCallback inside a Surface for themed background and content colors.
 */
package com.syrerex.companion.widgets

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
private fun SurfacedTopBarWithCallback() {
    Surface {
        TopBarWithCallback()
    }
}
