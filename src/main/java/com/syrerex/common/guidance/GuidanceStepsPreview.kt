package com.syrerex.common.guidance

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.syrerex.common.recipe.createMediaPreviewSession

@Preview
@Composable
private fun GuidanceStepsPreview() {
    // elapsedTime is a fixed literal rather than a clock reading, so every render gets the
    // same input.
    GuidanceSteps(
        recipeSession = createMediaPreviewSession(),
        elapsedTime = 600000L,
        modifier = Modifier,
    )
}
