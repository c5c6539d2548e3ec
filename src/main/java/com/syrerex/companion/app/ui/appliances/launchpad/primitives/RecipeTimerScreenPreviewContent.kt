/*
 * Shows the replace-timer screen inside a Surface for a preview. It uses the given timer list,
 * keeps the alert hidden and passes callbacks that do nothing.
 */
package com.syrerex.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.syrerex.model.TimerTargetInfo

class RecipeTimerScreenPreviewContent(
    private val timerInfos: List<TimerTargetInfo>
) {

    @Composable
    fun renderContent() {
        Surface {
            renderPreview()
        }
    }

    @Composable
    private fun renderPreview() {
        // The list is held in remembered state because replaceTimerScreen takes a State rather
        // than a plain list; it is never changed here.
        val cookTargetInfo = remember {
            mutableStateOf(timerInfos)
        }
        replaceTimerScreen(
            cookTargetInfo = cookTargetInfo,
            showAlert = false,
            setTimer = { _, _ -> },
            closeTimerScreen = { },
            backClicked = { }
        )
    }
}
