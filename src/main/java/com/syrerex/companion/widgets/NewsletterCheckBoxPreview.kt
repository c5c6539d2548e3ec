/*
 * Renders NewsletterCheckBox unchecked and passes its changes to a private handler.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

object NewsletterCheckBoxPreview {
    @Composable
    fun render() {
        NewsletterCheckBox(
            checked = false,
            onCheckedChange = ::onCheckedChange,
        )
    }

    /**
     * Ignores each change, so the checked value passed in stays false.
     */
    private fun onCheckedChange(checked: Boolean) {
    }
}
