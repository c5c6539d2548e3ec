/*
 * Renders an EMAIL-type FormField with a fixed sample value and a change handler that ignores
 * edits.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

object FormFieldsEmailPreview {
    @Composable
    fun render() {
        FormField(
            title = "Email",
            value = "Some Email",
            label = "Email",
            type = FieldType.EMAIL,
            onValueChange = ::onEmailChange,
        )
    }

    /**
     * The empty body drops every typed value.
     */
    private fun onEmailChange(value: String) {
    }
}
