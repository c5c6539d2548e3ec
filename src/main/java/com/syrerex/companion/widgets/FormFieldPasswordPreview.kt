/*
 * Renders a password-type FormField with a fixed label, title and value, and a change handler that
 * ignores input.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

object FormFieldPasswordPreview {
    @Composable
    fun render() {
        FormField(
            label = "Password",
            value = "Some Password",
            title = "Password",
            type = FieldType.PASSWORD,
            onValueChange = { }
        )


    }
}
