/*
 * Puts CardSecondSlot's card inside a Surface, which supplies the theme's background and content
 * colors around it.
 */
package com.syrerex.companion.widgets

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

object CardFirstSlot {
    @Composable
    fun render() {
        Surface {
            CardSecondSlot.render()
        }
    }
}
