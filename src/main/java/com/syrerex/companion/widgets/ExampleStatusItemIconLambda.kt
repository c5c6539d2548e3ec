package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@Composable
internal fun ExampleStatusItemIconLambda() {
    // Sample with imageScale 1.3 and centred alignment; onClick does nothing here.
    StatusItemWithImage("Example Status Item",
                "Example description of the status item. It goes on and on and on and on and on!",
                R.drawable.a, imageScale = 1.3F, imageAlignment = Alignment.Center,
                onClick = {})
}
