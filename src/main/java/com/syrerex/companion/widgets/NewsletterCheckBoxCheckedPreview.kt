/*
 * Renders NewsletterCheckBox in the checked state, with a change handler that discards every
 * toggle.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

object NewsletterCheckBoxPreview {
    @Composable
    fun render() {
        NewsletterCheckBox(
            isChecked = true,
            onCheckedChange = {  }
        )
    }
}
