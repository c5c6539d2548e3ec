/*
 * Shows the EMAIL FormField in its empty state by passing an empty value.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

object FormFieldsEmptyEmailPreview {
    @Composable
    fun render() {
        FormField(
            title = "Email",
            value = "",
            label = "Email",
            type = FieldType.EMAIL,
            onValueChange = ::onEmptyEmailChange,
        )
    }

    /**
     * The change handler accepts edits and discards them, so the value passed in stays empty.
     */
    private fun onEmptyEmailChange(value: String) {
    }
}
