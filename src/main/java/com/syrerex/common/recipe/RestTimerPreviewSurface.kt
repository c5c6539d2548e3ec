/*
 * Preview content that shows the monitor rest timer page for the given step inside a full-width
 * surface. It uses a preview session and cook targets.
 */
package com.syrerex.common.recipe

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrerex.recipe.RecipeStep

private class RestTimerPreviewSurface(private val step: RecipeStep) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Surface(Modifier.fillMaxWidth()) {
            MonitorRestTimerPage(
                createRecipePreviewSession(),
                step,
                null,
                cookTargets(),
                true,
            ) { }
        }
    }
}
