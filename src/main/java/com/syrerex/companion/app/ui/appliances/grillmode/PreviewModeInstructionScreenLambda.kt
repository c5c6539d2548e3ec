/*
 * Wraps GrillModeInstructionScreen as a composable function object with a fixed "Sear Mode" title
 * and the given instruction list, filling the available space.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrerex.recipe.data.ApplianceGrillModeInstruction

class PreviewModeInstructionScreenLambda(
    private val instructions: List<ApplianceGrillModeInstruction>,
) : @Composable (() -> Unit) {

    @Composable
    override fun invoke() {
        Surface(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Both callbacks do nothing, so back and confirm leave this screen unchanged.
            GrillModeInstructionScreen(
                title = "Sear Mode",
                grillModeInstructions = instructions,
                onBack = { /* Do nothing */ },
                onStart = { /* Do nothing */ }
            )
        }
    }
}
