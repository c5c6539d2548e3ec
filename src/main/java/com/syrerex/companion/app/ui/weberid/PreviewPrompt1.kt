package com.syrerex.companion.app.ui.weberid

import androidx.compose.material3.ModalBottomSheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/**
 * Surface supplies the theme background and content color behind the sheet when previewed.
 */
internal class PreviewPrompt1(
    private val sheetState: ModalBottomSheetState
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
