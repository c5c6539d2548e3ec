/*
 * Renders a PASSWORD-type FormField that starts empty. Its change handler ignores input, so the
 * value passed in stays empty.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

object FormFieldsPasswordPreview {
    @Composable
    fun render() {
        FormField(
            title = "Password",
            value = "",
            label = "Password",
            type = FieldType.PASSWORD,
            onValueChange = ::onPasswordChange,
        )
    }

    private fun onPasswordChange(value: String) {
    }
}
