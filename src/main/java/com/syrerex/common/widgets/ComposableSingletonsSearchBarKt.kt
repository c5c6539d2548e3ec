package com.syrerex.common.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue

object ComposableSingletonsSearchBarKt {
    /**
     * The field is unfocused and prefilled with "Burger". Edits go to a no-op handler, so the text
     * never changes.
     */
    val searchBarContent: @Composable () -> Unit = {
        SearchBar(textValue = TextFieldValue("Burger"), isFocused = false, onValueChange = {
            onSearchTextChange(it)
        })
    }

    /**
     * Both slots render the same preview.
     */
    val searchBarTrailingContent: @Composable () -> Unit = {
        SearchBarPreview()
    }

    val searchBarActionContent: @Composable () -> Unit = {
        SearchBarPreview()
    }

    // Preview only: text changes are ignored.
    private fun onSearchTextChange(it: TextFieldValue) {
    }
}
