/*
 * Wraps the bottom sheet from PreviewPrompt1Inner in a Material Surface. The caller's SheetState
 * passes straight through, so whoever builds this class controls how far the sheet is open.
 */
package com.syrerex.companion.app.ui.weberid

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
internal class PreviewPrompt1(
    private val sheetState: SheetState
) {
    @Composable
    fun Content() {
        Surface {
            PreviewPrompt1Inner(
                sheetState = sheetState
            ).Content()
        }
    }

}
