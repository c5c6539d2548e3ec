/*
 * Shows SignUpPromptContent inside a ModalBottomSheet that has the theme's sheet background and no
 * drag handle, and it keeps no visibility state of its own.
 */
package com.syrerex.companion.app.ui.weberid

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import com.syrerex.common.theme.CommonTheme

@OptIn(ExperimentalMaterial3Api::class)
internal class PreviewPrompt1Inner(
    private val sheetState: SheetState
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content() {
        // Dismiss requests and the learn-more click are both empty lambdas here. The sheet only
        // moves when the owner of sheetState changes that state.
        ModalBottomSheet(
            onDismissRequest = {},
            sheetState = sheetState,
            containerColor = CommonTheme.colors.sheetBackground,
            dragHandle = {},
        ) {
            SignUpPromptContent(
                onLearnMore = {},
            )
        }
    }

}
