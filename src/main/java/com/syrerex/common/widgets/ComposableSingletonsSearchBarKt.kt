package com.syrerex.common.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue

object ComposableSingletonsSearchBarKt {
    /**
     * The field is disabled and prefilled with "Burger". Edits go to a no-op handler, so the text
     * never changes.
     */
    val searchBarContent: @Composable () -> Unit = {
        searchBar(value = TextFieldValue("Burger"), enabled = false) {
            onSearchTextChange(it)
        }
    }

    /**
     * Both slots render the same preview.
     */
    val searchBarTrailingContent: @Composable () -> Unit = {
        searchBarPreview()
    }

    val searchBarActionContent: @Composable () -> Unit = {
        searchBarPreview()
    }

    // Preview only: text changes are ignored.
    private fun onSearchTextChange(it: TextFieldValue) {
    }
}
